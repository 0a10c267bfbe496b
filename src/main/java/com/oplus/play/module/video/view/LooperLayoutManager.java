/*
 * Lays out RecyclerView items in one horizontal row and can wrap them endlessly. onLayoutChildren
 * always restarts from position 0 at x = 0 until the width is filled. Each scroll step adds at
 * most one child at the edge being revealed, shifts all children, and then recycles the ones that
 * have gone fully past the other edge. With loopEnabled, the item after the last is position 0 and
 * the one before position 0 is the last. Without it, scrolling stops at either end. Smooth
 * scrolling uses an inner scroller that centres the target and reads the speed field.
 */
package com.oplus.play.module.video.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * LooperLayoutManager
 * Horizontal looping layout
 */
public class LooperLayoutManager extends LinearLayoutManager {
    private final Context context;
    //Loop or not, loop,the viewHolder it showed is the previous or next of the current one.
    //If it is not the loop,the show will show the blank.
    private boolean loopEnabled = true;
    /**
     * Used by LooperSmoothScroller as milliseconds per pixel once divided by screen density. At
     * density 2.0, each pixel takes 62.5 ms.
     */
    private float speed = 125;

    public LooperLayoutManager(Context context) {
        // Horizontal, as the layout and scroll code here are; the smooth scroller's direction
        // toward a target not laid out comes from this orientation.
        super(context, HORIZONTAL, false);
        TraceWeaver.i(108727);
        this.context = context;
        TraceWeaver.o(108727);
    }

    @Override
    public boolean canScrollHorizontally() {
        TraceWeaver.i(108740);
        TraceWeaver.o(108740);
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        TraceWeaver.i(108742);
        TraceWeaver.o(108742);
        return false;
    }

    /**
     * Only changes what the next fillByDirection does at an end; it does not trigger a relayout.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        TraceWeaver.i(108736);
        this.loopEnabled = loopEnabled;
        TraceWeaver.o(108736);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        TraceWeaver.i(108738);
        TraceWeaver.o(108738);
        // Wrap-content in both directions lets each child's measured size come from its own
        // content.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(108744);
        // With an empty adapter this returns before scrapping, so any attached children stay where
        // they are.
        if (getItemCount() <= 0) {
            TraceWeaver.o(108744);
            return;
        }
        // Not supporting pre-layout animation
        // 不支持预加载
        if (state.isPreLayout()) {
            TraceWeaver.o(108744);
            return;
        }

        // 把view都detach并移到scrapview缓存中
        detachAndScrapAttachedViews(recycler);
        // 向右布局, usedWidth为已占用的宽度
        int usedWidth = 0;
        for (int index = 0; index < getItemCount(); index++) {
            // 通过recycler获取View
            View view = recycler.getViewForPosition(index);
            addView(view);
            // 计算measure
            measureChildWithMargins(view, 0, 0);
            // 计算每个View占用的宽度和高度

            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // 布局layout到不超过recyclerview显示宽度，
            layoutDecorated(view, usedWidth, 0, usedWidth + width,
                    height);
            usedWidth += width;
            // Stops after the first child that crosses the right edge. With a width of 1000 and
            // items 400 wide, children land at 0, 400 and 800, then 1200 > 1000 ends the loop.
            if (usedWidth > getWidth()) {
                break;
            }
        }
        TraceWeaver.o(108744);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(108753);
        // Caculation the distance for scrolling actually.
        // 计算实际需要滚动的距离
        int willScroll = fillByDirection(dx, recycler, state);
        if (willScroll == 0) {
            TraceWeaver.o(108753);
            return 0;
        }
        // 偏移view
        offsetChildrenHorizontal(-1 * willScroll);
        //回收视图
        recycleOffscreenViews(dx, recycler, state);
        TraceWeaver.o(108753);
        return willScroll;
    }

    /**
     * Fills the gap only on the side that scrolling reveals, and adds at most one child per call.
     * It returns the dx to apply, or 0 when there is nothing to scroll.
     */
    private int fillByDirection(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(108757);
        if (dx > 0) {//向左滚动
            //获取最后一个child view的Right
            View lastChild = getChildAt(getChildCount() - 1);
            if (lastChild == null) {
                TraceWeaver.o(108757);
                return 0;
            }
            int lastPos = getPosition(lastChild);
            // A new child is added only if the last one already ends inside the parent. If its
            // right edge is at 990 with a width of 1000, the new child starts at 990.
            if (lastChild.getRight() < getWidth()) {
                View scrap = null;
                // At the last adapter position, the loop wraps to position 0.
                if (lastPos == getItemCount() - 1) {
                    if (loopEnabled) {
                        scrap = recycler.getViewForPosition(0);
                    } else {
                        // Without looping, dx becomes 0 and scrap stays null, so the method
                        // returns 0 and scrollHorizontallyBy moves nothing.
                        dx = 0;
                    }
                } else {
                    scrap = recycler.getViewForPosition(lastPos + 1);
                }
                if (scrap == null) {
                    TraceWeaver.o(108757);
                    return dx;
                }
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);
                final int width = getDecoratedMeasuredWidth(scrap);
                final int height = getDecoratedMeasuredHeight(scrap);
                //布局放置在最后一个子View的Right
                layoutDecorated(scrap, lastChild.getRight(), 0, lastChild.getRight() + width, height);
            }

        } else {//向右滚动
            View firstChild = getChildAt(0);
            if (firstChild == null) {
                TraceWeaver.o(108757);
                return 0;
            }
            int firstPos = getPosition(firstChild);
            //当第一个子View未不可见的Left>=parent布局的Left时
            if (firstChild.getLeft() >= 0) {
                View scrap = null;
                if (firstPos == 0) {
                    if (loopEnabled) {
                        scrap = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        dx = 0;
                    }
                } else {//拿到之前的view
                    scrap = recycler.getViewForPosition(firstPos - 1);
                }
                if (scrap == null) {
                    TraceWeaver.o(108757);
                    return 0;
                }
                //放在头View的前面
                addView(scrap, 0);
                // 计算measure
                measureChildWithMargins(scrap, 0, 0);
                final int width = getDecoratedMeasuredWidth(scrap);
                final int height = getDecoratedMeasuredHeight(scrap);
                //布局放置在第一个子View的左边，firstChild是动态变化的
                layoutDecorated(scrap, firstChild.getLeft() - width, 0, firstChild.getLeft(), height);
            }
        }
        TraceWeaver.o(108757);
        return dx;
    }

    /**
     * 回收已离开屏幕的View.
     *
     * @param dx       X轴滚动的距离
     * @param recycler Recycler对象
     * @param state    RecyclerView状态
     */
    private void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TraceWeaver.i(108768);
        // A positive dx only checks the left side, since children move left; otherwise only the
        // right side is checked.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            if (dx > 0) {
                //当View全部离开屏幕
                if (view.getRight() < 0) {
                    removeAndRecycleView(view, recycler);
                }
            } else {
                if (view.getLeft() > getWidth()) {
                    removeAndRecycleView(view, recycler);
                }
            }

        }
        TraceWeaver.o(108768);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        TraceWeaver.i(108730);
        // A fresh scroller is built for each call, aimed at the given adapter position.
        final RecyclerView.SmoothScroller smoothScroller = new LooperSmoothScroller(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        TraceWeaver.o(108730);
    }





    private class LooperSmoothScroller extends LinearSmoothScroller {

        LooperSmoothScroller(Context context) {
            super(context);
            TraceWeaver.i(108685);
            TraceWeaver.o(108685);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            TraceWeaver.i(108693);
            // Returns the shift that puts the view's centre on the box's centre and ignores
            // snapPreference. For a view at 100–300 and a box at 0–1000, this gives 500 − 200 =
            // 300. Integer halving drops odd pixels.
            final int calculateWidth = (viewEnd - viewStart) / 2;
            final int reboxWidth = (boxEnd - boxStart) / 2;
            final int distance = boxStart + reboxWidth - (viewStart + calculateWidth);
            TraceWeaver.o(108693);
            return distance;
        }


        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            TraceWeaver.i(108696);
            // The result is in milliseconds per pixel, so a larger speed value scrolls more
            // slowly.
            float value = LooperLayoutManager.this.speed / displayMetrics.density;

            TraceWeaver.o(108696);
            return value;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            TraceWeaver.i(108691);
            // Delegates to LinearLayoutManager, which points toward −1 when the target is before
            // the first child's position and +1 otherwise, so it never takes the wrapped way
            // round.
            PointF pointF = LooperLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            TraceWeaver.o(108691);
            return pointF;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            TraceWeaver.i(108700);
            TraceWeaver.o(108700);
            // SNAP_TO_START reaches calculateDtToFit as snapPreference, but that override ignores
            // it, so centring decides the final position.
            return SNAP_TO_START;
        }

    }
}
