/*
 * Suggestion list for a keyword being typed. requestSuggest stores the keyword and shows an
 * offline status without network; otherwise it resets the presenter and, if the presenter can
 * load, asks SearchManager for suggestions. A successful result with no cards gets one added card
 * of type 13 holding a WelfareStatistics entry for the keyword, so the base handling shows a list
 * rather than the empty status. Taps on that entry go to the SearchActivity host, other taps to
 * the base handler, and each success schedules one exposure report for the next draw.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import statistics.ExposureReporter;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.WelfareStatistics;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;

import cardaction.CardActionListener;

import gamelist.GameListResult;

import searchcore.SearchManager;

import searchstat.SearchStatHelper;

import logging.Logger;

import pagestat.StatPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchSuggestFragment extends SearchCardsFragment {

    /**
     * Last requested keyword; retry reuses it and it fills the fallback card.
     */
    private String keyword;

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Page statistics for this fragment use module "80" and page "802".
        return new StatPageInfo("80", "802");
    }

    @Override
    public void onDataLoaded(boolean success, GameListResult data, String sceneCode) {

        if (success) {
            List<CardDto> cardDtoList = data.getCardDtos();
            // The list from the result is changed in place. For example, a keyword with zero
            // suggestions yields one card holding one WelfareStatistics resource; the base then
            // sees size 1, stamps cardPos 0 and srcPosInCard 0, and shows it.
            if (cardDtoList.size() == 0) {
                List<ResourceDto> resourceDtoList = new ArrayList<>();
                WelfareStatistics welfareStatistics = new WelfareStatistics(keyword);
                resourceDtoList.add(welfareStatistics);
                CardDto cardDto = new CardDto(13, resourceDtoList);
                cardDtoList.add(cardDto);
            }
            ViewGroup listView = recyclerView;
            if (listView != null) {
                // Self-removing pre-draw listener, so exposure is reported once per successful
                // load.
                listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ExposureReporter.INSTANCE.reportExposure("search_suggest", "list_exposure", 50, sceneCode);
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }
        super.onDataLoaded(success, data, sceneCode);
    }

    @Override
    protected void initPresenter() {
        Logger.debug("SearchCardsFragment", "SearchSuggestFragment initPresenter");
        super.initPresenter();
        getPresenter().getPaging().setEndText(" ");
        getPresenter().getStatusView().setOnRetryListener(this::onRetryClick);
    }

    public void requestSuggest(String keyword) {
        this.keyword = keyword;
        if (getPresenter() != null) {
            if (!NetworkUtils.isNetworkAvailable(BaseApp.getInstance())
                    && !NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                getPresenter().getStatusView().showOffline();
                return;
            }
            // The reset happens only when the network check passes, so the offline branch leaves
            // the current list in place.
            getPresenter().reset();
            if (getPresenter().canLoad()) {
                SearchManager.getInstance().requestSuggest(keyword, this);
            }
        }
    }

    @Override
    public void onItemClick(View view, View clickView, ResourceDto resourceDto,
            CardActionListener.CardActionExtra extra) {
        // Only the fallback entry goes to the activity, using its keyword as text, and it requires
        // the host to be SearchActivity. Every other resource goes to the presenter through the
        // base handler.
        if (resourceDto instanceof WelfareStatistics) {
            Logger.debug("SearchCardsFragment", "onClick: resourceDto is SearchSuggestDto");
            ((SearchActivity) getActivity()).onSuggestClick(((WelfareStatistics) resourceDto).getKeyword().toString(),
                    resourceDto);
        } else {
            Logger.debug("SearchCardsFragment", "onClick: resourceDto is gameDto");
            super.onItemClick(view, clickView, resourceDto, extra);
        }
    }

    /**
     * View clicks, exposure events and paging requests are ignored on this page.
     */
    @Override
    public void onViewClick(View view, Object tag) {

    }

    @Override
    public void onResourceExpose(int cardPos, ResourceDto resource, Map<String, String> customData) {

    }

    @Override
    public void onLoadPage(int pageIndex, int pageSize, CardListReqType reqType) {

    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reports the suggestion-page show after the base visibility handling, each time the page
        // becomes visible.
        SearchStatHelper.onSuggestShow();
    }

    private void onRetryClick(View view) {
        requestSuggest(keyword);
    }

}
