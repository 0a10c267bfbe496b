/*
 * Lists the games of one category tag and is opened by the Intent built in CurrentCategoryAdapter.
 * readIntentExtras reads the tag id (0 if absent) and the algorithm id. initPresenter builds a
 * CardListController whose loader fetches each page with CategoryRequests.fetchTagGameList and
 * then either renders the result or shows an error. The loader and both callbacks check
 * cardPresenter, which onDestroy clears, so responses arriving after destruction are dropped.
 */
package com.nearme.play.module.category.current;

import android.content.Intent;

import androidx.annotation.NonNull;

import card.list.CardListController;

import app.model.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import pagestat.PageStatInfo;

public class CurrentCategoryGameListActivity extends BaseCardListActivity {

    private long categoryTagId;
    private String algId;

    public CurrentCategoryGameListActivity() {
        TraceWeaver.i(116001);
        TraceWeaver.o(116001);
    }

    @Override
    protected void readIntentExtras() {
        TraceWeaver.i(116010);
        super.readIntentExtras();
        Intent intent = getIntent();
        // Key spelling must match the extras put in CurrentCategoryAdapter.handleTagSelection.
        categoryTagId = intent.getLongExtra("cateGoryTagId", 0);
        algId = intent.getStringExtra("algId");
        TraceWeaver.o(116010);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(116018);
        // The last constructor argument is twice the configured card page size.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView,
                loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(115988);
                TraceWeaver.o(115988);
            }

            @Override
            public void loadPage(final int pageNum, int pageSize, final CardListReqType reqType) {
                TraceWeaver.i(115990);
                // No request is started once the controller has been cleared.
                if (cardPresenter == null) {
                    TraceWeaver.o(115990);
                    return;
                }
                // Along with the page number and size, the controller's current list state is
                // passed to the request.
                CategoryRequests.fetchTagGameList(algId, categoryTagId,
                        pageNum, pageSize, new FutureCallback<CardPage>() {
                    {
                        TraceWeaver.i(115993);
                        TraceWeaver.o(115993);
                    }

                    @Override
                    public void onSuccess(@NonNull CardPage result) {
                        TraceWeaver.i(115997);
                        if (cardPresenter != null) {
                            // The reqType captured from loadPage is handed back so the page is
                            // rendered for the request that asked for it.
                            cardPresenter.renderView(result, reqType);
                        }
                        logging.Logger2.debug("qg_card_list", "返回标签游戏数据 listId =" + getCategoryId()
                                + ", gameList=" + result.getCards());
                        logging.Logger2.debug("qg_card_list", "返回标签游戏数据 listId =" + getCategoryId()
                                + ", isEnd=" + result.isEnd());
                        TraceWeaver.o(115997);
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        TraceWeaver.i(116002);
                        if (cardPresenter != null) {
                            // The error view is shown with an empty message.
                            cardPresenter.showError("");
                        }
                        logging.Logger2.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                        TraceWeaver.o(116002);
                    }
                }, cardPresenter.getListState());
                TraceWeaver.o(115990);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        TraceWeaver.o(116018);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116027);
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            // Cleared after onDestroy2 so callbacks still in flight skip rendering.
            cardPresenter = null;
        }
        TraceWeaver.o(116027);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116004);
        PageStatInfo trackerItem = new PageStatInfo("20", "5040");
        TraceWeaver.o(116004);
        return trackerItem;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
