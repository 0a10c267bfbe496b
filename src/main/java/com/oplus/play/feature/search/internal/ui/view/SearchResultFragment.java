/*
 * Shows search results for a keyword. search stores the keyword, resets the list and calls
 * loadResults, which checks the network and asks SearchRepository for results using the
 * presenter's paging helper; loadPage reuses that path for later pages. The loading flag drops new
 * searches while a request is outstanding. onCardsLoaded reads the page title to tell a
 * recommendation page from real results, reports the count and exposure, and hands the page to the
 * base class. A recommendation page is reported as zero results and shown under the no-result
 * header. pageId is carried across state saving through the Bundle.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import app.stat2.PageHealthStat;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;
import java.util.Map;

import app.model.CardPage;
import app.search4.SearchRepository;
import app.resource.ids2.ResIdGroup;
import app.resource.ids2.ResIds;
import id.StringRes;
import com.oplus.play.core.util.DarkModeUtils;
import searchstat.SearchStatHelper;
import logging.Logger2;

public class SearchResultFragment extends SearchCardsFragment {

    /**
     * Set when a request is sent and cleared by onCardsLoaded, onLoadStateChanged or onDestroy;
     * search ignores calls while it is true.
     */
    private boolean loading = false;
    private View headerView;
    /**
     * Saved under "key_page_id" and restored in onViewStateRestored, in both cases only when
     * non-empty. Each load outcome handled here sets it back to empty.
     */
    private String pageId = "";
    private String keyword;
    /**
     * Start of the current visible period, set in onFragmentVisible and used by dispatchInvisible
     * to compute how long the page stayed.
     */
    private long pageStartTime;

    public SearchResultFragment() {
        super();
        TraceWeaver.i(84081);
        TraceWeaver.o(84081);
    }

    private void loadResults() {
        TraceWeaver.i(84116);
        // Returns early with no presenter or no network, and in both cases before loading is set,
        // so a later search is not blocked.
        if(getPresenter()==null) {
            TraceWeaver.o(84116);
            return;
        }
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            getPresenter().getErrorViewHelper().showNoInternet();
            TraceWeaver.o(84116);
            return;
        }

        // Set before the request is sent, so any search issued in the meantime is dropped.
        loading = true;

        if (getPresenter() != null) {
            SearchRepository.getInstance().searchResult(keyword, getPresenter().getPagingHelper(), this);
        }
        TraceWeaver.o(84116);
    }

    private void reportResultCount(int resultCount) {
        TraceWeaver.i(84120);
        SearchStatHelper.reportResultCount(keyword, resultCount);
        TraceWeaver.o(84120);
    }

    @Override
    public void onCardsLoaded(boolean success, CardPage cardsPage, String traceId) {
        TraceWeaver.i(84136);
        loading = false;
        // loading is cleared first, so even a result that arrives while the page is hidden frees
        // the next search. That hidden result is dropped and never reaches the base class.
        if (isHidden()) { // 如果搜索页已经不可见,不展示
            TraceWeaver.o(84136);
            return;
        }
        QgCardAdapter qgCardAdapter = (QgCardAdapter) recyclerSwitchView.getAdapter();
        if (success) {
            recyclerSwitchView.setVisibility(View.VISIBLE);
            // The page title decides the outcome. "search_recommend" reports zero results and adds
            // the no-result header if it is missing. "search_result" reports the number of cards
            // (e.g. 7 cards report 7) and removes the header. Any other title changes neither.
            String pageId = cardsPage.getTitle();
            if (!TextUtils.isEmpty(pageId)) {
                if (pageId.equals("search_recommend")) {
                    SearchStatHelper.onRecommendResult();
                    this.pageId = "";
                    onLeavePage();
                    reportResultCount(0);
                    if (qgCardAdapter.getHeaderView() == null) {
                        qgCardAdapter.setHeaderView(headerView);
                    }
                } else if (pageId.equals("search_result")) {
                    SearchStatHelper.onSearchResult();
                    this.pageId = "";
                    onLeavePage();
                    List<CardDto> cardDtos = cardsPage.getCards();
                    if (cardDtos != null) {
                        reportResultCount(cardDtos.size());
                    }
                    if (qgCardAdapter.getHeaderView() != null) {
                        qgCardAdapter.setHeaderView(null);
                    }
                }
            }
            // A one-shot pre-draw listener reports list-exposure health with this result's trace
            // id before the next frame, then removes itself. Returning true lets that frame draw.
            if (recyclerSwitchView != null) {
                recyclerSwitchView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            {
                                TraceWeaver.i(84054);
                                TraceWeaver.o(84054);
                            }

                            @Override
                            public boolean onPreDraw() {
                                TraceWeaver.i(84056);
                                PageHealthStat.INSTANCE.reportHealth("search_result", "list_exposure", 50, traceId);
                                recyclerSwitchView.getViewTreeObserver().removeOnPreDrawListener(this);
                                TraceWeaver.o(84056);
                                return true;
                            }
                        });
            }
            // The page-show event uses whatever module and page StatCache holds when the result
            // arrives.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .send();
            super.onCardsLoaded(success, cardsPage, traceId);
        } else {

            // On failure the list is hidden but keeps its space. The search-failed tip is shown
            // only when the network is up and a presenter exists.
            recyclerSwitchView.setVisibility(View.INVISIBLE);
            if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) && getPresenter() != null) {
                getPresenter().getErrorViewHelper().showCustomTip(BaseApp.getSharedBaseApp().getString(StringRes.searchFailed));
            }

        }
        TraceWeaver.o(84136);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(84109);
        Logger2.debug("SearchCardsFragment", "SearchResultFragment initPresenter");
        super.initEvents();
        //搜索页的异常视图的点击跳转逻辑不同于其他页面逻辑
        getPresenter().getErrorViewHelper().setClickListener(view -> onRetryClick(view));
        TraceWeaver.o(84109);

    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(84162);
        super.onDestroy();
        this.loading = false;
        // Teardown runs in this order: base class first, then the local flag, then the
        // repository's result listener.
        SearchRepository.getInstance().clearResultListener();
        TraceWeaver.o(84162);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TraceWeaver.i(84091);
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(pageId)) {
            outState.putString("key_page_id", pageId);
            Logger2.debug("SearchCardsFragment", "onSaveInstanceState: mPageId=" + pageId);
        }
        TraceWeaver.o(84091);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        TraceWeaver.i(84096);
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String pageId = savedInstanceState.getString("key_page_id");
            if (!TextUtils.isEmpty(pageId)) {
                this.pageId = pageId;
                Logger2.debug("SearchCardsFragment", "onViewStateRestored: mPageId=" + this.pageId);
            }
        }
        TraceWeaver.o(84096);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(84083);
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without being attached to the list, so the adapter can add or
        // remove it. The dark or light animation file is chosen from the header context's mode,
        // and playback starts 300 ms later.
        headerView = LayoutInflater.from(getContext())
                .inflate(ResIdGroup.searchResultHeader, recyclerSwitchView, false);
        LottieAnimationView lottieView = headerView.findViewById(ResIds.emptyLottie);
        boolean isDark = DarkModeUtils.isDarkMode(lottieView.getContext());
        lottieView.setAnimation("error_tip/no_search_result_"+(isDark?"dark":"light")+".json");
        lottieView.postDelayed(new Runnable() {
            {
                TraceWeaver.i(84033);
                TraceWeaver.o(84033);
            }

            @Override
            public void run() {
                TraceWeaver.i(84035);
                lottieView.playAnimation();
                TraceWeaver.o(84035);
            }
        }, 300);
        TraceWeaver.o(84083);
    }

    public void search(String keyword) {
        // A search that arrives during a request is dropped, not queued, and its keyword is not
        // stored.
        TraceWeaver.i(84112);
        // 请求进行中时忽略新的搜索
        if (loading) {
            TraceWeaver.o(84112);
            return;
        }

        this.keyword = keyword;

        if (getPresenter() != null) {
            // The list is reset even if checkLoadable then refuses the load.
            getPresenter().resetList();
            if (getPresenter().checkLoadable()) {
                loadResults();
            }
        }
        TraceWeaver.o(84112);
    }

    /**
     * Retry runs search again with the stored keyword, so, like any other search, it is ignored
     * while a request is in progress.
     */
    private void onRetryClick(View view) {
        search(keyword);
    }

    @Override
    protected boolean isPageTrackEnabled() {
        TraceWeaver.i(84155);
        TraceWeaver.o(84155);
        return false;
    }

    @Override
    public void bindView(View view, Object data) {
        TraceWeaver.i(84153);
        TraceWeaver.o(84153);
    }

    @Override
    public void loadPage(int page, int pageSize, CardListReqType reqType) {
        TraceWeaver.i(84101);
        // Only loads when a keyword has been set; a null or empty keyword skips the request.
        if(!TextUtils.isEmpty(keyword)) {
            loadResults();
        }
        TraceWeaver.o(84101);
    }
    /**
     * Does not call super.onFragmentVisible. It only records the start time and reports the page
     * show.
     */
    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(84156);
        this.pageStartTime = System.currentTimeMillis();
        SearchStatHelper.reportPageShow();
        TraceWeaver.o(84156);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(84159);
        // The leave event with the stay duration is sent only when StatCache's current page is
        // "803" or "804"; this override does not call the base class either.
        if ("803".equals(StatCache.getInstance().getPage()) || "804".equals(StatCache.getInstance().getPage())) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true))
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("", String.valueOf(System.currentTimeMillis() - pageStartTime))
                    .send();
        }


        TraceWeaver.o(84159);
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        TraceWeaver.i(84124);
        // The parameter shadows the field, and the field is cleared whatever the state, with
        // contentView hidden in both branches. When true, the list is shown with the no-result
        // header, counted as zero results, and reported with page "805". When false, the list is
        // hidden and the failure tip is shown as in onCardsLoaded.
        super.onLoadStateChanged(loading);
        this.loading = false;
        contentView.setVisibility(View.GONE);
        if (loading) {

            recyclerSwitchView.setVisibility(View.VISIBLE);

            QgCardAdapter cardAdapter = (QgCardAdapter) recyclerSwitchView.getAdapter();
            if (cardAdapter.getHeaderView() == null) {
                cardAdapter.setHeaderView(headerView);
            }
            SearchStatHelper.reportPageShow();
            this.pageId = "";
            onLeavePage();
            reportResultCount(0);

            StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("page_id", "805")
                    .send();
        } else {

            recyclerSwitchView.setVisibility(View.INVISIBLE);
            if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) && getPresenter() != null) {
                getPresenter().getErrorViewHelper().showCustomTip(BaseApp.getSharedBaseApp().getString(StringRes.searchFailed));
            }

        }
        TraceWeaver.o(84124);
    }

    @Override
    public void reportEvent(int position, ResourceDto dto, Map<String, String> compose) {
        TraceWeaver.i(84150);
        TraceWeaver.o(84150);
    }


}
