/*
 * Shows a topic's game card list, loaded page by page through CommonCompat.loadTopicList with a
 * fixed first argument of 1. It also keeps GamesDownloadManager in step with the activity
 * lifecycle. initPresenter creates one callback held by the gameListCallback field and passes only
 * a weak reference to it with every load. loadPage saves the request type that onSuccess later
 * uses. Install records are saved to and restored from the instance-state Bundle, and resume,
 * pause and destroy are each forwarded to the download manager.
 */
package com.nearme.play.module.gamelist;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.install.GamesDownloadManager;
import app.model.CardPage;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.lang.ref.WeakReference;

import logging.Logger;

/**
 * @description：专题列表页面
 */
public class TopicGameListActivity extends BaseCardListActivity {


    private FutureCallback<CardPage> gameListCallback;
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    /**
     * Set by loadPage and read by onSuccess; when loads overlap, the latest type is left here.
     */
    private CardListReqType requestType;

    public TopicGameListActivity() {
        TraceWeaver.i(121114);
        TraceWeaver.o(121114);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(121116);
        gameListCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(121113);
                TraceWeaver.o(121113);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(121115);
                // Responses after the activity is gone are dropped, with the trace exit recorded
                // before returning.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121115);
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), requestType);
                }
                Logger.debug("qg_card_list", "返回专题列表数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                Logger.debug("qg_card_list", "返回专题列表数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(121115);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // Unlike onSuccess, this branch has no activity-alive check and touches no views,
                // only the log.
                TraceWeaver.i(121121);
                Logger.error("qg_card_list", "fetch topic game list onFailure " + t.getMessage());
                TraceWeaver.o(121121);
            }
        };
        // Built before the controller, so callbackRef exists whenever loadPage runs.
        callbackRef = new WeakReference<>(gameListCallback);
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(121118);
                TraceWeaver.o(121118);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType requestType) {
                TraceWeaver.i(121124);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121124);
                    return;
                }
                Logger.debug("qg_card_list", "开始请求专题列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Saved before the request, so the shared callback renders with this call's
                // request type.
                TopicGameListActivity.this.requestType = requestType;
                CommonCompat.loadTopicList(1, getCategoryId(), contentId, pageNo, pageSize, callbackRef, cardPresenter.getListState());
                TraceWeaver.o(121124);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(121116);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle saveInstanceState) {
        TraceWeaver.i(121120);
        super.onRestoreInstanceState(saveInstanceState);
        // Restores the install records that onSaveInstanceState wrote into the same Bundle. This
        // runs after the base class has restored its own state.
        GamesDownloadManager.getInstance().restoreInstallRecords(saveInstanceState);
        TraceWeaver.o(121120);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        TraceWeaver.i(121117);
        // Written into outState before super.onSaveInstanceState. The records are therefore part
        // of the Bundle the framework keeps for recreation.
        GamesDownloadManager.getInstance().saveInstallRecords(outState);
        super.onSaveInstanceState(outState);
        TraceWeaver.o(121117);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(121125);
        super.onResume();
        GamesDownloadManager.getInstance().onActivityResumed();
        TraceWeaver.o(121125);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(121126);
        super.onPause();
        // isFinishing() is passed along so the manager knows whether this pause comes before the
        // activity closing.
        GamesDownloadManager.getInstance().onActivityPaused(this, this.isFinishing());
        TraceWeaver.o(121126);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121130);
        // The manager's message cache for this activity is removed before super.onDestroy runs.
        GamesDownloadManager.getInstance().removeMsgCache(this, false);
        super.onDestroy();
        if (callbackRef != null) {
            // Clearing the weak handle and nulling the strong field lets the callback be collected
            // even while a load is pending.
            callbackRef.clear();
            callbackRef = null;
            gameListCallback = null;
        }
        requestType = null;
        TraceWeaver.o(121130);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
