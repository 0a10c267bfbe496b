/*
 * Shows a ranking list of game cards for one category, fetched page by page through
 * CommonCompat.loadRankList with a fixed first argument of 16. initPresenter creates one callback
 * kept alive by the gameListCallback field and hands only a weak reference to each load. loadPage
 * stores the request type in a field that onSuccess later reads. Both callbacks skip their work
 * once the activity is no longer alive, and onDestroy releases the controller and the callback.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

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
 * @description：榜单列表页面
 */
public class RankGameListActivity extends BaseCardListActivity {
    /**
     * Written by loadPage and read by onSuccess, so it holds the type of the most recent request.
     */
    private CardListReqType requestType;
    private FutureCallback<CardPage> gameListCallback;
    /**
     * Only this weak handle reaches loadRankList; the strong field above is what keeps the
     * callback reachable.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    public RankGameListActivity() {
        TraceWeaver.i(121314);
        TraceWeaver.o(121314);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(121319);
        gameListCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(121285);
                TraceWeaver.o(121285);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(121292);
                // Late responses after the activity is gone are ignored. The trace pair is closed
                // before the early return.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121292);
                    return;
                }
                if (cardPresenter != null) {
                    // displayTitleType is applied to the page first. It is then rendered with the
                    // request type saved by the last loadPage.
                    cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), requestType);
                }
                Logger.debug("qg_card_list", "返回榜单数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                Logger.debug("qg_card_list", "返回榜单数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(121292);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(121303);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121303);
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger.error("qg_card_list", "fetch rank game list onFailure " + t.getMessage());
                TraceWeaver.o(121303);
            }
        };
        // Created before the controller, so callbackRef is set whenever its LoadRequester runs.
        callbackRef = new WeakReference<>(gameListCallback);
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(121287);
                TraceWeaver.o(121287);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType requestType) {
                TraceWeaver.i(121291);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(121291);
                    return;
                }
                Logger.debug("qg_card_list", "开始请求榜单列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Saved before the request, so onSuccess can pass it to renderView.
                RankGameListActivity.this.requestType = requestType;
                CommonCompat.loadRankList(16, getCategoryId(), contentId, pageNo, pageSize, callbackRef, cardPresenter.getListState());
                TraceWeaver.o(121291);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(121319);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121329);
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            // Nulled after onDestroy2, so callbacks still in flight fail their null check and skip
            // rendering.
            cardPresenter = null;
        }
        if (callbackRef != null) {
            // Clearing the weak handle and nulling the strong field lets the callback be collected
            // even if a request is still pending.
            callbackRef.clear();
            callbackRef = null;
            gameListCallback = null;
        }
        requestType = null;
        TraceWeaver.o(121329);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
