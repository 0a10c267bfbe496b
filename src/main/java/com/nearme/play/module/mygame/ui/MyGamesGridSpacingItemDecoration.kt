package com.nearme.play.module.mygame.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver

/** Grid item decoration that spreads the horizontal spacing evenly over the columns and adds top spacing from the second row on. */
class MyGamesGridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val topSpacing: Int) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        TraceWeaver.i(109913)
        val position = parent.getChildAdapterPosition(view)
        if (position == -1) {
            TraceWeaver.o(109913)
            return
        }
        val column = position % spanCount
        // Each item's left plus right offset equals spacing*(spanCount-1)/spanCount. With
        // spanCount 3 and spacing 30: column 0 gets 0/20, column 1 10/10, column 2 20/0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        // Only rows after the first get top spacing, so the first row sits flush at the top.
        if (position >= spanCount) {
            outRect.top = topSpacing
        }
        TraceWeaver.o(109913)
    }
}
