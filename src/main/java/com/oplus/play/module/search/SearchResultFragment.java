/*
 * Runs keyword searches through SearchDataManager and shows the result cards, or a header with an
 * empty-result animation when the result key is "search_recommend". search stores the keyword and,
 * unless a request is already in flight, pauses the presenter and calls requestSearch, which
 * checks the network and marks the fragment as loading. onDataLoaded and onLoadResult clear that
 * mark and toggle the header and list visibility. Load-more requests reuse the stored keyword.
 * Results are reported to SearchStatHelper and StatContext, and leaving pages 803 or 804 logs the
 * time since the fragment last became visible.
 */
package com.oplus.play.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cardlist.CardListResult;
import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.adapter.BaseCardAdapter;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.dalreren.perftest.trace.TraceWeaver;

import loadmore.LoadMoreCallback;
import network.NetworkUtil;
import searchstat.SearchStatHelper;

import java.util.Map;

import util.DensityUtil;

public class SearchResultFragment extends SearchCardsFragment {

    /**
     * Inflated in onViewCreated. It is attached as the adapter header for empty results and on
     * successful load results, and detached when results are found.
     */
    private View headerView;
    private String keyword;
    /**
     * Set in onFragmentVisible. The dur value in onFragmentGone is measured from it.
     */
    private long visibleTimeMillis;
    /**
     * Set just before the manager request and cleared by onDataLoaded and onLoadResult. While it
     * is true, search drops new keywords.
     */
    private boolean loading = false;

    public SearchResultFragment() {
        TraceWeaver.i(94778);
        TraceWeaver.o(94778);
    }

    @Override
    protected void loadData() {
        TraceWeaver.i(94789);
        super.loadData();
        // Retry repeats the search with the stored keyword.
        getPresenter().getStatusView().setOnRetryClickListener(this::onRetryClick);
        TraceWeaver.o(94789);
    }

    private void onRetryClick(View view) {
        search(keyword);
    }

    private void requestSearch() {
        TraceWeaver.i(94799);
        // Without a presenter nothing is requested. Without a network the no-network view is shown
        // and loading stays false, so a later search can still go through.
        if (getPresenter() == null) {
            TraceWeaver.o(94799);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            getPresenter().getStatusView().showNoNetwork();
            TraceWeaver.o(94799);
            return;
        }
        loading = true;
        if (getPresenter() != null) {
            SearchDataManager.getInstance().search(getContext(), keyword, getPresenter().getLoadMoreHelper(), this);
        }
        TraceWeaver.o(94799);
    }

    private void reportSearchResult(int count) {
        TraceWeaver.i(94806);
        SearchStatHelper.onSearchResult(keyword, count);
        TraceWeaver.o(94806);
    }

    /**
     * A keyword passed while loading is dropped, not queued, and the earlier keyword is kept. When
     * canLoad is false, the keyword is still stored and the presenter paused, but no request is
     * made.
     */
    public void search(String keyword) {
        TraceWeaver.i(94796);
        if (loading) {
            TraceWeaver.o(94796);
            return;
        }
        this.keyword = keyword;
        if (getPresenter() != null) {
            getPresenter().pausePresenter();
            if (getPresenter().canLoad()) {
                requestSearch();
            }
        }

        TraceWeaver.o(94796);
    }

    @Override
    public void onDataLoaded(boolean pullRefresh, CardListResult result) {
        TraceWeaver.i(94826);
        // Loading is cleared before the hidden check, so a result that arrives while hidden still
        // unblocks the next search; only its data is dropped.
        loading = false;
        if (isHidden()) {
            TraceWeaver.o(94826);
            return;
        }
        BaseCardAdapter qgCardAdapter = (QgCardAdapter) recyclerView.getAdapter();
        if (pullRefresh) {
            recyclerView.setVisibility(View.VISIBLE);

            //搜索结果为空，展示特殊样式
            if (result.getKey().equals("search_recommend")) {
                SearchStatHelper.onEmptyResult();
                refreshStatPage();
                reportSearchResult(0);

                if (qgCardAdapter.getHeaderView() == null) {
                    qgCardAdapter.setHeaderView(headerView);
                }
            } else {
                SearchStatHelper.onResultFound();
                refreshStatPage();
                // Counts cards, not resources. For example, three cards of ten games each reports
                // 3.
                reportSearchResult(result.getCardList().size());

                // Removes the empty-result header left from an earlier search.
                if (qgCardAdapter.getHeaderView() != null) {
                    qgCardAdapter.setHeaderView(null);
                }
            }

            // Uses the module and page ids after refreshStatPage has updated them for this
            // outcome.
            StatContext.getInstance().createEvent(StatEventType.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .add("module_id", StatPageManager.getInstance().getModuleId())
                    .add("page_id", StatPageManager.getInstance().getPageId())
                    .send();
            super.onDataLoaded(pullRefresh, result);
        } else {
            // A non-refresh result hides the list. An error text is shown only when the network is
            // up; otherwise the status view is left unchanged.
            recyclerView.setVisibility(View.INVISIBLE);
            if (NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                if (getPresenter() != null) {
                    getPresenter().getStatusView().showError(BaseApp.getInstance().getString(R.string.common_loading_tips_fail));
                }
            }
        }
        TraceWeaver.o(94826);
    }

    @Override
    public void onLoadMore(int succeedPage, int page, LoadMoreCallback onLoadMoreCallback) {
        TraceWeaver.i(94788);
        // Paging runs only after a keyword has been searched. It reuses that keyword and the same
        // loading flag.
        if (!TextUtils.isEmpty(keyword)) {
            requestSearch();
        }
        TraceWeaver.o(94788);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(94857);
        // Only pages 803 and 804 log the leave event. dur is now minus visibleTimeMillis; for
        // example, visible at 20,000 and gone at 26,000 gives 6000.
        if ("803".equals(StatPageManager.getInstance().getPageId()) || "804"
                .equals(StatPageManager.getInstance().getPageId())) {
            StatContext.getInstance().createEvent(StatEventType.PAGE_LEAVE, StatContext.getDefaultType
                    (true))
                    .add("module_id", StatPageManager.getInstance().getModuleId())
                    .add("page_id", StatPageManager.getInstance().getPageId())
                    .add("dur", String.valueOf(System.currentTimeMillis() -
                            visibleTimeMillis))
                    .send();
        }
        TraceWeaver.o(94857);
    }

    @Override
    protected boolean isNeedStatVisibleLeave() {
        TraceWeaver.i(94854);
        TraceWeaver.o(94854);
        // Returns false; leave timing for this fragment is sent from onFragmentGone instead.
        return false;
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(94855);
        // Does not call the base method; it only records the time.
        visibleTimeMillis = System.currentTimeMillis();
        TraceWeaver.o(94855);
    }

    @Override
    public void onLoadResult(boolean success) {
        TraceWeaver.i(94812);
        // Clears the loading flag and hides the loading view whatever the outcome. A success then
        // makes the list visible and attaches the header if none is set.
        super.onLoadResult(success);
        loading = false;
        loadingView.setVisibility(View.GONE);
        if (success) {
            recyclerView.setVisibility(View.VISIBLE);
            QgCardAdapter qgCardAdapter = (QgCardAdapter) recyclerView.getAdapter();
            if (qgCardAdapter.getHeaderView() == null) {
                qgCardAdapter.setHeaderView(headerView);
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            if (NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                if (getPresenter() != null) {
                    getPresenter().getStatusView().showError(BaseApp.getInstance().getString(R.string.common_loading_tips_fail));
                }
            }
        }
        TraceWeaver.o(94812);
    }

    @Override
    public void onItemExposed(int ruleId, ResourceDto dto, Map<String, String> extParam) {
        TraceWeaver.i(94848);
        TraceWeaver.o(94848);
    }

    @Override
    public void onViewBound(View viewHolder, Object data) {
        TraceWeaver.i(94852);
        TraceWeaver.o(94852);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(94781);
        super.onViewCreated(view, savedInstanceState);
        // Inflated against recyclerView with attachToRoot false, so it gets the list's layout
        // params but is added only when the adapter sets it as the header.
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.search_result_header, recyclerView, false);


        final LottieAnimationView icon = headerView.findViewById(R.id.iv_icon);

        boolean isDarkTheme = DensityUtil.isDarkMode(icon.getContext());
        // The asset is chosen by theme: dark mode loads the dark file, anything else the light
        // one.
        String filename = "error_tip/no_search_result_" + (isDarkTheme ? "dark" : "light") + ".json";
        icon.setAnimation(filename);

        // The call on the icon is posted to run 300 ms after the view is set up.
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(94754);
                icon.o();
                TraceWeaver.o(94754);
            }
        }, 300);
        TraceWeaver.o(94781);
    }
}
