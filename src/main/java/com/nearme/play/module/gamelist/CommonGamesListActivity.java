/*
 * Shows a paged game list loaded from the shared GameRepository by list type, category, tag and
 * contentId. initPresenter fixes these query values once and creates one callback that serves
 * every page. The requester records the request type in a field and hands the repository only a
 * weak reference to the callback. The callback renders each page with the type stored most
 * recently, or shows the error state. onDestroy destroys the controller and drops the callback and
 * its reference.
 */
package com.nearme.play.module.gamelist;

import app.instance.ServiceHolder;

import app.model.CardPage;

import app.view.GameRepository;

import android.os.Bundle;

import androidx.annotation.NonNull;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.lang.ref.WeakReference;

import logging.Logger;

public class CommonGamesListActivity extends BaseCardListActivity {
    /**
     * This is the only form of the callback the repository receives, so it cannot keep the
     * callback alive by itself.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    /**
     * A strong reference that keeps the callback reachable while the activity lives; without it
     * the weak reference could be cleared before a page arrives.
     */
    private FutureCallback<CardPage> callback;
    /**
     * Written by loadPage and read by the callback. If a second load starts before the first
     * response, both pages render with the second call's type.
     */
    private CardListReqType reqType;


    private String tag;

    public CommonGamesListActivity() {
        TraceWeaver.i(121155);
        this.tag = "";
        TraceWeaver.o(121155);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(121165);
        final int listType = getType();
        final String categoryId = getCategoryId();

        // The tag stays empty unless dataSource is one of these two values, in which case tagId is
        // sent to the repository.
        if ("tagGameAlg".equals(dataSource)
                || "crowdTagGameAlg".equals(dataSource)) {
            tag = this.tagId;
        }

        callback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(121128);
                TraceWeaver.o(121128);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(121132);
                if (cardPresenter != null) {
                    // The request type is read when the response arrives, not when the request was
                    // made.
                    cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), reqType);
                }
                Logger.debug("qg_card_list", "返回新游数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                Logger.debug("qg_card_list", "返回新游数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(121132);
            }

            @Override
            public void onFailure(@NonNull Throwable error) {
                TraceWeaver.i(121140);
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger.error("qg_card_list", "fetch new game list onFailure " + error.getMessage());
                TraceWeaver.o(121140);
            }
        };
        this.callbackRef = new WeakReference<FutureCallback<CardPage>>(callback);
        cardPresenter = new CardListController(getActivity(), this.listSwitchView, this.emptyView, this.loadingView, new CardListController.LoadRequester() {

            {
                TraceWeaver.i(121141);
                TraceWeaver.o(121141);
            }

            @Override
            public void loadPage(int pageNo, final int pageSize, final CardListReqType type) {
                TraceWeaver.i(121145);
                Logger.debug("qg_card_list","开始请求新游列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Must be stored before loadRankList, since the callback reads reqType when
                // rendering.
                reqType = type;
                // listType and categoryId were captured once in initPresenter, while the log line
                // above calls getCategoryId() again on each load.
                ServiceHolder.getInstance(GameRepository.class).loadRankList(listType,
                        categoryId, tag,contentId, pageNo, pageSize, callbackRef, cardPresenter.getListState());
                TraceWeaver.o(121145);
            }

        }, CommonConfigUtil.getCardPageSize()*2);
        // Sets the activity on the controller after it is built, as in the algorithm list screen.
        cardPresenter.setActivity(CommonGamesListActivity.this);
        TraceWeaver.o(121165);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121176);
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        // Clearing the weak reference and then the strong field leaves the repository no way to
        // reach the callback, so responses after destruction are not delivered to it.
        if (callbackRef != null) {
            callbackRef.clear();
        }
        callbackRef = null;
        callback = null;
        reqType = null;
        TraceWeaver.o(121176);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(121161);
        // Only delegates to the base class inside the trace bracket.
        super.initContent(savedInstanceState);
        TraceWeaver.o(121161);
    }
}
