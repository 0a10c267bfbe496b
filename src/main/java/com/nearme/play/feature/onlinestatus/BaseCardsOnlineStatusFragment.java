/*
 * Keeps an online-status subscription in step with the fragment's lifecycle and the card list's
 * scroll state. Resuming or becoming visible attaches a scroll listener to the shared card
 * RecyclerView and subscribes this fragment with the OnlineStatusSubscriber singleton. Pausing or
 * dispatchInvisible detaches the listener and unsubscribes. Each time scrolling stops, the
 * listener asks the subscriber to start a subscription for this fragment. computeSubscribeUids
 * supplies the tags gathered from the cards on screen at that moment.
 */
package com.nearme.play.feature.onlinestatus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import card.list.CardListController;

import com.nearme.play.app.App;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusListener;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusSubscriber;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import preload.PreloadManager;

import app.storage.GameStorage;

import java.util.Collection;
import java.util.HashSet;

public abstract class BaseCardsOnlineStatusFragment extends QgCardsFragment implements OnlineStatusListener {
    /**
     * Created once in the constructor, so the instance removed on pause is the same one added on
     * resume.
     */
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Reused across calls: computeSubscribeUids clears and refills it and returns this same set,
     * so a caller holding an earlier result sees it change on the next call.
     */
    private final HashSet<String> visibleTags;

    public BaseCardsOnlineStatusFragment() {
        TraceWeaver.i(129051);
        scrollListener = new RecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(129043);
            TraceWeaver.o(129043);
        }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                TraceWeaver.i(129047);
                // Only the idle state triggers a request, so a fling produces one request when it
                // stops rather than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    OnlineStatusSubscriber.getInstance().startSubscription(BaseCardsOnlineStatusFragment.this);
                }
                TraceWeaver.o(129047);
            }
        };
        visibleTags = new HashSet<>();
        TraceWeaver.o(129051);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(129052);
        super.onResume();
        // The view comes from the preload presenter and may be null, in which case no listener is
        // attached but subscribe still runs.
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(scrollListener);
        }
        //订阅开启
        OnlineStatusSubscriber.getInstance().subscribe(this);
        TraceWeaver.o(129052);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(129054);
        super.onFragmentVisible();
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(scrollListener);
        }
        //订阅开启
        OnlineStatusSubscriber.getInstance().subscribe(this);

        TraceWeaver.o(129054);
    }

    /**
     * Undoes onResume; the removal relies on the scrollListener field holding the very instance
     * that was added.
     */
    @Override
    public void onPause() {
        TraceWeaver.i(129055);
        super.onPause();
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        //订阅停止
        OnlineStatusSubscriber.getInstance().unsubscribe();
        TraceWeaver.o(129055);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(129056);
        super.dispatchInvisible();
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        //订阅停止
        OnlineStatusSubscriber.getInstance().unsubscribe();
        TraceWeaver.o(129056);
    }

    /**
     * Collects string tags from the card views laid out between the first and last visible
     * positions; with no RecyclerView or no layout manager it returns a new empty set instead of
     * the shared one.
     */
    @Override
    public HashSet<String> computeSubscribeUids() {
        TraceWeaver.i(129058);
        RecyclerListSwitchView2 view = getRecyclerView();
        if (view == null) {
            HashSet<String> set = new HashSet<>();
            TraceWeaver.o(129058);
            return set;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            HashSet<String> set = new HashSet<>();
            TraceWeaver.o(129058);
            return set;
        }
        int firstItemPosition = LayoutManagerUtil.findFirstVisibleItemPosition(layoutManager);
        int lastItemPosition = LayoutManagerUtil.findLastVisibleItemPosition(layoutManager);
        // Adapter positions are clamped to the item range and resolved to views through the
        // layout manager.
        if (firstItemPosition <= 0) {
            firstItemPosition = 0;
        }
        // findViewByPosition can return null for a position that is not laid out; the null check
        // covers that.
        if (lastItemPosition >= layoutManager.getItemCount()) {
            lastItemPosition = layoutManager.getItemCount() - 1;
        }

        visibleTags.clear();

        // Example: first -1 and last 5 with 4 items clamp to positions 0..3; with 0 items last
        // becomes -1 and the loop does not run, leaving the set empty.
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null) {
                // A Collection under the first key takes precedence; the String under the second
                // key is used only when the first tag is not a Collection, and views with neither
                // add nothing.
                Object tag = child.getTag(GameStorage.IntConstants.first);
                Object tag1 = child.getTag(GameStorage.IntConstants.second);
                if (tag instanceof Collection) {
                    // Unchecked cast: the collection's elements are assumed to be Strings.
                    visibleTags.addAll((Collection<? extends String>) tag);
                } else if (tag1 instanceof String) {
                    visibleTags.add((String) tag1);
                }
            }
        }
        TraceWeaver.o(129058);
        return visibleTags;
    }

    /**
     * Returns the RecyclerView held by the preload presenter rather than one found in this
     * fragment's own view; null when getPresenter() returns null.
     */
    public RecyclerListSwitchView2 getRecyclerView() {
        TraceWeaver.i(129057);
        CardListController cardListController = PreloadManager.getInstance(App.getSharedApp()).getPresenter();
        if (null != cardListController) {
            RecyclerListSwitchView2 view = cardListController.getRecyclerView();
            TraceWeaver.o(129057);
            return view;
        }
        TraceWeaver.o(129057);
        return null;
    }
}
