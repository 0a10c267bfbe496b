/*
 * Gets the first or last visible, or completely visible, adapter position from a RecyclerView
 * layout manager. A staggered grid returns one position per span, which is reduced to the smallest
 * for "first" queries and the largest for "last" queries. Any LinearLayoutManager, grid managers
 * included, answers directly. A null or other manager gives 0, which cannot be told apart from a
 * real position 0.
 */
package com.nearme.play.card.impl.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Description :RecyclerView LayoutManager 工具类
 */

public class LayoutManagerUtil {

    public LayoutManagerUtil() {
        TraceWeaver.i(132470);
        TraceWeaver.o(132470);
    }

    /**
     * The staggered check comes first because StaggeredGridLayoutManager is not a
     * LinearLayoutManager; an empty span array falls through and ends at the final return of 0.
     */
    public static int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(132471);
        if (layoutManager == null) {
            TraceWeaver.o(132471);
            return 0;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate a new array with one entry per span.
            int[] firstVisibleItems = ((StaggeredGridLayoutManager) layoutManager)
                    .findFirstVisibleItemPositions(null);
            // The length check protects getMinPosition, which reads positions[0] without checking.
            if (firstVisibleItems.length > 0) {
                int firstVisibleItemPosition = getMinPosition(firstVisibleItems);
                TraceWeaver.o(132471);
                return firstVisibleItemPosition;
            }
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int result = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            TraceWeaver.o(132471);
            return result;
        }
        TraceWeaver.o(132471);
        return 0;
    }

    /**
     * Spans reporting last positions [8, 10, 9] give 10, the furthest item shown in any column.
     */
    public static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(132474);
        if (layoutManager == null) {
            TraceWeaver.o(132474);
            return 0;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            if (lastVisibleItems.length > 0) {
                // Despite the variable name, this holds the largest last position, not a first
                // one.
                int firstVisibleItemPosition = getMaxPosition(lastVisibleItems);
                TraceWeaver.o(132474);
                return firstVisibleItemPosition;
            }
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int result = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            TraceWeaver.o(132474);
            return result;
        }
        TraceWeaver.o(132474);
        return 0;
    }

    /**
     * Same as findFirstVisibleItemPosition, but counts only items fully inside the viewport; for
     * staggered grids it returns the smallest such position across spans.
     */
    public static int findFirstCompletelyVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(132476);
        if (layoutManager == null) {
            TraceWeaver.o(132476);
            return 0;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firstVisibleItems = ((StaggeredGridLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPositions(null);
            if (firstVisibleItems.length > 0) {
                int firstVisibleItemPosition = getMinPosition(firstVisibleItems);
                TraceWeaver.o(132476);
                return firstVisibleItemPosition;
            }
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int result = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            TraceWeaver.o(132476);
            return result;
        }
        TraceWeaver.o(132476);
        return 0;
    }

    /**
     * Largest fully visible position across spans for staggered grids, or the linear manager's own
     * answer; 0 for null or other managers.
     */
    public static int findLastCompletelyVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(132479);
        if (layoutManager == null) {
            TraceWeaver.o(132479);
            return 0;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastCompletelyVisibleItemPositions(null);
            if (lastVisibleItems.length > 0) {
                int firstVisibleItemPosition = getMaxPosition(lastVisibleItems);
                TraceWeaver.o(132479);
                return firstVisibleItemPosition;
            }
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int result = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            TraceWeaver.o(132479);
            return result;
        }
        TraceWeaver.o(132479);
        return 0;
    }

    /**
     * A linear scan seeded with the first element, e.g. [4, 2, 5] gives 2; the array must not be
     * empty.
     */
    private static int getMinPosition(int[] positions) {
        TraceWeaver.i(132482);
        int firstVisiblePos = positions[0];
        for (int pos : positions) {
            if (pos < firstVisiblePos) {
                firstVisiblePos = pos;
            }
        }
        TraceWeaver.o(132482);
        return firstVisiblePos;
    }

    /**
     * Mirror of getMinPosition that keeps the largest value, e.g. [4, 2, 5] gives 5; the array
     * must not be empty.
     */
    private static int getMaxPosition(int[] positions) {
        TraceWeaver.i(132484);
        int firstVisiblePos = positions[0];
        for (int pos : positions) {
            if (pos > firstVisiblePos) {
                firstVisiblePos = pos;
            }
        }
        TraceWeaver.o(132484);
        return firstVisiblePos;
    }
}
