/*
 * Computes per-item offsets for a grid of spanCount columns, splitting the horizontal spacing
 * between neighbouring columns so every gap is the same width. includeEdge also adds spacing at
 * the outer left and right edges and vertical spacing above the first row.
 */
package com.nearme.play.module.mygame.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 我的游戏页面专用的 GridSpacing ItemDecoration
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    
    init {
        TraceWeaver.i(111032)
        TraceWeaver.o(111032)
    }
    
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        TraceWeaver.i(111041)
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets at all.
        if (position < 0) {
            TraceWeaver.o(111041)
            return
        }
        
        // The column is derived from the position alone, which holds only if every item fills
        // exactly one span.
        val column = position % spanCount
        
        if (includeEdge) {
            // Example with spanCount=3 and spacing=30: the columns get (left,right) of (30,10),
            // (20,20) and (10,30). Each inner gap is 10+20=30 and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            // Same example without edges: (0,20), (10,10) and (20,0). Inner gaps stay 30 and the
            // outer edges get nothing. Integer division can shift a pixel when spacing isn't
            // divisible by spanCount.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            
            // Without edges, vertical spacing sits only above rows after the first. With edges,
            // each item also gets bottom spacing.
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }
        TraceWeaver.o(111041)
    }
}
