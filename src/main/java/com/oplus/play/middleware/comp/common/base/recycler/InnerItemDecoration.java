/*
 * Splits one fixed horizontal gap between grid columns so that every column gives up the same
 * total width.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class InnerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public InnerItemDecoration(int spanCount, int spacing) {
        TraceWeaver.i(97965);
        this.spanCount = spanCount;
        this.spacing = spacing;
        TraceWeaver.o(97965);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        TraceWeaver.i(97967);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        // spanCount must be nonzero; column is the item's slot in its row, counted from the left.
        int column = position % spanCount;

        outRect.left = column * spacing / spanCount;
        // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 0/20,
        // 10/10 and 20/0, so each column loses 20 px and each gap between neighbours sums to 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        TraceWeaver.o(97967);
    }
}
