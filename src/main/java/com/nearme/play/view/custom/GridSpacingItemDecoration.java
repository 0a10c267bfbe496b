/*
 * Sets each grid item's gaps in a QgRecyclerView, splitting the spacing across columns so all
 * columns stay the same width, with separate rules for reversed layouts.
 */
package com.nearme.play.view.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public class GridSpacingItemDecoration extends QgRecyclerView.ItemDecoration {
    private int spanCount;

    private int spacing;

    private boolean isReverseLayout;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean isReverseLayout) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isReverseLayout = isReverseLayout;
    }

    @Override
    public void getOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
        TraceWeaver.i(125543);
        int childPos = parent.getChildAdapterPosition(view);
        int column = childPos % spanCount;
        if (isReverseLayout) {
            // With spanCount 3 and spacing 30, column 1 gets left 30-10=20 and right 2*30/3=20;
            // only the first row gets a top gap, and every row gets a bottom gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (childPos < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Here column 1 gets left 10 and right 30-20=10; no bottom is set, and every row
            // except the first gets a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (childPos >= spanCount) {
                outRect.top = spacing;
            }
        }
        TraceWeaver.o(125543);
    }
}
