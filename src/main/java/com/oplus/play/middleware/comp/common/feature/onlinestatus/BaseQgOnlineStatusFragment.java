/*
 * Base fragment that keeps the shared OnlineStatusSubscriber pointed at the users shown in its
 * list. Becoming visible or resuming adds a scroll listener and subscribes this fragment. Becoming
 * invisible or pausing removes the listener and unsubscribes, which clears the subscriber's
 * listener and resets the status manager. Whenever scrolling stops, the subscription is restarted
 * so computeSubscribeUids collects the uids tagged on the rows now on screen. Subclasses supply
 * the list through getListView and receive updates through onUsersOnlineStatusChange.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.nearme.play.uiwidget.QgListView;
import app.storage.GameStorage;

import java.util.Collection;
import java.util.HashSet;

public abstract class BaseQgOnlineStatusFragment extends BaseQgFragment implements OnlineStatusListener {
    AbsListView.OnScrollListener scrollListener;
    /**
     * Reused by every computeSubscribeUids call; the set returned is this field, so the next call
     * clears and refills it.
     */
    private final HashSet<String> uids;


    public BaseQgOnlineStatusFragment() {
        TraceWeaver.i(106426);
        // Created once and reused, so dispatchInvisible and onPause remove the same instance that
        // onFragmentVisible and onResume added.
        scrollListener = new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(106390);
                TraceWeaver.o(106390);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(106392);
                // Recomputing only at SCROLL_STATE_IDLE avoids resubscribing on every frame of a
                // fling. startSubscription also makes this fragment the subscriber's current
                // listener again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    OnlineStatusSubscriber.getInstance().startSubscription(BaseQgOnlineStatusFragment.this);
                }
                TraceWeaver.o(106392);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(106396);
                TraceWeaver.o(106396);
            }
        };
        uids = new HashSet<>();
        TraceWeaver.o(106426);
    }


    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(106446);
        super.dispatchInvisible();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        OnlineStatusSubscriber.getInstance().unsubscribe();
        TraceWeaver.o(106446);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(106437);
        super.onFragmentVisible();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        // subscribe skips the call when a listener of the same class is already subscribed, so
        // being called from both onFragmentVisible and onResume does not start a second
        // subscription.
        OnlineStatusSubscriber.getInstance().subscribe(this);
        TraceWeaver.o(106437);
    }


    @Override
    public HashSet<String> computeSubscribeUids() {
        TraceWeaver.i(106452);
        ListView listView = getListView();
        if (listView != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            // Keeps the loop bound no larger than lastPosition when the list reports a negative
            // first position.
            if (firstPosition <= 0) {
                firstPosition = 0;
            }
            uids.clear();
            // the visible rows are the children 0 .. last - first
            for (int i = 0; i <= lastPosition - firstPosition; i++) {
                View view = listView.getChildAt(i);
                if (view != null) {
                    // The Collection tag takes precedence; the String tag is read only when the
                    // Collection tag is absent or of another type.
                    if (view.getTag(GameStorage.IntConstants.first) != null && view.getTag(GameStorage.IntConstants.first) instanceof Collection) {
                        Collection<String> uids2 = (Collection<String>) view.getTag(GameStorage.IntConstants.first);
                        uids.addAll(uids2);
                    } else if (view.getTag(GameStorage.IntConstants.second) != null && view.getTag(GameStorage.IntConstants.second) instanceof String) {
                        String uid = (String) view.getTag(GameStorage.IntConstants.second);
                        uids.add(uid);
                    }
                }
            }
            if (uids.size() != 0) {
                TraceWeaver.o(106452);
                return uids;
            }
        }
        TraceWeaver.o(106452);
        return null;
    }

    @Override
    public void onPause() {
        TraceWeaver.i(106441);
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        OnlineStatusSubscriber.getInstance().unsubscribe();
        TraceWeaver.o(106441);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(106429);
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusSubscriber.getInstance().subscribe(this);
        TraceWeaver.o(106429);
    }

    protected abstract QgListView getListView();
}
