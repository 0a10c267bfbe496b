/*
 * Holds a DiscountNoMorePageItemBinding and exposes it as binding, so the adapter can reach its
 * views. The holder adds no logic beyond the trace calls in init.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.databinding.DiscountNoMorePageItemBinding

class DiscountNoMoreViewHolder(dataBinding: DiscountNoMorePageItemBinding) : RecyclerView.ViewHolder(dataBinding.root){
    init {
        TraceWeaver.i(87607)
        TraceWeaver.o(87607)
    }
    val binding: DiscountNoMorePageItemBinding = dataBinding
}
