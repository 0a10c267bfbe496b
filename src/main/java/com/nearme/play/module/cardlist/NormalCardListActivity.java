/*
 * Shows a paged list of cards for the current category by pairing the base card-list screen with a
 * CardListController. initPresenter builds a result callback and a load requester. When the
 * controller asks for a page, the requester records the request type and calls
 * GameRepository.loadSubList with a weak reference to the callback. The callback then renders the
 * page, or shows an error, through the same controller. Lifecycle events are forwarded to the
 * controller, and onDestroy drops both the controller and the callback, so results that arrive
 * later reach nothing.
 */
package com.nearme.play.module.cardlist;

import androidx.annotation.NonNull;

import app.account.LoginHelper;
import app.instance.ServiceHolder;
import app.model.CardPage;
import app.view.GameRepository;
import card.list.CardListController;
import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import logging.Logger;
import ui.video.FullScreenController;

import java.lang.ref.WeakReference;

public class NormalCardListActivity extends BaseCardListActivity {


    /**
     * Request type of the most recent loadPage call. onSuccess hands it to renderView, so a result
     * is rendered with whichever type was requested last, even if requests overlap.
     */
    private CardListReqType reqType;
    /**
     * Strong reference that keeps the callback reachable while the activity lives. The repository
     * only receives callbackRef, and a callback held only weakly could be garbage collected before
     * its result is delivered.
     */
    private FutureCallback<CardPage> callback;
    /**
     * The only form of the callback given to the repository, so a pending load does not keep the
     * callback alive on its own.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    public NormalCardListActivity() {
        TraceWeaver.i(119542);
        TraceWeaver.o(119542);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(119546);
        callback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(119536);
                TraceWeaver.o(119536);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(119544);
                // A result can arrive after the activity has finished, so nothing is touched
                // unless it is still alive.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(119544);
                    return;
                }
                if (cardPresenter != null) {
                    // Renders with the type saved by the last loadPage call, not with a type
                    // carried by the result.
                    cardPresenter.renderView(result, reqType);
                }
                Logger.debug("qg_card_list", "返回自定义卡片页面数据 listId =" + getCategoryId() + ", cardList=" + result.getCards());
                Logger.debug("qg_card_list", "返回自定义卡片页面数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(119544);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(119552);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(119552);
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger.error("qg_card_list", "fetch custom card list onFailure " + t.getMessage());
                TraceWeaver.o(119552);
            }
        };
        callbackRef = new WeakReference<>(callback);
        // The last constructor argument is twice the configured card page size; a configured size
        // of 10 passes 20.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(119538);
                TraceWeaver.o(119538);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType type) {
                TraceWeaver.i(119545);
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(119545);
                    return;
                }
                Logger.debug("qg_card_list", "开始请求自定义卡片页面数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Saved before the request goes out so that onSuccess can read it when the
                // asynchronous result comes back.
                reqType = type;
                String puid = LoginHelper.getPlatformToken2();
                if (cardPresenter != null) {
                    // Skipped once onDestroy has nulled the presenter, which also avoids reading
                    // getListState from a destroyed controller.
                    ServiceHolder.getInstance(GameRepository.class).loadSubList(getCategoryId(), pageNo, pageSize, puid, callbackRef, cardPresenter.getListState());
                }
                TraceWeaver.o(119545);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(119546);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(119557);
        // Tears the controller down and nulls it so later callbacks fail their null checks.
        // Clearing the weak reference means a result the repository delivers afterwards finds no
        // callback.
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callback = null;
            callbackRef = null;
        }
        TraceWeaver.o(119557);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(119551);
        super.onPause();
        if (cardPresenter != null) {
            cardPresenter.onPause2();
        }
        TraceWeaver.o(119551);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(119549);
        super.onResume();
        if (cardPresenter != null) {
            cardPresenter.onResume2();
        }
        TraceWeaver.o(119549);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(119554);
        super.onStop();
        if (cardPresenter != null) {
            cardPresenter.onStop3();
            // While the player is in full screen the video keeps playing through onStop; otherwise
            // it is paused.
            if (!FullScreenController.getInstance(getActivity()).isFullScreen()) {
                cardPresenter.pauseVideo();
            }
        }
        TraceWeaver.o(119554);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
