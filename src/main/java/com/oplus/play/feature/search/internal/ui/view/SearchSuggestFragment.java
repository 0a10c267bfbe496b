/*
 * Shows keyword suggestions. loadSuggestions stores the keyword, checks the network, resets the
 * list and asks SearchRepository for suggestions. The result arrives in onCardsLoaded, which
 * appends a fallback card holding the keyword itself when no suggestions came back, then hands the
 * page to the base class. Tapping a text item starts a related search in SearchActivity, other
 * items use the base handling, and the error view's retry reruns the last keyword.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

import app.stat2.PageHealthStat;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.TextDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.CardPage;
import app.card.bind.CardEventListener;
import app.search4.SearchRepository;
import pagestat.PageStatInfo;
import searchstat.SearchStatHelper;
import logging.Logger2;

public class SearchSuggestFragment extends SearchCardsFragment {

    /**
     * Last keyword passed to loadSuggestions; both the fallback card and retry use it.
     */
    private String keyword;

    @Override
    public void onCardsLoaded(boolean success, CardPage cardsPage, String traceId) {
        TraceWeaver.i(84254);
        if (success) {

            List<CardDto> cardDtos = cardsPage.getCards();

            // 建议拉回数量为零，添加自定义item。
            if (cardDtos.size() == 0) {
                // With zero suggestions, a card built with 13 and holding one TextDto of the
                // keyword is appended to the page's own list. The keyword can then still be
                // tapped; e.g. "abc" with no matches shows one item "abc".
                List<ResourceDto> resourceDtoList = new ArrayList<>();
                resourceDtoList.add(new TextDto(keyword));
                CardDto cardDto = new CardDto(13, resourceDtoList);
                cardDtos.add(cardDto);
            }
            // A one-shot pre-draw listener reports list-exposure health under "search_suggest"
            // before the next frame, then removes itself.
            if (recyclerSwitchView != null) {
                recyclerSwitchView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            {
                                TraceWeaver.i(84207);
                                TraceWeaver.o(84207);
                            }

                            @Override
                            public boolean onPreDraw() {
                                TraceWeaver.i(84211);
                                PageHealthStat.INSTANCE.reportHealth("search_suggest", "list_exposure", 50, traceId);
                                recyclerSwitchView.getViewTreeObserver().removeOnPreDrawListener(this);
                                TraceWeaver.o(84211);
                                return true;
                            }
                        });
            }

        }
        // Failed loads also reach the base class, with the page unchanged.
        super.onCardsLoaded(success, cardsPage, traceId);
        TraceWeaver.o(84254);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(84284);
        super.onFragmentVisible();

        SearchStatHelper.reportSuggestPageShow();
        TraceWeaver.o(84284);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(84237);
        Logger2.debug("SearchCardsFragment", "SearchSuggestFragment initPresenter");
        super.initEvents();
        getPresenter().getPagingHelper().setErrorMessage(" ");
        //搜索页的异常视图的点击跳转逻辑不同于其他页面逻辑
        getPresenter().getErrorViewHelper().setClickListener(view -> onRetryClick(view));
        TraceWeaver.o(84237);
    }

    @Override
    public void onItemClick(View view, View statView, ResourceDto resourceDto, CardEventListener.ExposureParams exposureParams) {
        TraceWeaver.i(84267);
        // TextDto items, including the fallback card, start searchFromRelated with their text; the
        // host activity must be a SearchActivity.
        if (resourceDto instanceof TextDto) {
            Logger2.debug("SearchCardsFragment", "onClick: resourceDto is SearchSuggestDto");
            ((SearchActivity) getActivity()).searchFromRelated(((TextDto) resourceDto).getText().toString(), resourceDto);

        } else {
            Logger2.debug("SearchCardsFragment", "onClick: resourceDto is gameDto");
            super.onItemClick(view, statView, resourceDto, exposureParams);
        }
        TraceWeaver.o(84267);
    }


    public SearchSuggestFragment() {
        super();
        TraceWeaver.i(84236);
        TraceWeaver.o(84236);
    }

    public void loadSuggestions(String keyword) {
        TraceWeaver.i(84247);
        this.keyword = keyword;
        if (getPresenter() != null) {
            // Without network the no-internet view is shown and the list is left as it was. The
            // keyword is already stored, so retry can use it.
            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) &&
                    !NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                getPresenter().getErrorViewHelper().showNoInternet();
                TraceWeaver.o(84247);
                return;
            }
            getPresenter().resetList();
            // The request is made only when checkLoadable allows it. With no presenter the keyword
            // is still stored but nothing is loaded.
            if (getPresenter().checkLoadable()) {
                SearchRepository.getInstance().searchSuggest(keyword, this);
            }
        }
        TraceWeaver.o(84247);
    }

    /**
     * Retry reuses the keyword stored by the last loadSuggestions call.
     */
    private void onRetryClick(View view) {
        loadSuggestions(keyword);
    }

    @Override
    public void bindView(View view, Object data) {
        TraceWeaver.i(84277);
        TraceWeaver.o(84277);
    }

    /**
     * Paging requests do nothing here; suggestions load only through loadSuggestions.
     */
    @Override
    public void loadPage(int page, int pageSize, CardListReqType reqType) {
        TraceWeaver.i(84242);
        TraceWeaver.o(84242);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(84279);
        PageStatInfo tracker = new PageStatInfo("80", "802");
        TraceWeaver.o(84279);
        return tracker;
    }

    @Override
    public void reportEvent(int position, ResourceDto dto, Map<String, String> compose) {
        TraceWeaver.i(84274);
        TraceWeaver.o(84274);
    }
}
