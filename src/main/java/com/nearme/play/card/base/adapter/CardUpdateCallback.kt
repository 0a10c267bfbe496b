/*
 * Receives DiffUtil's update steps for the card adapter. Inserts, removals and moves are only
 * logged. Content changes are passed to the adapter as range changes, shifted past the header row
 * when one exists. itemCount is fixed at construction and limits which positions are passed on.
 */
package com.nearme.play.card.base.adapter

import androidx.recyclerview.widget.ListUpdateCallback
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver

class CardUpdateCallback(private val adapter: CardAdapter, itemCount: Int) : ListUpdateCallback {

    /**
     * 适配卡片布局的ListSize
     */
    private val itemCount: Int

    private val tag: String
    init {
        TraceWeaver.i(89520)
        this.itemCount = itemCount
        tag = "CardUpdateCallback"
        TraceWeaver.o(89520)
    }

    override fun onInserted(position: Int, count: Int) {
        TraceWeaver.i(89530)
        QGLog.d(tag, "onInserted position = $position, count = $count")
        TraceWeaver.o(89530)
    }

    override fun onRemoved(position: Int, count: Int) {
        TraceWeaver.i(89533)
        QGLog.d(tag, "onRemoved position = $position, count = $count")
        TraceWeaver.o(89533)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        TraceWeaver.i(89538)
        QGLog.d(tag, "onMoved fromPosition = $fromPosition, toPosition = $toPosition")
        TraceWeaver.o(89538)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        TraceWeaver.i(89544)
        QGLog.d(tag, "onChanged position = $position, count = $count")
        // Positions below 0 or at or past itemCount are dropped without notifying the adapter.
        if (position in 0 until itemCount) {
            //headView 单独的Item，作为正常的Item需要更新
            val fixedPosition = if (adapter.headerView != null) {
                // Example: with a header and itemCount 10, position 3 maps to 4, while position 9
                // is capped at 10 instead of 11.
                Math.min(position + 1, itemCount)
            } else {
                position
            }
            adapter.notifyItemRangeChanged(fixedPosition, count, payload)
        }
        TraceWeaver.o(89544)
    }
}
