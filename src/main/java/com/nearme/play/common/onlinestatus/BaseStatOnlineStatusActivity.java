/*
 * Gives an activity with a list the same online status wiring as the fragment base. On resume, it
 * attaches itself to the shared status manager and adds a scroll listener to the subclass's list;
 * on pause, it removes the listener and detaches. When scrolling settles, the manager is told to
 * refresh, and it reads back the ids of on-screen rows from getVisibleIds, which collects them
 * from view tags.
 */
package com.nearme.play.common.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collection;
import java.util.HashSet;

import viewtag.ViewTags;

import qg.OnlineStatusManager;
import qg.OnlineStatusProvider;

public abstract class BaseStatOnlineStatusActivity extends BaseStatActivity implements OnlineStatusProvider {
    /**
     * One instance per activity, so the object removed in onPause is the same one added in
     * onResume.
     */
    AbsListView.OnScrollListener scrollListener;
    /**
     * Cleared and refilled by each getVisibleIds call and returned as is, so a caller holding an
     * earlier result sees it change.
     */
    private final HashSet<String> visibleIds;

    public BaseStatOnlineStatusActivity() {
        TraceWeaver.i(101713);
        this.scrollListener = new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(101678);
                TraceWeaver.o(101678);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                TraceWeaver.i(101688);
                TraceWeaver.o(101688);
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                TraceWeaver.i(101682);
                // 0 is SCROLL_STATE_IDLE: the refresh fires once when scrolling stops rather than
                // during the scroll.
                if (i == 0) {
                    OnlineStatusManager.getInstance().refresh(BaseStatOnlineStatusActivity.this);
                }
                TraceWeaver.o(101682);
            }
        };
        this.visibleIds = new HashSet<>();
        TraceWeaver.o(101713);
    }

    /**
     * Null is allowed; lifecycle methods then skip the scroll listener but still attach or detach.
     */
    protected abstract QgListView getListView();

    @Override
    public void onPause() {
        TraceWeaver.i(101720);
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().detach();
        TraceWeaver.o(101720);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(101715);
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(this.scrollListener);
        }
        OnlineStatusManager.getInstance().attach(this);
        TraceWeaver.o(101715);
    }

    // Collects the ids tagged on the visible rows; null when there are none.
    @Override
    public HashSet<String> getVisibleIds() {
        TraceWeaver.i(101723);
        ListView listView = getListView();
        if (listView != null) {
            int firstVisiblePosition = 0;
            // Covers child indexes 0 through childCount-1; for 3 attached rows it reads 0, 1 and
            // 2.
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
                    // An id collection on a row wins over its single String id; the String tag is
                    // read only when no collection is present.
                    if (childAt.getTag(ViewTags.idListTag) != null && (childAt.getTag(ViewTags.idListTag) instanceof Collection)) {
                        this.visibleIds.addAll((Collection) childAt.getTag(ViewTags.idListTag));
                    } else if (childAt.getTag(ViewTags.idTag) != null && (childAt.getTag(ViewTags.idTag) instanceof String)) {
                        this.visibleIds.add((String) childAt.getTag(ViewTags.idTag));
                    }
                }
                firstVisiblePosition++;
            }
            // Empty results become null, matching the no-list case.
            if (this.visibleIds.size() != 0) {
                HashSet<String> hashSet = this.visibleIds;
                TraceWeaver.o(101723);
                return hashSet;
            }
        }
        TraceWeaver.o(101723);
        return null;
    }
}
