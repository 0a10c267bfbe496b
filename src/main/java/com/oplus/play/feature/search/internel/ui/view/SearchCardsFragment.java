/*
 * Abstract base for the search page's card lists. It builds a SearchCardListPresenter over the
 * inherited recycler and empty views, ties it to the view lifecycle, and forwards card clicks,
 * jumps, button clicks and exposures to it while it exists. Loaded data arrives through
 * onDataLoaded, which stamps card positions on every resource and then either hands the list to
 * the presenter or shows an empty or no-network status. If the host activity has the tab view, a
 * one-shot global layout listener links that view and the recycler through a ToolbarBehavior.
 * Hiding pauses the presenter, showing resumes it, and onDestroy drops the presenter, behavior and
 * listener.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import statistics.AssignmentPageHelper;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.feature.search.internel.ui.presenter.SearchCardListPresenter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.view.behavior.ToolbarBehavior;

import cardaction.CardActionListener;

import searchcore.SearchManager;

import cardcontroller.BaseCardController;

import searchstat.SearchStatHelper;

import logging.Logger;

import id.StringRes;

import gamelist.GameListResult;

import searchres.Layouts;
import searchres.ViewIds;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses in this package override onDataLoaded to adjust or react to the data and then call
 * this version last, so the position stamping and status handling here always run after their
 * changes.
 */
public abstract class SearchCardsFragment extends BaseCardsFragment implements BaseCardController.CardListener,
        CardActionListener, SearchManager.SearchCallback {

    /**
     * Null before initPresenter and again after onDestroy, which is why every forwarding method
     * checks getPresenter() before use.
     */
    protected SearchCardListPresenter presenter;
    /**
     * Looked up in initPresenter; subclasses may fade it out or hide it.
     */
    protected View placeholderView;
    private ToolbarBehavior toolbarBehavior;
    /**
     * Kept as a field so the same listener instance can be passed to removeOnGlobalLayoutListener
     * once the behavior exists.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Called on each global layout of the decor view until the listener is removed. The null check
     * means only the first call builds a behavior, and the removal stops later calls.
     */
    private void initToolbarBehavior(View tabLayout, View decor) {
        //只创建一次，创建后移除布局监听
        if (toolbarBehavior == null) {
            toolbarBehavior = new ToolbarBehavior(BaseApp.getInstance(), tabLayout, recyclerView);
            ViewTreeObserver vto = decor.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDataLoaded(boolean success, GameListResult data, String sceneCode) {
        // If either the presenter or the empty view is missing, the result is dropped with no
        // status change.
        if (presenter != null && null != emptyView) {
            if (success) {
                List<CardDto> cardDtoList = data.getCardDtos();
                // A null or empty card list hides both the empty view and the card container and
                // shows the empty message in the status view instead.
                if (null == cardDtoList || cardDtoList.size() == 0) {
                    emptyView.setVisibility(View.GONE);
                    presenter.getCardContainer().setVisibility(View.GONE);
                    // 数据空
                    presenter.getStatusView().showEmpty(StringRes.emptyResultText);
                } else {
                    emptyView.setVisibility(View.GONE);
                    presenter.getCardContainer().setVisibility(View.VISIBLE);
                    // Each resource gets its card's index as cardPos, and a resource that is alone
                    // in its card also gets that index as srcPosInCard. For cards [A with 2 items,
                    // B with 1 item], A's resources get cardPos 0, and B's resource gets cardPos 1
                    // and srcPosInCard 1.
                    for (int position = 0; position < cardDtoList.size(); position++) {
                        int cardPos = position;
                        CardDto cardDto = cardDtoList.get(position);
                        List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
                        for (ResourceDto resourceDto : resourceDtos) {
                            resourceDto.setCardPos(cardPos);
                            if (resourceDtos.size() == 1) {
                                resourceDto.setSrcPosInCard(cardPos);
                            }
                        }
                    }
                    // Positions are stamped before the data is handed over, so the presenter
                    // receives the already-numbered resources.
                    presenter.setData(data, CardListReqType.NORMAL);
                }
            } else {
                // Every failed load shows the no-network state here, whatever the cause;
                // subclasses that want a different message handle failure before calling this.
                presenter.getStatusView().showNoNetwork();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNoResult(boolean isRefresh) {

    }

    @Override
    protected void initPresenter() {
        placeholderView = findViewById(ViewIds.v_placeholder);
        presenter = new SearchCardListPresenter(this, recyclerView, emptyView, null, this, 0);
        presenter.bindActivity(getActivity());
        // The empty view starts hidden; the status view shown through the presenter is used for
        // loading, empty and error states.
        emptyView.setVisibility(View.GONE);
        // The presenter is added as an observer of the view's lifecycle rather than the
        // fragment's, so it follows view creation and destruction.
        getViewLifecycleOwner().getLifecycle().addObserver(presenter);
        presenter.setCallback(this);

        // The toolbar behavior is set up only when an activity is attached and it contains the tab
        // view; otherwise no listener is registered and toolbarBehavior stays null.
        if (getActivity() != null) {
            View tabLayout = getActivity().findViewById(ViewIds.iv_tab);
            if (tabLayout != null) {
                View decor = getActivity().getWindow().getDecorView();
                // Creation is deferred to the decor view's next global layout pass instead of
                // happening immediately.
                layoutListener = () -> initToolbarBehavior(tabLayout, decor);
                decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(Layouts.frag_search_cards, container, false);
    }

    protected void pausePresenter() {
        if (getPresenter() != null) {
            getPresenter().pause();
        }
    }

    protected void resumePresenter() {
        // SearchResultFragment reports page statistics itself when its results arrive, so the base
        // skips them for that subclass.
        if (!(this instanceof SearchResultFragment)) {
            reportPageStat();
        }
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    protected void reportPageStat() {
        SearchStatHelper.reportPageShow();
        AssignmentPageHelper.reportListPage();
    }

    @Override
    public void onViewClick(View v, Object tag) {
        if (getPresenter() != null) {
            getPresenter().onViewClick(v, tag);
        }
    }

    @Override
    public void onJump(Context context, int startPos, ResourceDto resourceDto,
            ConcurrentHashMap<String, Object> extendMap) {
        if (getPresenter() != null) {
            getPresenter().onJump(context, startPos, resourceDto, extendMap);
        }
    }

    @Override
    public void onItemClick(View view, View clickView, ResourceDto resourceDto,
            CardActionListener.CardActionExtra extra) {
        // Logs the current presenter, which shows null once onDestroy has run.
        Logger.debug("SearchCardsFragment", "onClick: " + getPresenter());
        if (getPresenter() != null) {
            getPresenter().onItemClick(view, clickView, resourceDto, extra);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the superclass teardown, then cleared so later
        // callbacks become no-ops through the null checks.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        if (toolbarBehavior != null) {
            toolbarBehavior = null;
        }

        if (layoutListener != null) {
            layoutListener = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions, not only the normal lifecycle, drive pausing and resuming,
        // so hidden fragments stop their presenters.
        if (hidden) {
            pausePresenter();
        } else {
            resumePresenter();
        }
    }

    @Override
    public void onButtonClick(View view, String param, CardDto cardDto) {
        if (getPresenter() != null) {
            getPresenter().onButtonClick(view, param, cardDto);
        }
    }

    @Override
    public void onResourceExpose(int cardPos, ResourceDto resource, Map<String, String> customData) {
        if (getPresenter() != null) {
            getPresenter().onResourceExpose(cardPos, resource, customData);
        }
    }

    /**
     * Subclasses go through this accessor; overriding it would change the target of every
     * forwarded call.
     */
    protected SearchCardListPresenter getPresenter() {
        return presenter;
    }
}
