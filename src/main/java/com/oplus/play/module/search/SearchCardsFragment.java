/*
 * Base for the three search pages: inflates a shared card list layout, builds a
 * SearchCardListPresenter over it and forwards every card callback to that presenter. Subclasses
 * pass loaded cards to onDataLoaded, which numbers card positions before showing them. Showing or
 * hiding the fragment resumes or pauses the presenter, because a hide or show does not move the
 * fragment's lifecycle. Pages other than the result page also re-send the page-enter stat each
 * time they are shown.
 */
package com.oplus.play.module.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import app.stat2.PageStatReporter;
import com.nearme.play.module.base.cards.BaseCardsFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import cardclick.CardItemClickCallback;

import card.list.CardListController;

import cardload.LoadType;

import cardresult.CardListResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import searchstat.SearchStatHelper;

public abstract class SearchCardsFragment extends BaseCardsFragment implements CardListController.LoadRequester, CardItemClickCallback, SearchSessionManager.Listener {
    /**
     * Created in loadData and nulled in onDestroy; every forwarding method null-checks it, so
     * callbacks outside that span are dropped.
     */
    protected SearchCardListPresenter presenter2;
    protected View mantleView;

    public SearchCardsFragment() {
        TraceWeaver.i(93403);
        TraceWeaver.o(93403);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(93408);
        View contentView = inflater.inflate(R.layout.fragment_search_card_list, container, false);
        TraceWeaver.o(93408);
        return contentView;
    }

    @Override
    protected void loadData() {
        TraceWeaver.i(93413);
        mantleView = findViewById(R.id.search_mantle);
        // The fragment is both the load requester and the click callback of its own presenter, so
        // card events come back here and are handed to the presenter by the methods below.
        presenter2 = new SearchCardListPresenter(this, recyclerView,
                loadingView, errorView, this, 0);
        presenter2.attachActivity(getActivity());
        loadingView.setVisibility(View.GONE);
        // Observing the view lifecycle gives the presenter resume, pause, stop and destroy events;
        // the presenter holds back resume while this fragment is hidden.
        getViewLifecycleOwner().getLifecycle().addObserver(presenter2);
        presenter2.setCallBack(this);
        TraceWeaver.o(93413);
    }

    protected SearchCardListPresenter getPresenter() {
        TraceWeaver.i(93418);
        SearchCardListPresenter presenter = presenter2;
        TraceWeaver.o(93418);
        return presenter;
    }

    @Override
    public void onLoadResult(boolean success) {
        TraceWeaver.i(93421);
        TraceWeaver.o(93421);
    }

    @Override
    public void onDataLoaded(boolean success, CardListResult result) {
        TraceWeaver.i(93424);
        // Results are dropped once the presenter or the loading view is gone.
        if (presenter2 == null || loadingView == null) {
            TraceWeaver.o(93424);
            return;
        }
        if (success) {
            List<CardDto> list = result.getCards();
            // An empty list hides both the loading view and the list, so neither is shown.
            if (list.size() == 0) {
                loadingView.setVisibility(View.GONE);
                presenter2.getListContainer().setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                presenter2.getListContainer().setVisibility(View.VISIBLE);
                // cardPos is the card's index in the list; srcPosInCard is set to that same index
                // only for cards with one resource, and the rest keep their own. Example: card A
                // with one item and card B with three give A's item cardPos 0 and srcPosInCard 0,
                // and B's items cardPos 1 with srcPosInCard unchanged; the presenter later reports
                // these as card_pos and pos.
                for (int i = 0; i < list.size(); i++) {
                    List<ResourceDto> resourceDtoList = list.get(i).getResourceDtoList();
                    for (ResourceDto pt : resourceDtoList) {
                        pt.setCardPos(i);
                        if (resourceDtoList.size() == 1) {
                            pt.setSrcPosInCard(i);
                        }
                    }
                }
                presenter2.showCardList(result, LoadType.NORMAL);
            }
        } else {
            presenter2.getLoadStateHelper().showError();
        }
        TraceWeaver.o(93424);
    }

    @Override
    protected void initData() {
        TraceWeaver.i(93435);
        TraceWeaver.o(93435);
    }

    //-------- hide/show & onResume/onPause lifecycle ----------//
    protected void pausePresenter() {
        TraceWeaver.i(93442);
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        TraceWeaver.o(93442);
    }

    protected void resumePresenter() {
        TraceWeaver.i(93440);
        // The result page is left out of the page-enter report; the other pages report entry again
        // and flush pending stats each time they become visible.
        if (!(this instanceof SearchResultFragment)) {
            refreshStatPage();
        }
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        TraceWeaver.o(93440);
    }

    protected void refreshStatPage() {
        TraceWeaver.i(93443);
        SearchStatHelper.reportPageEnter();
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(93443);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(93444);
        super.onHiddenChanged(hidden);
        // Hiding pauses the presenter and showing resumes it; together with the presenter's
        // isHidden check in onResume, a hidden page stays paused.
        if (hidden) {
            pausePresenter();
        } else {
            resumePresenter();
        }
        TraceWeaver.o(93444);
    }

    //-------- item callback proxy ----------//
    @Override
    public void onItemClick(View parent, View itemView, ResourceDto data, CardItemClickCallback.GameClickExtra extra) {
        TraceWeaver.i(93446);
        if (getPresenter() != null) {
            getPresenter().onItemClick(parent, itemView, data, extra);
        }
        TraceWeaver.o(93446);
    }

    @Override
    public void onItemAction(Context context, int position, ResourceDto data, ConcurrentHashMap<String, Object> map) {
        TraceWeaver.i(93450);
        if (getPresenter() != null) {
            getPresenter().onItemAction(context, position, data, map);
        }
        TraceWeaver.o(93450);
    }

    @Override
    public void onButtonClick(View view, String source, CardDto data) {
        TraceWeaver.i(93448);
        if (getPresenter() != null) {
            getPresenter().onButtonClick(view, source, data);
        }
        TraceWeaver.o(93448);
    }

    @Override
    public void onViewBound(View parent, Object v) {
        TraceWeaver.i(93455);
        if (getPresenter() != null) {
            getPresenter().onViewBound(parent, v);
        }
        TraceWeaver.o(93455);
    }

    @Override
    public void onItemExposed(int action, ResourceDto data, Map<String, String> map) {
        TraceWeaver.i(93459);
        if (getPresenter() != null) {
            getPresenter().onItemExposed(action, data, map);
        }
        TraceWeaver.o(93459);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(93466);
        super.onDestroy();
        // Nulling the presenter after destroying it turns any later forwarded callback into a
        // no-op.
        if (presenter2 != null) {
            presenter2.onDestroy();
            presenter2 = null;
        }
        TraceWeaver.o(93466);
    }
}
