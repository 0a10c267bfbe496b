package com.nearme.play.framework.util.paging;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Spreads the gap between grid columns so that every cell loses the same total width and the outer
 * edges get no gap.
 */
public class InnerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public InnerItemDecoration(int spanCount, int spacing) {
        TraceWeaver.i(114597);
        this.spanCount = spanCount;
        this.spacing = spacing;
        TraceWeaver.o(114597);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        TraceWeaver.i(114608);
        int position = parent.getChildAdapterPosition(view); // item position
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }

        // Assumes each item fills exactly one span, so the column comes straight from the adapter
        // position (the layout position while an item is being removed).
        int column = position % spanCount; // item column

        // Integer division. With spanCount 4 and spacing 20, columns get left/right 0/15, 5/10,
        // 10/5 and 15/0, so each cell gives up 15.
        outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
        outRect.right =
                spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)

        TraceWeaver.o(114608);
    }
}
