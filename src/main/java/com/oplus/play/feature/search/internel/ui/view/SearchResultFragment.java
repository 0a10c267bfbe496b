/*
 * Shows the search results for a typed keyword. search() stores the keyword, resets the presenter
 * and, if the presenter can load and the network is up, asks SearchManager to search with the
 * presenter's paging. A searching flag blocks further search() calls until a result, no-result or
 * destroy clears it. A successful result chooses statistics and whether to show the no-result
 * header by its result type, schedules one exposure report for the next draw, uploads a page-show
 * event and then runs the base list handling. Failures hide the list and show an error message
 * when the network is available.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import statistics.AccountManager;
import statistics.ExposureReporter;
import statistics.ModuleInfoManager;

import com.oplus.play.core.util.ScreenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.adapter.BaseCardAdapter;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.standalone.stat.constant.StatConstant;

import searchcore.SearchManager;

import searchstat.SearchStatHelper;

import logging.Logger;

import id.StringRes;

import gamelist.GameListResult;

import searchres.Layouts;
import searchres.ViewIds;

import java.util.List;
import java.util.Map;

public class SearchResultFragment extends SearchCardsFragment {

    /**
     * Set to an empty string on every result and no-result, and passed to onResultPageShow when
     * the page becomes visible.
     */
    private String statKeyword;
    private String keyword;
    /**
     * True from the moment a request is sent until onDataLoaded, onNoResult or onDestroy. While it
     * is set, search() ignores new keywords; onLoadPage does not check it.
     */
    private boolean searching = false;
    /**
     * Inflated once in onViewCreated, then attached to or removed from the adapter as results
     * change.
     */
    private View headerView;
    /**
     * Set each time the page becomes visible; onFragmentGone subtracts it from the current time to
     * give the elapsed milliseconds.
     */
    private long pageStartTime;

    @Override
    protected void initPresenter() {
        Logger.debug("SearchCardsFragment", "SearchResultFragment initPresenter");
        super.initPresenter();
        getPresenter().getStatusView().setOnRetryListener(this::onRetryClick);
    }

    @Override
    public void onDataLoaded(boolean success, GameListResult data, String sceneCode) {
        // The flag is cleared before the hidden check, so a result that arrives while hidden still
        // unblocks later searches even though it is discarded without updating the list.
        searching = false;
        if (isHidden()) {
            return;
        }
        // Assumes the recycler's adapter is a QgCardAdapter; any other adapter type throws here.
        BaseCardAdapter adapter = (QgCardAdapter) recyclerView.getAdapter();
        if (success) {
            recyclerView.setVisibility(View.VISIBLE);
            String needData = data.getResultType();
            //非空逻辑判断，根据返回空数据类型走分支
            if (!TextUtils.isEmpty(needData)) {
                // "search_recommend" means no direct hits: the count is reported as 0 and the
                // no-result header is added. "search_result" reports the number of cards and
                // removes the header. Any other type, or an empty one, reports nothing and leaves
                // the header as it is.
                if (needData.equals("search_recommend")) {
                    SearchStatHelper.onRecommendResult();
                    statKeyword = "";
                    reportPageStat();
                    reportResultCount(0);
                    if (adapter.getHeaderView() == null) {
                        adapter.setHeaderView(headerView);
                    }

                } else if (needData.equals("search_result")) {
                    SearchStatHelper.onSearchResult();
                    statKeyword = "";
                    reportPageStat();
                    //数据上报
                    List<CardDto> cardDtos = data.getCardDtos();
                    if (cardDtos != null) {
                        reportResultCount(cardDtos.size());
                    }
                    if (adapter.getHeaderView() != null) {
                        adapter.setHeaderView(null);
                    }
                }
            }
            ViewGroup listView = recyclerView;
            if (listView != null) {
                // The listener removes itself on the first pre-draw, so each successful load
                // reports exposure once; returning true lets that draw proceed.
                listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ExposureReporter.INSTANCE.reportExposure("search_result", "list_exposure", 50, sceneCode);
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }

            AccountManager.getInstance().statEvent(StatConstant.StatEvent.PAGE_SHOW_DATA,
                            AccountManager.getCommonParams(true))
                    .put("module_id",
                            ModuleInfoManager.getInstance().getModuleId())
                    .put("page_id",
                            ModuleInfoManager.getInstance().getPageId()).upload();

            // The base handling still shows the empty status if the card list is null or empty.
            super.onDataLoaded(success, data, sceneCode);
        } else {
            // INVISIBLE hides the list but keeps its layout space. When offline, no error message
            // is shown here.
            recyclerView.setVisibility(View.INVISIBLE);
            if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())
                    && (null != getPresenter())) {
                getPresenter().getStatusView().showError(BaseApp.getInstance().getString(StringRes.searchFailed));
            }
        }
    }

    public void search(String keyword) {
        // Calls made while a request is outstanding are dropped, including retries, and the stored
        // keyword is not updated.
        if (searching) {
            return;
        }
        this.keyword = keyword;
        if (getPresenter() != null) {
            // The presenter is reset before the canLoad check, so the paging sent with the request
            // starts over for the new keyword.
            getPresenter().reset();
            if (getPresenter().canLoad()) {
                requestSearch();
            }
        }
    }

    private void requestSearch() {
        if (getPresenter() != null) {
            // When offline, the offline status is shown and searching stays false, so a later call
            // can try again.
            if (!NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                getPresenter().getStatusView().showOffline();
                return;
            }
            searching = true;
            if (getPresenter() != null) {
                SearchManager.getInstance().search(keyword, getPresenter().getPaging(), this);
            }
        }
    }

    @Override
    public void onNoResult(boolean isRefresh) {
        super.onNoResult(isRefresh);
        searching = false;
        emptyView.setVisibility(View.GONE);
        // With isRefresh true, the empty-result page is shown with the header and statistics under
        // page id "805". Otherwise it shows the same error state as a failed load.
        if (isRefresh) {
            recyclerView.setVisibility(View.VISIBLE);
            //header显示
            BaseCardAdapter adapter = (QgCardAdapter) recyclerView.getAdapter();
            if (adapter.getHeaderView() == null) {
                adapter.setHeaderView(headerView);
            }
            statKeyword = "";
            SearchStatHelper.onResultPageShow(statKeyword);
            reportPageStat();
            reportResultCount(0);

            AccountManager.getInstance().statEvent(StatConstant.StatEvent.PAGE_SHOW_DATA,
                            AccountManager.getCommonParams(true))
                    .put("module_id",
                            ModuleInfoManager.getInstance().getModuleId())
                    .put("page_id", "805").upload();
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())
                    && (null != getPresenter())) {
                getPresenter().getStatusView().showError(BaseApp.getInstance().getString(StringRes.searchFailed));
            }
        }
    }

    /**
     * Retry repeats the last keyword through search(), so it is ignored while a request is still
     * running.
     */
    private void onRetryClick(View view) {
        search(keyword);
    }

    /**
     * Load-more requests go straight to requestSearch without resetting, so they continue with the
     * presenter's current paging. They are skipped while no keyword has been set.
     */
    @Override
    public void onLoadPage(int pageIndex, int pageSize, CardListReqType reqType) {
        if (!TextUtils.isEmpty(keyword)) {
            requestSearch();
        }
    }

    @Override
    public void onDestroy() {
        // SearchManager's search state is released after the superclass has destroyed the
        // presenter.
        super.onDestroy();
        searching = false;
        //释放资源
        SearchManager.getInstance().releaseSearch();
    }

    @Override
    public void onViewClick(View view, Object tag) {

    }

    @Override
    public void onResourceExpose(int cardPos, ResourceDto resource, Map<String, String> customData) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //创建header，此时不显示
        headerView = LayoutInflater.from(getContext()).inflate(Layouts.header_no_result_tip,
                recyclerView, false);

        LottieAnimationView lottieView = headerView.findViewById(ViewIds.lottie_view);
        // Chooses the asset from the dark-mode check, giving
        // "error_tip/no_search_result_dark.json" or "error_tip/no_search_result_light.json".
        String theme = ScreenUtils.isDarkMode(lottieView.getContext()) ? "dark" : "light";
        lottieView.setAnimation("error_tip/no_search_result_" + theme + ".json");
        // Playback starts 300 ms after the header is inflated, even though the header may not be
        // attached yet.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieView.playAnimation();
            }
        }, 300);
    }

    @Override
    protected boolean isNeedStatVisibleLeave() {
        return false;
    }

    @Override
    public void onFragmentVisible() {
        // Unlike the sibling fragments, this override does not call super.onFragmentVisible.
        pageStartTime = System.currentTimeMillis();
        SearchStatHelper.onResultPageShow(statKeyword);
    }

    @Override
    public void onFragmentGone() {
        // The leave event is sent only when the current page id is "803" or "804". Its duration is
        // the time since the last onFragmentVisible.
        if ("803".equals(ModuleInfoManager.getInstance().getPageId())
                || "804".equals(ModuleInfoManager.getInstance().getPageId())) {
            AccountManager.getInstance().statEvent(StatConstant.StatEvent.PAGE_LEAVE,
                            AccountManager.getCommonParams(true))
                    .put("module_id",
                            ModuleInfoManager.getInstance().getModuleId())
                    .put("page_id",
                            ModuleInfoManager.getInstance().getPageId())
                    .put("", String.valueOf(System.currentTimeMillis() - pageStartTime))
                    .upload();
        }
    }

    private void reportResultCount(int count) {
        // Reports under the keyword currently stored, which for a load-more result is the keyword
        // of the ongoing search.
        SearchStatHelper.reportResultCount(keyword, count);
    }
}
