/*
 * Holds a DiscountVoucherPageItemLayoutBinding and exposes it as binding, so the adapter fills the
 * row through it. The holder adds no logic beyond the trace calls in init.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.databinding.DiscountVoucherPageItemLayoutBinding

class DiscountVoucherViewHolder(dataBinding: DiscountVoucherPageItemLayoutBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    init {
        TraceWeaver.i(87624)
        TraceWeaver.o(87624)
    }
    val binding: DiscountVoucherPageItemLayoutBinding = dataBinding
}
