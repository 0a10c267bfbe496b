/*
 * Gives a horizontal RecyclerView edge padding only at its ends: the view at adapter position 0
 * gets edgeSpacing on its left, the view at itemCount - 1 gets it on its right, and items in
 * between keep a zero offset.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver

class MediaSlidingItemDecoration(private val edgeSpacing: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {

    init {
        TraceWeaver.i(105157)
        TraceWeaver.o(105157)
    }

    /**
     * itemCount is fixed at construction and never read from the adapter, so it must match the
     * adapter's size for the right spacing to land on the last item.
     */
    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        TraceWeaver.i(105164)
        when {
            recyclerView.getChildAdapterPosition(view) == 0 -> {
                // for left offset
                rect.set(edgeSpacing, 0, if (itemCount == 1) edgeSpacing else 0, 0)
            }
            // With itemCount 1 the first branch wins, so it also applies the right spacing.
            recyclerView.getChildAdapterPosition(view) == itemCount - 1 -> {
                // for right offset
                rect.set(0, 0, edgeSpacing, 0)
            }
        }
        TraceWeaver.o(105164)
    }

}
