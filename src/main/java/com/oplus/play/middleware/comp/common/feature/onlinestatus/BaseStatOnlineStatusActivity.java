/*
 * Base activity that keeps the shared OnlineStatusSubscriber aimed at the users visible in its
 * list. It works like BaseQgOnlineStatusFragment but uses only the activity lifecycle. onResume
 * attaches the scroll listener and subscribes this activity, and onPause detaches it and
 * unsubscribes. When scrolling comes to rest, the subscription is restarted so the uids are
 * recomputed from the rows then on screen. Subclasses provide the list through getListView and
 * handle updates in onUsersOnlineStatusChange.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import app.storage.GameStorage;

import java.util.Collection;
import java.util.HashSet;

public abstract class BaseStatOnlineStatusActivity extends BaseStatActivity implements OnlineStatusListener {
    AbsListView.OnScrollListener scrollListener;
    /**
     * Backing set for computeSubscribeUids; the method returns this same object, so each call
     * overwrites the contents of the previous result.
     */
    private final HashSet<String> uids;

    public BaseStatOnlineStatusActivity() {
        TraceWeaver.i(106501);
        // One instance for the whole activity lifetime, so onPause removes exactly the listener
        // that onResume added.
        scrollListener = new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(106475);
                TraceWeaver.o(106475);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(106479);
                // Only the idle state triggers a new subscription; other scroll states and
                // onScroll callbacks are ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    OnlineStatusSubscriber.getInstance().startSubscription(BaseStatOnlineStatusActivity.this);
                }
                TraceWeaver.o(106479);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(106483);
                TraceWeaver.o(106483);
            }
        };
        uids = new HashSet<>();
        TraceWeaver.o(106501);
    }

    @Override
    public HashSet<String> computeSubscribeUids() {
        TraceWeaver.i(106511);
        ListView listView = getListView();
        if (listView != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            if (firstPosition <= 0) {
                firstPosition = 0;
            }
            uids.clear();
            // the visible rows are the children 0 .. last - first
            for (int i = 0; i <= lastPosition - firstPosition; i++) {
                View view = listView.getChildAt(i);
                if (view != null) {
                    if (view.getTag(GameStorage.IntConstants.first) != null && view.getTag(GameStorage.IntConstants.first) instanceof Collection) {
                        Collection<String> uids2 = (Collection<String>) view.getTag(GameStorage.IntConstants.first);
                        uids.addAll(uids2);
                    } else if (view.getTag(GameStorage.IntConstants.second) != null && view.getTag(GameStorage.IntConstants.second) instanceof String) {
                        String uid = (String) view.getTag(GameStorage.IntConstants.second);
                        uids.add(uid);
                    }
                }
            }
            // An empty result becomes null; OnlineStatusSubscriber treats null and empty alike
            // when deciding whether to retry.
            if (uids.size() != 0) {
                TraceWeaver.o(106511);
                return uids;
            }
        }
        TraceWeaver.o(106511);
        return null;
    }

    @Override
    public void onPause() {
        TraceWeaver.i(106507);
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        // Clears the subscriber's listener and subscribed flag, so the next onResume subscribes
        // again even for this same activity.
        OnlineStatusSubscriber.getInstance().unsubscribe();
        TraceWeaver.o(106507);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(106503);
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusSubscriber.getInstance().subscribe(this);
        TraceWeaver.o(106503);
    }

    protected abstract QgListView getListView();
}
