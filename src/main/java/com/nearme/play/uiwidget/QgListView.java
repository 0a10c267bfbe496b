/*
 * List view that lets any number of scroll listeners share the single listener slot of
 * AbsListView. One inner dispatcher is installed as the real listener when the first listener is
 * added, and the slot is cleared when the last one is removed. The dispatcher forwards each
 * callback to the registered listeners in the order they were added. On Android 12 and later,
 * overscroll is switched off during construction.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class QgListView extends COUIListView {

    /**
     * Duplicates are allowed, so a listener that is added twice is called twice for every event.
     */
    private final List<AbsListView.OnScrollListener> mOnScrollListeners = new ArrayList<>();
    /**
     * Every constructor creates this through init, so it is non-null before any add call.
     */
    private ScrollDispatcher mDispatchOnScrollListener;

    public QgListView(Context context) {
        super(context);
        TraceWeaver.i(105418);
        init();
        TraceWeaver.o(105418);
    }

    public QgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105423);
        init();
        TraceWeaver.o(105423);
    }

    public QgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105427);
        init();
        TraceWeaver.o(105427);
    }

    private void init() {
        TraceWeaver.i(105430);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        mDispatchOnScrollListener = new ScrollDispatcher();
        TraceWeaver.o(105430);
    }

    /**
     * Both callbacks loop over the shared list, so listeners must not add or remove listeners from
     * inside a callback, because the ArrayList iterator would then throw
     * ConcurrentModificationException.
     */
    private class ScrollDispatcher implements OnScrollListener {

        private ScrollDispatcher() {
            TraceWeaver.i(105386);
            TraceWeaver.o(105386);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            TraceWeaver.i(105389);
            for (OnScrollListener l : mOnScrollListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
            TraceWeaver.o(105389);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            TraceWeaver.i(105394);
            for (OnScrollListener l : mOnScrollListeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            TraceWeaver.o(105394);
        }
    }

    public void addOnScrollListener(OnScrollListener l) {
        TraceWeaver.i(105433);
        if (l != null) {
            mOnScrollListeners.add(l);

            // The dispatcher is installed only when the size reaches 1. For example, adding A and
            // then B installs it once, on A. Any listener set directly through setOnScrollListener
            // is replaced at that point.
            if (mOnScrollListeners.size() == 1) {
                setOnScrollListener(mDispatchOnScrollListener);
            }
        }
        TraceWeaver.o(105433);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        TraceWeaver.i(105436);
        if (l != null) {
            // remove drops only the first matching entry, so one copy of a duplicate stays
            // registered. Removing a listener that was never added still clears the slot if the
            // list is empty.
            mOnScrollListeners.remove(l);
            if (mOnScrollListeners.size() == 0) {
                setOnScrollListener(null);
            }
        }
        TraceWeaver.o(105436);
    }
}
