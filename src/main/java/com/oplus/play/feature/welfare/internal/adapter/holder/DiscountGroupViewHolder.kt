/*
 * Holds a DiscountGroupItemPageItemBinding and exposes it as binding, so the adapter fills the row
 * through the binding. The holder adds no logic beyond the trace calls in init.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.databinding.DiscountGroupItemPageItemBinding

class DiscountGroupViewHolder(dataBinding: DiscountGroupItemPageItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    init {
        TraceWeaver.i(87587)
        TraceWeaver.o(87587)
    }

    val binding: DiscountGroupItemPageItemBinding = dataBinding
}
