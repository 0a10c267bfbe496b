/*
 * Shared base for the search screen's card fragments: it inflates a common layout, builds a
 * SearchCardListPresenter in initEvents and forwards card binding, exposure, click and event
 * callbacks to that presenter. Loaded pages arrive through onCardsLoaded, which shows an
 * empty-result message, a request error or the rendered cards. Because the activity switches
 * fragments by hiding and showing them, onHiddenChanged pauses and resumes the presenter.
 * onDestroy drops the presenter; after that getPresenter returns null and each forwarding callback
 * does nothing.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import card.list.CardListController;

import app.stat2.PageStatReporter;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.ui.presenter.SearchCardListPresenter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.view.behavior.ToolbarBehavior;

import id.StringRes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import app.resource.ids2.ResIdGroup;
import app.resource.ids2.ResIds;

import app.search4.SearchRepository;

import app.model.CardPage;

import searchstat.SearchStatHelper;

import app.card.bind.CardEventListener;

public abstract class SearchCardsFragment extends BaseCardsFragment implements CardListController.LoadRequester,
    CardEventListener, SearchRepository.SearchResultListener {
    /**
     * Created in initEvents and nulled in onDestroy; it also observes the view lifecycle.
     */
    protected SearchCardListPresenter cardPresenter;
    protected View contentView2;

    private ToolbarBehavior toolbarBehavior;
    /**
     * Global-layout listener on the window decor view, kept in a field so attachToolbarBehavior
     * can unregister it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SearchCardsFragment() {
        TraceWeaver.i(83562);
        TraceWeaver.o(83562);
    }

    /**
     * Builds the ToolbarBehavior on the first global layout after initEvents, then unregisters the
     * listener so later layouts do not build another.
     */
    private void attachToolbarBehavior(View toolbar, View decor) {
        if (toolbarBehavior == null) {
            toolbarBehavior = new ToolbarBehavior(BaseApp.getSharedBaseApp(), toolbar, recyclerSwitchView);
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(83566);
        View view = inflater.inflate(ResIdGroup.firstId, container, false);
        TraceWeaver.o(83566);
        return view;
    }

    @Override
    protected void initData() {
        TraceWeaver.i(83614);
        TraceWeaver.o(83614);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(83569);

        contentView2 = findView(ResIds.contentViewId);

        // The presenter gets this fragment in its constructor and again as callback. The content
        // view starts hidden until onCardsLoaded decides what to show.
        cardPresenter = new SearchCardListPresenter(this, recyclerSwitchView, contentView, null,
            this, 0);
        cardPresenter.setActivity(getActivity());
        contentView.setVisibility(View.GONE);
        getViewLifecycleOwner().getLifecycle().addObserver(cardPresenter);
        cardPresenter.setCallBack(this);

        // The toolbar is looked up in the activity layout; if it is missing, no listener is
        // registered and no behavior is attached.
        if (getActivity() != null) {
            View toolbarView = getActivity().findViewById(ResIds.toolbarId);
            if (toolbarView != null) {
                View windowDecorView = getActivity().getWindow().getDecorView();
                layoutListener = () -> attachToolbarBehavior(toolbarView, windowDecorView);

                windowDecorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(layoutListener);
            }
        }
        TraceWeaver.o(83569);
    }

    protected void pauseCards() {
        TraceWeaver.i(83621);
        if (getPresenter() != null) {
            getPresenter().onPause2();
        }
        TraceWeaver.o(83621);
    }

    /**
     * Showing a recommend or suggest fragment also reports a page enter and flushes pending page
     * stats through onLeavePage; the result fragment skips that step.
     */
    protected void resumeCards() {
        TraceWeaver.i(83617);
        if (!(this instanceof SearchResultFragment)) {
            onLeavePage();
        }

        if (getPresenter() != null) {
            getPresenter().onResume2();
        }
        TraceWeaver.o(83617);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(83662);
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }

        if (toolbarBehavior != null) {
            toolbarBehavior = null;
        }

        if (layoutListener != null) {
            layoutListener = null;
        }
        TraceWeaver.o(83662);
    }

    /**
     * Fires when showFragment in the activity hides or shows this fragment; hidden fragments pause
     * their cards and shown ones resume them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(83629);
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseCards();
        } else {
            resumeCards();
        }
        TraceWeaver.o(83629);
    }

    protected void onLeavePage() {
        TraceWeaver.i(83626);
        SearchStatHelper.reportPageEnter();
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(83626);
    }

    /**
     * This and the following CardEventListener callbacks forward to the presenter and do nothing
     * once onDestroy has cleared it.
     */
    @Override
    public void bindCard(View cardView, String moduleKey, CardDto cardDto) {
        TraceWeaver.i(83638);
        if (getPresenter() != null) {
            getPresenter().bindCard(cardView, moduleKey, cardDto);
        }
        TraceWeaver.o(83638);
    }

    @Override
    public void bindView(View view, Object data) {
        TraceWeaver.i(83652);
        if (getPresenter() != null) {
            getPresenter().bindView(view, data);
        }

        TraceWeaver.o(83652);
    }

    @Override
    public void onCardExpose(Context context, int posKey, ResourceDto resourceDto,
                             ConcurrentHashMap<String, Object> reportObjMap) {
        TraceWeaver.i(83640);
        if (getPresenter() != null) {
            getPresenter().onCardExpose(context, posKey, resourceDto, reportObjMap);
        }
        TraceWeaver.o(83640);
    }

    @Override
    public void onItemClick(View card, View view, ResourceDto resourceDto, CardEventListener.ExposureParams extendParams) {
        TraceWeaver.i(83631);
        Logger2.debug("SearchCardsFragment", "onClick: " + getPresenter());
        if (getPresenter() != null) {
            getPresenter().onItemClick(card, view, resourceDto, extendParams);
        }
        TraceWeaver.o(83631);
    }

    @Override
    public void reportEvent(int eventId, ResourceDto resourceDto, Map<String, String> ext) {
        TraceWeaver.i(83657);
        if (getPresenter() != null) {
            getPresenter().reportEvent(eventId, resourceDto, ext);
        }
        TraceWeaver.o(83657);
    }

    protected SearchCardListPresenter getPresenter() {
        TraceWeaver.i(83583);
        SearchCardListPresenter result = cardPresenter;
        TraceWeaver.o(83583);
        return result;
    }

    /**
     * Returns early if the presenter or content view is gone. On success with no cards it shows
     * the no-result message, on success with cards it renders them, and on failure it shows the
     * request error.
     */
    @Override
    public void onCardsLoaded(boolean success, CardPage cardPage, String moduleKey) {
        TraceWeaver.i(83591);

        if (cardPresenter == null || contentView == null) {
            TraceWeaver.o(83591);
            return;
        }

        if (success) {
            List<CardDto> cardList = cardPage.getCards();
            if (cardList == null || cardList.size() == 0) {
                contentView.setVisibility(View.GONE);
                cardPresenter.getRecyclerView().setVisibility(View.GONE);
                cardPresenter.getErrorViewHelper().showSearchNoResult(StringRes.emptyResultText);
            } else {
                contentView.setVisibility(View.GONE);
                cardPresenter.getRecyclerView().setVisibility(View.VISIBLE);

                // Tags every resource with its card index; srcPosInCard is also set to the card
                // index, but only for cards holding exactly one resource. For example, with card A
                // holding one resource and card B holding three, A's gets cardPos 0 and
                // srcPosInCard 0, while B's three get cardPos 1 and keep their srcPosInCard.
                for (int cardPos = 0; cardPos < cardList.size(); cardPos++) {
                    List<ResourceDto> resourceList = cardList.get(cardPos).getResourceDtoList();
                    for (ResourceDto resourceDto : resourceList) {
                        resourceDto.setCardPos(cardPos);
                        if (resourceList.size() == 1) {
                            resourceDto.setSrcPosInCard(cardPos);
                        }
                    }
                }

                cardPresenter.renderView(cardPage, CardListReqType.NORMAL);
            }
        } else {
            cardPresenter.getErrorViewHelper().showRequestError();
        }

        TraceWeaver.o(83591);
    }

    @Override
    public void onLoadStateChanged(boolean isLoading) {
        TraceWeaver.i(83587);
        TraceWeaver.o(83587);
    }

}
