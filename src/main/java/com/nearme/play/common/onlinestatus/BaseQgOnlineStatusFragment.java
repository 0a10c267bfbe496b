/*
 * Ties a list screen hosted in a fragment to the shared online status manager. While the fragment
 * is shown or resumed, it attaches itself as a provider and listens to scroll changes on the
 * subclass's list. When it is hidden or paused, it removes that listener and detaches. Each time
 * scrolling comes to rest, the manager is asked to refresh, and it can pull the ids of on-screen
 * rows through getVisibleIds, which reads ids stored on row views as tags.
 */
package com.nearme.play.common.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.nearme.play.uiwidget.QgListView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collection;
import java.util.HashSet;

import viewtag.ViewTags;

import qg.OnlineStatusManager;
import qg.OnlineStatusProvider;

public abstract class BaseQgOnlineStatusFragment extends BaseQgFragment implements OnlineStatusProvider {
    /**
     * Built once in the constructor, so the very object added on show or resume is the one removed
     * on hide or pause.
     */
    AbsListView.OnScrollListener scrollListener;
    /**
     * Reused on every getVisibleIds call, which clears and refills it, so a set returned earlier
     * changes contents on the next call.
     */
    private final HashSet<String> visibleIds;

    public BaseQgOnlineStatusFragment() {
        TraceWeaver.i(101625);
        this.scrollListener = new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(101597);
                TraceWeaver.o(101597);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                TraceWeaver.i(101608);
                TraceWeaver.o(101608);
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                TraceWeaver.i(101600);
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so a refresh runs once when a drag or
                // fling stops, not on every scroll frame.
                if (i == 0) {
                    OnlineStatusManager.getInstance().refresh(BaseQgOnlineStatusFragment.this);
                }
                TraceWeaver.o(101600);
            }
        };
        this.visibleIds = new HashSet<>();
        TraceWeaver.o(101625);
    }

    /**
     * May return null; each caller checks for that and then skips the listener work but still
     * attaches or detaches the provider.
     */
    protected abstract QgListView getListView();

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(101640);
        super.onFragmentGone();
        if (getListView() != null) {
            getListView().removeOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().detach();
        TraceWeaver.o(101640);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(101634);
        super.onFragmentVisible();
        if (getListView() != null) {
            getListView().addOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().attach(this);
        TraceWeaver.o(101634);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(101637);
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().detach();
        TraceWeaver.o(101637);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(101628);
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().attach(this);
        TraceWeaver.o(101628);
    }

    // Collects the ids tagged on the visible rows; null when there are none.
    @Override
    public HashSet<String> getVisibleIds() {
        TraceWeaver.i(101645);
        ListView listView = getListView();
        if (listView != null) {
            int firstVisiblePosition = 0;
            // Walks the attached children from index 0 through childCount-1; with 5 children it
            // reads 0..4, and with none the loop body never runs.
            int lastVisiblePosition = listView.getChildCount() - 1;
            if (firstVisiblePosition <= 0) {
                firstVisiblePosition = 0;
            }
            if (lastVisiblePosition > listView.getChildCount()) {
                lastVisiblePosition = listView.getChildCount();
            }
            this.visibleIds.clear();
            while (firstVisiblePosition <= lastVisiblePosition) {
                View childAt = listView.getChildAt(firstVisiblePosition);
                if (childAt != null) {
                    // A row tagged with an id collection contributes all of those ids, and its
                    // single-id tag is then ignored; only rows without a collection fall back to
                    // the String id.
                    if (childAt.getTag(ViewTags.idListTag) != null && (childAt.getTag(ViewTags.idListTag) instanceof Collection)) {
                        this.visibleIds.addAll((Collection) childAt.getTag(ViewTags.idListTag));
                    } else if (childAt.getTag(ViewTags.idTag) != null && (childAt.getTag(ViewTags.idTag) instanceof String)) {
                        this.visibleIds.add((String) childAt.getTag(ViewTags.idTag));
                    }
                }
                firstVisiblePosition++;
            }
            // An empty result is reported as null, the same as a missing list, so callers get
            // either null or a non-empty set.
            if (this.visibleIds.size() != 0) {
                HashSet<String> hashSet = this.visibleIds;
                TraceWeaver.o(101645);
                return hashSet;
            }
        }
        TraceWeaver.o(101645);
        return null;
    }
}
