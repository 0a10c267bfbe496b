/*
 * Holds a generated binding for a discount group row, and callers reach the views through
 * getBinding.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.oplus.play.module.welfare.databinding.DiscountGroupItemPageItemBinding

class DiscountGroupViewHolder(private val dataBinding: DiscountGroupItemPageItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    fun getBinding() = dataBinding
}
