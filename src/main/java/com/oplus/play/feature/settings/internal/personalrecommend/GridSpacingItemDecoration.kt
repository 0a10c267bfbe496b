/*
 * Gives single-span grid items horizontal offsets that split each column gap evenly, and gives
 * wider items none. It reads spans from the grid's own span size lookup, so the offsets follow the
 * real columns.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreren.perftest.trace.TraceWeaver

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Float, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup) : RecyclerView.ItemDecoration() {
    init {
        TraceWeaver.i(84216);
        TraceWeaver.o(84216);
    }
    public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        TraceWeaver.i(84222);
        val position: Int = parent.getChildAdapterPosition(view);
        // Views with no adapter position (-1) get no offsets, and every return must close the
        // trace id opened above.
        if (position < 0) {
            TraceWeaver.o(84222);
            return;
        }
        // One column has no gaps, and the later division by spanCount - 1 would divide by zero.
        if (spanCount <= 1) {
            TraceWeaver.o(84222);
            return;
        }
        var spanSize: Int = spanSizeLookup.getSpanSize(position);
        var spanIndex: Int = spanSizeLookup.getSpanIndex(position, spanCount);
        // Example: spanCount 3 and spacing 30 give totalSpacing 20; span indexes 0, 1, 2 get
        // left/right of 0/20, 10/10, 20/0, so each gap between neighbours sums to 30.
        var totalSpacing: Float = spacing * (spanCount - 1) / spanCount;
        if (spanSize == 1) {
            outRect.left = (spanIndex * totalSpacing / (spanCount - 1)).toInt();
            outRect.right = (totalSpacing - outRect.left).toInt();
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
        TraceWeaver.o(84222);
    }
}
