/*
 * A LinearLayoutManager that turns scrolling into one-page-at-a-time paging and reports paging
 * events to a VideoScrollListener. The constructor builds a ScrollPageHelper, with top or start
 * gravity depending on orientation. Attaching to a RecyclerView installs that helper and a child
 * attach listener, and detaching removes the listener. Each nonzero scroll stores its signed delta
 * in mDrift, which the detach callback reads to report direction. When scrolling goes idle, the
 * snapped position is reported as the focused item. The listener may be set at any time, and every
 * callback checks it for null.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;
import app.videocard.VideoScrollListener;

public class PagerLayoutManager extends LinearLayoutManager {

    private static final String TAG;

    static {
        TraceWeaver.i(88732);
        TAG = PagerLayoutManager.class.getSimpleName();
        TraceWeaver.o(88732);
    }

    private RecyclerView mRecyclerView;
    private final int mOrientation;
    private VideoScrollListener mOnViewPagerListener;
    private ScrollPageHelper mSnapHelper;

    /**
     * Signed delta of the last nonzero scroll: positive for down or right, negative for up or
     * left. It is never reset and starts at 0, which later counts as forward.
     */
    private int mDrift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        TraceWeaver.i(88703);
        this.mOrientation = orientation;
        initSnapHelper();
        TraceWeaver.o(88703);
    }

    private void initSnapHelper() {
        TraceWeaver.i(88706);
        // Any orientation other than HORIZONTAL snaps pages to the top edge; HORIZONTAL snaps them
        // to the start edge.
        if (mOrientation != LinearLayoutManager.HORIZONTAL) {
            mSnapHelper = new ScrollPageHelper(Gravity.TOP, false);
        } else {
            mSnapHelper = new ScrollPageHelper(Gravity.START, false);
        }
        TraceWeaver.o(88706);
    }

    public void setOnViewPagerListener(VideoScrollListener listener) {
        TraceWeaver.i(88728);
        this.mOnViewPagerListener = listener;
        TraceWeaver.o(88728);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        TraceWeaver.i(88707);
        Logger2.debug(TAG, "onAttachedToWindow");
        // A null view is rejected before super is called, so no state is stored for it.
        if (view == null) {
            IllegalArgumentException e = new IllegalArgumentException("The attach RecycleView must not null!!");
            TraceWeaver.o(88707);
            throw e;
        }
        super.onAttachedToWindow(view);
        this.mRecyclerView = view;
        // The constructor already creates the helper, so this only rebuilds it if the field has
        // somehow been cleared.
        if (null == mSnapHelper) {
            initSnapHelper();
        }
        try {
            // The helper is attached only when the view has no fling listener yet; an
            // IllegalStateException from attachToRecyclerView is printed and ignored, so
            // registering the child listener still happens.
            if (view.getOnFlingListener() == null) {
                mSnapHelper.attachToRecyclerView(view);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The listener is added on each attach and removed in onDetachedFromWindow, so alternating
        // attach and detach keeps one registration.
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
        TraceWeaver.o(88707);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        TraceWeaver.i(88710);
        super.onDetachedFromWindow(view, recycler);
        Logger2.debug(TAG, "onDetachedFromWindow");
        if (this.mRecyclerView != null) {
            this.mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachListener);
        }
        TraceWeaver.o(88710);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(88715);
        try {
            // Any exception from the base layout pass is printed and swallowed rather than passed
            // to the caller.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(88715);
    }

    /**
     * On idle, reports the snapped position, or 0 when no snap view is found. The last flag
     * compares that adapter position with the adapter item count, so it is
     * true only when position equals getItemCount() - 1.
     */
    @Override
    public void onScrollStateChanged(int state) {
        TraceWeaver.i(88718);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mSnapHelper.findSnapView(this);
            int position = 0;
            if (snapView != null) {
                position = getPosition(snapView);
            }
            int childCount = getChildCount();
            // Nothing is reported while no children are laid out. For example, with 5 items
            // snapped at position 4, the call is onFocusChanged(4, true).
            if (null != mOnViewPagerListener && childCount > 0) {
                mOnViewPagerListener.onFocusChanged(position, position == getItemCount() - 1);
            }
        }
        TraceWeaver.o(88718);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(88722);
        // An empty layout or a zero delta returns 0 without touching mDrift, so a zero-length
        // scroll keeps the last direction.
        if (getChildCount() == 0 || dy == 0) {
            TraceWeaver.o(88722);
            return 0;
        }
        // The delta is stored before super scrolls, so children recycled during this same scroll
        // see this call's sign in the detach callback.
        this.mDrift = dy;
        int result = super.scrollVerticallyBy(dy, recycler, state);
        TraceWeaver.o(88722);
        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(88725);
        if (getChildCount() == 0 || dx == 0) {
            TraceWeaver.o(88725);
            return 0;
        }
        this.mDrift = dx;
        int result = super.scrollHorizontallyBy(dx, recycler, state);
        TraceWeaver.o(88725);
        return result;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        {
            TraceWeaver.i(88674);
            TraceWeaver.o(88674);
        }

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            TraceWeaver.i(88678);
            Logger2.debug(TAG, "onChildViewAttachedToWindow view = " +view);
            // A page change is reported only when the attached child is the sole child, as when
            // the first page is laid out into an empty list; attaches with two or more children
            // present are not reported.
            if (PagerLayoutManager.this.mOnViewPagerListener != null && PagerLayoutManager.this.getChildCount() == 1) {
                PagerLayoutManager.this.mOnViewPagerListener.onPageChanged(PagerLayoutManager.this.getPosition(view));
            }
            TraceWeaver.o(88678);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            TraceWeaver.i(88685);
            Logger2.debug(TAG, "onChildViewDetachedFromWindow view = " +view + " mDrift = " +mDrift + " mOnViewPagerListener = "+mOnViewPagerListener);

            // The sign of mDrift picks the flag: a last scroll of dy = 120 reports true with the
            // detached view's position, dy = -120 reports false, and the initial 0 reports true.
            if (PagerLayoutManager.this.mDrift >= 0) {
                if (PagerLayoutManager.this.mOnViewPagerListener != null) {
                    PagerLayoutManager.this.mOnViewPagerListener.onVisibilityChanged(true, PagerLayoutManager.this.getPosition(view));
                }
            } else {
                if (PagerLayoutManager.this.mOnViewPagerListener != null) {
                    PagerLayoutManager.this.mOnViewPagerListener.onVisibilityChanged(false, PagerLayoutManager.this.getPosition(view));
                }
            }
            TraceWeaver.o(88685);
        }
    };
}
