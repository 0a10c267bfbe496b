/*
 * Lays out RecyclerView items in one horizontal row and scrolls them, wrapping from the last item
 * back to the first while looping is on, which is the default. onLayoutChildren places items left
 * to right from position 0 until the width is filled. Each scrollHorizontallyBy call lets
 * fillHorizontal add at most one view at the edge being revealed, shifts all children, then
 * recycles those that went fully off the other side. smoothScrollToPosition runs
 * LooperSmoothScroller, which centers the target and takes its speed from pixelSpeed.
 */
package com.oplus.play.feature.video.internel.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class LooperLayoutManager extends LinearLayoutManager {
    private final Context context;
    private boolean looping;
    /**
     * Milliseconds per density-independent pixel for smooth scrolls, 125 by default; divided by
     * density it becomes milliseconds per pixel.
     */
    private float pixelSpeed;

    private class LooperSmoothScroller extends LinearSmoothScroller {
        LooperSmoothScroller(Context rContext) {
            super(rContext);
            TraceWeaver.i(90806);
            TraceWeaver.o(90806);
        }

        @Override
        @Nullable
        public PointF computeScrollVectorForPosition(int targetPosition) {
            TraceWeaver.i(90807);
            PointF pointF = LooperLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            TraceWeaver.o(90807);
            return pointF;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            TraceWeaver.i(90812);
            TraceWeaver.o(90812);
            // -1 is SNAP_TO_START, but calculateDtToFit below ignores the preference and centers
            // the target.
            return -1;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            TraceWeaver.i(90811);
            // With density 2.0 this returns 62.5, so each pixel of travel is given 62.5 ms.
            float calculateSpeedPerPixel = LooperLayoutManager.this.pixelSpeed / displayMetrics.density;
            TraceWeaver.o(90811);
            return calculateSpeedPerPixel;
        }

        // Moves the target so that its center lines up with the center of the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            TraceWeaver.i(90810);
            // Example: box 0..1000 and view 1200..1400 give 500 - 1300 = -800, which moves the
            // view left until its center lands at 500. The integer halves round toward zero, so
            // odd sizes can land one pixel off center.
            int calculateDtToFit = (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2));
            TraceWeaver.o(90810);
            return calculateDtToFit;
        }
    }

    private int fillHorizontal(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(90851);
        // A positive dx moves content left and reveals the right edge; a dx of 0 or less takes the
        // left-edge branch.
        if (dx > 0) {
            View lastChild = getChildAt(getChildCount() - 1);
            // With no children there is nothing to scroll from, so the scroll is refused with 0.
            if (lastChild == null) {
                TraceWeaver.o(90851);
                return 0;
            }
            int lastPos = getPosition(lastChild);
            // A view is added only when a gap already shows at the right edge, judged by positions
            // before this call's shift, and at most one view is added per call.
            if (lastChild.getRight() < getWidth()) {
                View scrap = null;
                // At the last item, looping wraps to item 0; otherwise dx becomes 0 and the null
                // scrap below ends the scroll.
                if (lastPos == getItemCount() - 1) {
                    if (this.looping) {
                        scrap = recycler.getViewForPosition(0);
                    } else {
                        dx = 0;
                    }
                } else {
                    scrap = recycler.getViewForPosition(lastPos + 1);
                }
                if (scrap == null) {
                    TraceWeaver.o(90851);
                    return dx;
                }
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);
                int width = getDecoratedMeasuredWidth(scrap);
                int height = getDecoratedMeasuredHeight(scrap);
                // The new view sits flush after the last child at top 0; padding and gravity are
                // not applied.
                layoutDecorated(scrap, lastChild.getRight(), 0, lastChild.getRight() + width, height);
                TraceWeaver.o(90851);
                return dx;
            }
        } else {
            View lastChild2 = getChildAt(0);
            if (lastChild2 == null) {
                TraceWeaver.o(90851);
                return 0;
            }
            int firstPos = getPosition(lastChild2);
            // >= means a first child flush with the left edge already triggers a prepend, while
            // the right branch needs a real gap (<).
            if (lastChild2.getLeft() >= 0) {
                View scrap2 = null;
                if (firstPos == 0) {
                    if (this.looping) {
                        // Scrolling back past item 0 wraps to the last item.
                        scrap2 = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        dx = 0;
                    }
                } else {
                    scrap2 = recycler.getViewForPosition(firstPos - 1);
                }
                if (scrap2 == null) {
                    TraceWeaver.o(90851);
                    // Reached only when looping is off at item 0, where dx is already 0.
                    return 0;
                }
                // Index 0 keeps child order matching the left-to-right placement, which the
                // getChildAt(0) and last-child lookups rely on.
                addView(scrap2, 0);
                measureChildWithMargins(scrap2, 0, 0);
                int width2 = getDecoratedMeasuredWidth(scrap2);
                int height2 = getDecoratedMeasuredHeight(scrap2);
                layoutDecorated(scrap2, lastChild2.getLeft() - width2, 0, lastChild2.getLeft(), height2);
            }
            TraceWeaver.o(90851);
            return dx;
        }
        TraceWeaver.o(90851);
        return dx;
    }

    private void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(90857);
        // Runs after the shift: for dx > 0 it removes children fully past the left edge, and
        // otherwise children fully past the right edge.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (dx > 0) {
                    if (child.getRight() < 0) {
                        removeAndRecycleView(child, recycler);
                    }
                } else if (child.getLeft() > getWidth()) {
                    removeAndRecycleView(child, recycler);
                }
            }
        }
        TraceWeaver.o(90857);
    }

    public void setLooping(boolean looping) {
        TraceWeaver.i(90830);
        this.looping = looping;
        TraceWeaver.o(90830);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(90841);
        if (getItemCount() <= 0) {
            TraceWeaver.o(90841);
        } else if (state.isPreLayout()) {
            TraceWeaver.o(90841);
        } else {
            // Every full layout throws away the current arrangement and restarts with item 0 at x
            // = 0, so any scroll offset is lost on relayout.
            detachAndScrapAttachedViews(recycler);
            int offset = 0;
            for (int index = 0; index < getItemCount(); index++) {
                View child = recycler.getViewForPosition(index);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                layoutDecorated(child, offset, 0, offset + width, height);
                offset += width;
                // Stops after the first item that crosses the right edge: with width 1000 and 400
                // px items it lays out 0..400, 400..800 and 800..1200, then breaks.
                if (offset > getWidth()) {
                    break;
                }
            }
            TraceWeaver.o(90841);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(90846);
        int realOffset = fillHorizontal(dx, recycler, state);
        // Returning 0 tells RecyclerView that nothing was consumed, which ends a scroll or fling
        // at a non-looping end.
        if (realOffset == 0) {
            TraceWeaver.o(90846);
            return 0;
        }
        // Children move opposite to dx: a dx of 30 shifts every child 30 px left.
        offsetChildrenHorizontal(realOffset * (-1));
        recycleOffscreenViews(dx, recycler, state);
        TraceWeaver.o(90846);
        return realOffset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TraceWeaver.i(90822);
        // A new scroller is made for each call, and starting it replaces any smooth scroll already
        // in progress.
        RecyclerView.SmoothScroller linearSmoothScroller = new LooperSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
        TraceWeaver.o(90822);
    }

    @Override
    public boolean canScrollHorizontally() {
        TraceWeaver.i(90835);
        TraceWeaver.o(90835);
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        TraceWeaver.i(90839);
        TraceWeaver.o(90839);
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        TraceWeaver.i(90833);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        TraceWeaver.o(90833);
        return layoutParams;
    }

    public LooperLayoutManager(Context context) {
        // Horizontal, as the layout and scroll code here are; the smooth scroller's direction
        // toward a target not laid out comes from this orientation.
        super(context, HORIZONTAL, false);
        TraceWeaver.i(90820);
        // Looping stays on unless setLooping(false) is called.
        this.looping = true;
        this.pixelSpeed = 125.0f;
        this.context = context;
        TraceWeaver.o(90820);
    }
}
