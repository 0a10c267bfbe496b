/*
 * Sets only the bottom offset of each RecyclerView item: items get the configured spacing below
 * them, and items in the last row get none. When every item fits in one row (itemCount at most
 * spanCount), no item gets a gap. If the view has no adapter, outRect is left as passed in.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalreren.perftest.trace.TraceWeaver

class SpacesItemDecoration : RecyclerView.ItemDecoration {
    private val spanCount: Int
    private val spacing: Int

    companion object {}

    constructor(spanCount: Int, spacing: Int) {
        TraceWeaver.i(87669)
        this.spanCount = spanCount
        this.spacing = spacing
        TraceWeaver.o(87669)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        TraceWeaver.i(87670)
        val adapter = parent.adapter
        if (adapter != null) {
            val itemCount = adapter.getItemCount()
            if (itemCount <= spanCount) {
                outRect.bottom = 0
                TraceWeaver.o(87670)
                return
            }
            val pos = parent.getChildAdapterPosition(view)
            // Size of the last row when it is partly filled. For example, itemCount 10 and
            // spanCount 3 leave 1, so the last row starts at position 9. itemCount 9 leaves 0,
            // which counts as a full row of 3, so the last row starts at position 6.
            val lastRawCount = itemCount % spanCount
            // Items in the last row get no bottom spacing
            if (pos >= itemCount - if (lastRawCount == 0) spanCount else lastRawCount) {
                outRect.bottom = 0
            } else {
                outRect.bottom = spacing
            }
        }
        TraceWeaver.o(87670)
    }
}
