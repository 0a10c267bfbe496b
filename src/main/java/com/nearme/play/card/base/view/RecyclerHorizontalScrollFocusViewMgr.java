/*
 * Manages a horizontal list and the page indicator that sit inside a given layout. initViews must
 * run first: it finds both views and installs a horizontal linear layout manager, and the other
 * methods then act on those stored references. setPageCount links the indicator to the list and
 * gives it the item count.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DimensionUtils;

public class RecyclerHorizontalScrollFocusViewMgr {
    private QgRecyclerView recyclerView;
    private final Context context;

    private QgPagerIndicator pagerIndicator;
    private int defaultSpacing = 10;
    private ViewGroup container;

    public RecyclerHorizontalScrollFocusViewMgr(@NonNull Context context) {
        TraceWeaver.i(117838);
        this.context = context;
        TraceWeaver.o(117838);
    }

    public boolean isIndicatorVisible() {
        TraceWeaver.i(117876);
        boolean visible = pagerIndicator.getVisibility() == View.VISIBLE;
        TraceWeaver.o(117876);
        return visible;
    }

    public QgRecyclerView getRecyclerView() {
        TraceWeaver.i(117857);
        QgRecyclerView result = recyclerView;
        TraceWeaver.o(117857);
        return result;
    }

    public void initViews(View view) {
        TraceWeaver.i(117841);
        container = (ViewGroup) view;
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new QgLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        pagerIndicator = container.findViewById(R.id.pager_indicator);
        TraceWeaver.o(117841);
    }

    /**
     * Links the indicator to the list again on each call, then sets the count, so it also works
     * after initViews has swapped in new views.
     */
    public void setPageCount(int count) {
        TraceWeaver.i(117861);
        pagerIndicator.setRecyclerView(recyclerView);
        pagerIndicator.setItemCount(count);
        TraceWeaver.o(117861);
    }

    public void setIndicatorVisible(boolean visible) {
        TraceWeaver.i(117869);
        View indicatorContainer = pagerIndicator;
        // Returns without doing anything before initViews, or when the layout has no
        // pager_indicator view.
        if (indicatorContainer == null) {
            TraceWeaver.o(117869);
            return;
        }
        indicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        TraceWeaver.o(117869);
    }

    /**
     * The arguments are left, top, right and bottom in pixels. Passing false for clipToPadding
     * lets items scroll into the padded area.
     */
    public void setRecyclerPadding(int startPaddingPx, int padding, int endPaddingPx, int padding2, boolean clipToPadding) {
        TraceWeaver.i(117852);
        recyclerView.setPadding(startPaddingPx, padding, endPaddingPx, padding2);
        recyclerView.setClipToPadding(clipToPadding);
        TraceWeaver.o(117852);
    }

    /**
     * Puts spaceDp, converted to pixels, on the right edge of each item only.
     */
    static class SpacesItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int spaceDp;

        public SpacesItemDecoration(int space) {
            TraceWeaver.i(117802);
            this.spaceDp = space;
            TraceWeaver.o(117802);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent,
                                   RecyclerView.State state) {
            TraceWeaver.i(117808);
            outRect.right = DimensionUtils.dpToPx(view.getResources(), spaceDp);
            TraceWeaver.o(117808);
        }
    }

    public void invalidateIndicator() {
        TraceWeaver.i(117883);
        // Only GONE skips the redraw; an INVISIBLE indicator is still invalidated.
        if (pagerIndicator.getVisibility() == View.GONE) {
			TraceWeaver.o(117883);
            return;
        }
        pagerIndicator.invalidate();
		TraceWeaver.o(117883);
    }
}
