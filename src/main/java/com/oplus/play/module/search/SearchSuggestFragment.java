/*
 * Fetches keyword suggestions for the text being typed and shows them as cards. search stores the
 * keyword, checks the network, pauses the presenter and, when the presenter can load, asks
 * SearchDataManager for suggestions, with this fragment receiving the result. When a refresh
 * returns no cards, onDataLoaded adds a card holding the typed keyword, and tapping that item
 * sends the keyword to SearchActivity as a result search.
 */
package com.oplus.play.module.search;

import android.view.View;

import cardlist.CardListResult;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.SearchKeywordDto;
import com.dalreren.perftest.trace.TraceWeaver;

import cardclick.CardItemClickCallback;
import loadmore.LoadMoreCallback;
import network.NetworkUtil;
import pagestat.StatPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchSuggestFragment extends SearchCardsFragment {

    /**
     * The latest keyword passed to search, reused by retry and by the fallback card.
     */
    private String keyword;

    public SearchSuggestFragment() {
        TraceWeaver.i(94955);
        TraceWeaver.o(94955);
    }

    @Override
    protected void loadData() {
        TraceWeaver.i(94960);
        super.loadData();

        // A single space means no words appear once the list has ended.
        getPresenter().getLoadMoreHelper().setNoMoreText(" ");
        getPresenter().getStatusView().setOnRetryClickListener(this::onRetryClick);
        TraceWeaver.o(94960);
    }

    private void onRetryClick(View view) {
        search(keyword);
    }

    public void search(String keyword) {
        TraceWeaver.i(94974);
        this.keyword = keyword;
        // Without a presenter nothing happens, though the keyword is still stored. Without a
        // network the no-network view is shown and nothing is requested.
        if (getPresenter() != null) {
            if (NetworkUtil.isNetworkAvailable(BaseApp.getInstance()) || NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                getPresenter().pausePresenter();
                // The presenter is paused even when canLoad then turns down the request.
                if (getPresenter().canLoad()) {
                    SearchDataManager.getInstance().loadSuggest(keyword, SearchSuggestFragment.this);
                }
            } else {
                getPresenter().getStatusView().showNoNetwork();
            }
        }
        TraceWeaver.o(94974);
    }

    @Override
    public void onDataLoaded(boolean pullRefresh, CardListResult result) {
        TraceWeaver.i(94982);
        if (pullRefresh) {
            List<CardDto> cardList = result.getCardList();

            // no suggestions: offer the typed keyword itself
            if (cardList.size() == 0) {
                List<ResourceDto> resources = new ArrayList<>();
                resources.add(new SearchKeywordDto(keyword));
                // The card is appended to the result's own list before the base class renders it.
                // Type 16 is passed as given, with one SearchKeywordDto holding the stored
                // keyword. Non-refresh results pass through unchanged.
                cardList.add(new CardDto(16, resources));
            }
        }
        super.onDataLoaded(pullRefresh, result);
        TraceWeaver.o(94982);
    }

    @Override
    public void onLoadMore(int succeedPage, int page, LoadMoreCallback onLoadMoreCallback) {
        // Intentionally empty: suggestions are not paged.
        TraceWeaver.i(94970);
        TraceWeaver.o(94970);
    }

    @Override
    public void onItemClick(View cardView, View view, ResourceDto data, CardItemClickCallback.GameClickExtra onCardGameExtra) {
        TraceWeaver.i(95000);

        // Keyword items start a search through the activity and skip base handling. The keyword is
        // converted with toString, and the cast expects a SearchActivity host.
        if (data instanceof SearchKeywordDto) {
            ((SearchActivity) getActivity()).searchFromResult(((SearchKeywordDto) data).getKeyword().toString(), data);
        } else {
            super.onItemClick(cardView, view, data, onCardGameExtra);
        }

        TraceWeaver.o(95000);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(95030);
        // Module 80, page 802 identify this page in stat events.
        StatPageInfo statPageInfo = new StatPageInfo("80", "802");
        TraceWeaver.o(95030);
        return statPageInfo;
    }

    @Override
    public void onItemExposed(int ruleId, ResourceDto dto, Map<String, String> extParam) {
        TraceWeaver.i(95023);
        TraceWeaver.o(95023);
    }

    @Override
    public void onViewBound(View viewHolder, Object data) {
        // Intentionally empty hook.
        TraceWeaver.i(95028);
        TraceWeaver.o(95028);
    }
}
