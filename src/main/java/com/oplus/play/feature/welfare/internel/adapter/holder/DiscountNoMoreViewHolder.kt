/*
 * Holds a generated binding for the end-of-list row, and callers reach its views through
 * getBinding.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.oplus.play.module.welfare.databinding.DiscountNoMorePageItemBinding

class DiscountNoMoreViewHolder(private val dataBinding: DiscountNoMorePageItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    fun getBinding() = dataBinding
}
