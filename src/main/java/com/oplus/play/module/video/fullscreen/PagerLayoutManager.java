/*
 * A LinearLayoutManager that makes a RecyclerView page one item at a time and reports page events
 * to an OnViewPagerListener. A ScrollPageHelper is attached as the snap helper when the manager
 * joins a RecyclerView that has no fling listener yet; it aligns to the top edge for vertical and
 * the start edge for horizontal orientation. The scroll overrides store the last non-zero scroll
 * delta in drift. The child-detach callback reads drift to tell the listener which way a page was
 * released. Page attach and idle-state selection are reported only while exactly one child is laid
 * out.
 */
package com.oplus.play.module.video.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger;
import videopager.OnViewPagerListener;

public class PagerLayoutManager extends LinearLayoutManager {

    private static final String TAG;

    static {
        TraceWeaver.i(105321);
        TAG = PagerLayoutManager.class.getSimpleName();
        TraceWeaver.o(105321);
    }

    static String getLogTag() {
        return TAG;
    }
    /**
     * Added to the RecyclerView in onAttachedToWindow and removed in onDetachedFromWindow. It
     * reads onViewPagerListener and drift at callback time, so a listener set later still receives
     * events.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener;

    private ScrollPageHelper snapHelper;
    private OnViewPagerListener onViewPagerListener;

    private final int orientation;

    /**
     *  left --> right, left is minus
     *  top --> bottom , top is minus
     */
    private int drift;
    /**
     * Saved at attach so onDetachedFromWindow removes the child listener from the same
     * RecyclerView it was added to.
     */
    private RecyclerView recyclerView;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        TraceWeaver.i(105256);
        attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
            {
                TraceWeaver.i(105205);
                TraceWeaver.o(105205);
            }

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                TraceWeaver.i(105211);
                Logger.log(getLogTag(), "onChildViewAttachedToWindow view = " + view);
                // With one child the attached view is the only page present, so its adapter
                // position is reported. Attaches while a neighbour is still laid out are not
                // reported.
                if (onViewPagerListener != null && getChildCount() == 1) {
                    onViewPagerListener.onPageAttached(getPosition(view));
                }
                TraceWeaver.o(105211);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                TraceWeaver.i(105218);
                Logger.log(getLogTag(), "onChildViewDetachedFromWindow view = " + view + " mDrift = " + drift + " mOnViewPagerListener = " + onViewPagerListener);
                // drift of zero or more reports true and a negative drift reports false. drift is
                // 0 before any scroll, which also gives true. For example, a scroll with dy = 40
                // that detaches the view at position 2 calls onPageReleased(true, 2).
                if (drift >= 0) {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onPageReleased(true, getPosition(view));
                    }
                } else {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onPageReleased(false, getPosition(view));
                    }
                }
                TraceWeaver.o(105218);
            }
        };
        // Assigned before initSnapHelper because that method picks the snap gravity from it.
        this.orientation = orientation;
        initSnapHelper();
        TraceWeaver.o(105256);
    }

    private void initSnapHelper(){
        TraceWeaver.i(105268);
        // Any orientation other than HORIZONTAL, VERTICAL included, snaps to the top edge.
        if(orientation != RecyclerView.HORIZONTAL){
            snapHelper = new ScrollPageHelper(Gravity.TOP, false);
        }else {
            snapHelper = new ScrollPageHelper(Gravity.START, false);
        }
        TraceWeaver.o(105268);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener){
        TraceWeaver.i(105311);
        this.onViewPagerListener = listener;
        TraceWeaver.o(105311);
    }


    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        TraceWeaver.i(105273);
        Logger.log(TAG, "onAttachedToWindow");
        // A null RecyclerView is rejected before super runs. The trace exit is issued before the
        // throw so the paired trace call is also closed on this path.
        if(recyclerView == null){
            IllegalArgumentException exception = new IllegalArgumentException("The attach RecycleView must not null!!");
            TraceWeaver.o(105273);
            throw exception;
        }
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = recyclerView;
        // The constructor normally builds the helper; this rebuilds it only if it is missing.
        if (snapHelper == null) {
            initSnapHelper();
        }
        try {
            // The snap helper is attached only when no fling listener is set. Any
            // IllegalStateException from attaching is printed and ignored, so setup continues and
            // the child listener below is still added.
            if(this.recyclerView.getOnFlingListener() == null){
                    snapHelper.attachToRecyclerView(this.recyclerView);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        // Added on each attach and removed on each detach, so repeated attach cycles leave one
        // registration.
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        TraceWeaver.o(105273);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        TraceWeaver.i(105283);
        super.onDetachedFromWindow(view, recycler);
        Logger.log(TAG, "onDetachedFromWindow");
        // Uses the RecyclerView saved at attach time, not the view argument.
        if(recyclerView != null){
            recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
        TraceWeaver.o(105283);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(105288);
        // Exceptions from the standard layout pass are printed and swallowed, so they do not
        // propagate out of this call.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            e.printStackTrace();
        }
        TraceWeaver.o(105288);
    }

    @Override
    public void onScrollStateChanged(int state) {
        TraceWeaver.i(105291);
        switch (state) {
            // Idle state: once the scroll settles on one page, that page is reported as selected.
            // The last-page flag compares the position with the adapter item count.
            case 0: {
                // With no snap view the position falls back to 0. For example, with 5 items
                // settled on position 4, the listener gets onPageSelected(4, true).
                final View snapView = snapHelper.findSnapView(this);
                final int currentPosition;
                if(snapView != null){
                    currentPosition = getPosition(snapView);
                }else {
                    currentPosition = 0;
                }
                final int childCount = getChildCount();
                if(onViewPagerListener != null && childCount == 1){
                    onViewPagerListener.onPageSelected(currentPosition, currentPosition == getItemCount() - 1);
                }
                break;
            }

            case 1:{
                final View snapView = snapHelper.findSnapView(this);
                final int currentPosition;
                if(snapView != null){
                    currentPosition = getPosition(snapView);
                } else {
                    currentPosition = 0;
                }
                break;
            }
            case 2:{
                final View snapView = snapHelper.findSnapView(this);
                final int currentPosition;
                if(snapView != null){
                    currentPosition = getPosition(snapView);
                }else {
                    currentPosition = 0;
                }
                break;
            }
        }
        TraceWeaver.o(105291);
    }





    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(105295);
        // With no children or a zero delta, 0 is returned and drift is left alone, so it keeps the
        // direction of the last real scroll.
        if(getChildCount() == 0 || dy == 0){
            TraceWeaver.o(105295);
            return 0;
        }
        // Stored before super scrolls, because views detached during that scroll fire the detach
        // callback, which reads drift.
        this.drift = dy;
        int result = super.scrollVerticallyBy(dy, recycler, state);
        TraceWeaver.o(105295);
        return result;
    }




    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(105308);
        if(getChildCount() == 0 || dx == 0){
            TraceWeaver.o(105308);
            return 0;
        }
        // Same as the vertical case: a negative dx makes pages released afterwards report false.
        this.drift = dx;
        int result = super.scrollHorizontallyBy(dx, recycler, state);
        TraceWeaver.o(105308);
        return result;
    }
}
