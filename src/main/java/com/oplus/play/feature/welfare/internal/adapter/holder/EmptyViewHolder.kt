/*
 * Wraps a view supplied by the caller and has no data or binding of its own. Its init only makes
 * the trace calls.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver

class EmptyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        TraceWeaver.i(87646)
        TraceWeaver.o(87646)
    }
}
