/*
 * Shows a paged list of games from an algorithm-driven source. initPresenter builds a
 * CardListController whose load requester asks CommonCompat.loadGameList for each page. The answer
 * comes back through a FutureCallback that either renders the page, after applying
 * displayTitleType, or shows the error state. The cardPresenter field is shared by the requester,
 * the callback and onDestroy. onDestroy tears the controller down and nulls the field, so any
 * later load or response skips the controller.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import app.model.CardPage;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import logging.Logger;

public class AlgorithmGameListActivity extends BaseCardListActivity {
    public AlgorithmGameListActivity() {
        // Each method brackets its body with TraceWeaver.i and TraceWeaver.o using the same id, so
        // any early return added later must still reach the matching o call.
        TraceWeaver.i(121175);
        TraceWeaver.o(121175);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(121182);
        // The controller calls the anonymous requester whenever it needs a page; the last argument
        // is twice the configured card page size.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {

            {
                TraceWeaver.i(121160);
                TraceWeaver.o(121160);
            }

            @Override
            public void loadPage(int pageNo, final int pageSize, final CardListReqType type) {
                TraceWeaver.i(121163);
                Logger.debug("qg_card_list","开始请求个性化算法列表数据 listId ="
                        + getCategoryId() + ", pageNo =" + pageNo+", pageSize="+pageSize);
                // After onDestroy has nulled cardPresenter no request is sent, because the call
                // needs cardPresenter.getListState().
                if(cardPresenter!=null){
                    // 7 is the algorithm list type
                    CommonCompat.loadGameList(7, getCategoryId(), contentId, pageNo, pageSize, new FutureCallback<CardPage>() {
                        {
                            TraceWeaver.i(121159);
                            TraceWeaver.o(121159);
                        }

                        @Override
                        public void onSuccess(@NonNull CardPage result) {
                            TraceWeaver.i(121167);
                            if (cardPresenter != null) {
                                // The type captured from this loadPage call goes back with the
                                // page, so each response renders as the kind of request that
                                // started it.
                                cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), type);
                            }
                            Logger.debug("qg_card_list", "返回个性化算法数据 listId ="
                                    + getCategoryId() + ", gameList=" + result.getCards());
                            Logger.debug("qg_card_list", "返回个性化算法数据 listId ="
                                    + getCategoryId() + ", isEnd=" + result.isEnd());
                            TraceWeaver.o(121167);
                        }

                        @Override
                        public void onFailure(@NonNull Throwable error) {
                            TraceWeaver.i(121178);
                            // The response can come after onDestroy has cleared cardPresenter; in
                            // that case only the log lines run.
                            if (cardPresenter != null) {
                                cardPresenter.showError("");
                            }
                            Logger.error("qg_card_list", "fetch rank game list onFailure " + error.getMessage());
                            Logger.error("qg_card_list", "fetch new game list onFailure " + error.getMessage());
                            TraceWeaver.o(121178);
                        }
                    }, cardPresenter.getListState());
                }
                TraceWeaver.o(121163);
            }
        }, CommonConfigUtil.getCardPageSize()*2);
        // The controller gets this activity only after construction, so the requester must not
        // depend on it while the constructor runs.
        cardPresenter.setActivity(this);
        TraceWeaver.o(121182);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121189);
        super.onDestroy();
        if (cardPresenter != null) {
            // The controller is destroyed before the field is nulled, so pending callbacks see
            // null and skip rendering.
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        TraceWeaver.o(121189);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes every focus change of this activity to the tracer.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
