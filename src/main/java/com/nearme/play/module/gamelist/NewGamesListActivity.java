/*
 * Shows the new-games card list for one category, requesting each page through
 * GameRepository.loadPage with a fixed first argument of 19. initPresenter wires a
 * CardListController whose LoadRequester creates a fresh callback for every request and passes it
 * straight to the repository. That callback either renders the returned page or switches the
 * controller to its error state.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import app.instance.ServiceHolder;
import app.model.CardPage;
import app.view.GameRepository;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import logging.Logger;

public class NewGamesListActivity extends BaseCardListActivity {

    public NewGamesListActivity() {
        TraceWeaver.i(121349);
        TraceWeaver.o(121349);
    }

    /**
     * No callback fields or onDestroy override exist here. Each response is handled by the
     * callback created in its own loadPage call.
     */
    @Override
    protected void initPresenter() {
        TraceWeaver.i(121351);
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(121339);
                TraceWeaver.o(121339);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType reqType) {
                TraceWeaver.i(121344);
                Logger.debug("qg_card_list", "开始请求新游列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The callback is passed as a plain reference rather than a weak one. Its only
                // guard is the cardPresenter null check in each branch.
                ServiceHolder.getInstance(GameRepository.class).loadPage(19, getCategoryId(), contentId, pageNo, pageSize, new FutureCallback<CardPage>() {
                    {
                        TraceWeaver.i(121324);
                        TraceWeaver.o(121324);
                    }

                    @Override
                    public void onSuccess(@NonNull CardPage result) {
                        TraceWeaver.i(121332);
                        if (cardPresenter != null) {
                            // reqType is the loadPage parameter captured by this anonymous class.
                            // Overlapping requests therefore never share it, and each response
                            // renders with its own request's type.
                            cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), reqType);
                        }
                        Logger.debug("qg_card_list", "返回新游数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                        Logger.debug("qg_card_list", "返回新游数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                        TraceWeaver.o(121332);
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        TraceWeaver.i(121338);
                        if (cardPresenter != null) {
                            // Failure puts the controller into its error state, and no retry is
                            // made here.
                            cardPresenter.showError("");
                        }
                        Logger.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                        TraceWeaver.o(121338);
                    }
                }, cardPresenter.getListState());
                TraceWeaver.o(121344);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(121351);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
