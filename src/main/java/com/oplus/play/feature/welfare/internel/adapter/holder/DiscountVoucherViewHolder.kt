/*
 * Holds a generated binding for a discount voucher row, and callers reach its views through
 * getBinding.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.oplus.play.module.welfare.databinding.DiscountVoucherPageItemLayoutBinding

class DiscountVoucherViewHolder(private val dataBinding: DiscountVoucherPageItemLayoutBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    fun getBinding() = dataBinding
}
