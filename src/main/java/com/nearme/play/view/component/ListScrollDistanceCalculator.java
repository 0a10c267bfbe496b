/*
 * Accumulates how far a RecyclerView has scrolled vertically by comparing the first attached
 * child's edges between successive onScrolled calls, and forwards each scroll and state event to
 * an optional ScrollDistanceListener. A switch to the settling state records a reference position
 * through onScrollStart and sets mIsScrolling. The idle state clears it. onScrolled adds distance
 * only while the flag is set, and then moves the reference to the current child. Other states log
 * and leave the flag as it is. An adapter that is missing or empty makes state changes return
 * early without reaching the listener.
 */
package com.nearme.play.view.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class ListScrollDistanceCalculator extends RecyclerView.OnScrollListener {
    /**
     * Reference position of the first visible item, taken from the last counted onScrolled or from
     * onScrollStart: its edges in pixels, adapter position and height. The next delta is measured
     * against these values.
     */
    private int mFirstVisibleTop;
    private int mFirstVisibleBottom;
    private int mFirstVisibleItem;
    private int mFirstVisibleHeight;

    /**
     * Signed running total of the per-callback deltas. Content moving up gives negative deltas. It
     * goes back to 0 whenever item 0 is at or below the top edge.
     */
    private int mTotalScrollDistance;
    /**
     * Set only by the settling state and cleared only by idle. While it is false, onScrolled
     * neither counts distance nor calls the listener.
     */
    private boolean mIsScrolling = false;

    private ScrollDistanceListener mScrollDistanceListener;

    public ListScrollDistanceCalculator() {
        TraceWeaver.i(124557);
        TraceWeaver.o(124557);
    }

    public interface ScrollDistanceListener {
        /**
         * callback when RecyclerView is scrolled
         *
         * @param view                 RecyclerView or its sub-class object
         * @param firstVisibleItem     first visible item index in the view
         * @param totalItemCount       total count of items in view
         * @param visibleItemCount     count of visible item
         * @param totalScrollDistance  distance scrolled
         */
        void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int totalScrollDistance);

        /**
         * callback when RecyclerView state is changed
         */
        void onScrollStateChanged(RecyclerView view, int scrollState);
    }

    /**
     * Captures the starting reference. The adapter position comes from the layout manager, but the
     * edges come from child index 0. If there is no attached child, the previous edges are kept.
     */
    private void onScrollStart(RecyclerView view) {
        TraceWeaver.i(124563);
        View currentView = view.getChildAt(0);
        mFirstVisibleItem = LayoutManagerUtil.findFirstVisibleItemPosition(view.getLayoutManager());
        if (currentView != null) {
            mFirstVisibleTop = currentView.getTop();
            mFirstVisibleBottom = currentView.getBottom();
            mFirstVisibleHeight = currentView.getHeight();
        }
        TraceWeaver.o(124563);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        TraceWeaver.i(124559);
        if (view.getAdapter() == null || view.getAdapter().getItemCount() == 0) {
            TraceWeaver.o(124559);
            return;
        }
        // Only the settling state starts counting. Any other state, dragging included, falls to
        // the log branch and leaves mIsScrolling unchanged.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                mIsScrolling = false;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                onScrollStart(view);
                mIsScrolling = true;
                break;
            default:
                Logger2.log("FATAL_ERROR", "scroll state ");
                break;
        }
        if (null != mScrollDistanceListener) {
            mScrollDistanceListener.onScrollStateChanged(view, scrollState);
        }
        TraceWeaver.o(124559);
    }

    @Override
    public void onScrolled(RecyclerView view, int deltaX, int deltaY) {
        TraceWeaver.i(124567);
        int totalItemCount = view.getAdapter().getItemCount();
        int firstVisibleItem = LayoutManagerUtil.findFirstVisibleItemPosition(view.getLayoutManager());
        // Inclusive count, for example first 2 and last 5 gives 4 visible items.
        int visibleItemCount = LayoutManagerUtil.findLastVisibleItemPosition(view.getLayoutManager()) - firstVisibleItem + 1;
        if (totalItemCount == 0 || !mIsScrolling) {
            TraceWeaver.o(124567);
            return;
        }
        View currentView = view.getChildAt(0);
        if (currentView == null) {
            TraceWeaver.o(124567);
            return;
        }
        int top = currentView.getTop();
        int bottom = currentView.getBottom();
        int height = currentView.getHeight();

        int basicDistance;

        // When the first item advanced, the old item's top plus its height is taken as the new
        // item's expected top. For example, old top -90 and height 100 give a reference of 10, so
        // a current top of 4 gives -6.
        if (firstVisibleItem > mFirstVisibleItem) { //when scroll down item
            mFirstVisibleTop = mFirstVisibleTop + mFirstVisibleHeight;
            basicDistance = top - mFirstVisibleTop;
        } else if (firstVisibleItem < mFirstVisibleItem) { //when scroll up item
            // When the first item went back, the old item's bottom minus its height is taken as
            // the new item's expected bottom.
            mFirstVisibleBottom = mFirstVisibleBottom - mFirstVisibleHeight;
            basicDistance = bottom - mFirstVisibleBottom;
        } else {
            // With the same first item, the change in its bottom edge is the delta. For example, a
            // bottom going from 300 to 280 gives -20.
            basicDistance = bottom - mFirstVisibleBottom;
        }

        mTotalScrollDistance += basicDistance;

        //when all refresh
        if (firstVisibleItem == 0 && top >= 0) {
            mTotalScrollDistance = 0;
            mFirstVisibleItem = 0;
        }
        if (null != mScrollDistanceListener) {
            mScrollDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mTotalScrollDistance);
        }

        // The current child becomes the reference for the next callback, so each delta covers one
        // callback only.
        mFirstVisibleTop = top;
        mFirstVisibleBottom = bottom;
        mFirstVisibleHeight = height;
        mFirstVisibleItem = firstVisibleItem;
        TraceWeaver.o(124567);
    }

    public void setScrollDistanceListener(ScrollDistanceListener scrollDistanceListener) {
        TraceWeaver.i(124570);
        this.mScrollDistanceListener = scrollDistanceListener;
        TraceWeaver.o(124570);
    }

    public int getTotalScrollDistance() {
        TraceWeaver.i(124566);
        int totalScrollDistance = mTotalScrollDistance;
        TraceWeaver.o(124566);
        return totalScrollDistance;
    }
}
