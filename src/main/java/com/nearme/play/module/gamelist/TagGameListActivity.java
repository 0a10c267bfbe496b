/*
 * Shows a tag's game card list, fetched page by page through CommonCompat.loadTagList with a fixed
 * first argument of 6. The CardListController's LoadRequester builds a new callback for every
 * request. That callback renders the returned page with the request type it captured, or switches
 * the controller to its error state.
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

/**
 * @description：标签列表页面
 */
public class TagGameListActivity extends BaseCardListActivity {


    public TagGameListActivity() {
        TraceWeaver.i(121106);
        TraceWeaver.o(121106);
    }

    /**
     * Callbacks are not kept in fields, so nothing in this activity clears them on destroy. Each
     * one checks only cardPresenter for null.
     */
    @Override
    protected void initPresenter() {
        TraceWeaver.i(121107);
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(121079);
                TraceWeaver.o(121079);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType reqType) {
                TraceWeaver.i(121084);
                Logger.debug("qg_card_list", "开始请求标签列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The paging values from the controller are forwarded unchanged, together with its
                // current list state.
                CommonCompat.loadTagList(6, getCategoryId(), contentId, pageNo, pageSize, new FutureCallback<CardPage>() {
                    {
                        TraceWeaver.i(121087);
                        TraceWeaver.o(121087);
                    }

                    @Override
                    public void onSuccess(@NonNull CardPage result) {
                        TraceWeaver.i(121092);
                        if (cardPresenter != null) {
                            // reqType comes from the enclosing loadPage call, so each response
                            // renders with the type of its own request.
                            cardPresenter.renderView(applyDisplayTitleType(result, displayTitleType), reqType);
                        }
                        Logger.debug("qg_card_list", "返回标签数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                        Logger.debug("qg_card_list", "返回标签数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
                        TraceWeaver.o(121092);
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        TraceWeaver.i(121101);
                        // On failure the controller shows its error state, and no retry is made
                        // here.
                        if (cardPresenter != null) {
                            cardPresenter.showError("");
                        }
                        Logger.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                        TraceWeaver.o(121101);
                    }
                }, cardPresenter.getListState());
                TraceWeaver.o(121084);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(121107);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
