/*
 * Renders a discount area made of group titles, voucher cards and a closing no-more line, choosing
 * the layout from each AbstractDiscountAreaItem's viewType. onCreateViewHolder inflates a
 * view-binding layout for each type, onBindViewHolder casts the item to the subclass that matches
 * the holder, and bindVoucher fills a voucher card from a KebiVoucherInfo. The card's text,
 * colours, icons and background depend on the voucher type, whether it has been used, its status,
 * and currentTime compared with its effective start. setCurrentTime must be called before rows are
 * bound for that comparison to use it.
 */
package com.oplus.play.feature.welfare.internel.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import resource.ColorRes
import resource.DrawableRes
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.card.impl.util.QgCardUtils
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.welfare.internel.adapter.holder.DiscountGroupViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.DiscountNoMoreViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.DiscountVoucherViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.EmptyViewHolder
import com.oplus.play.feature.welfare.internel.welfare.WelfareManager
import com.oplus.play.module.welfare.databinding.DiscountGroupItemPageItemBinding
import com.oplus.play.module.welfare.databinding.DiscountNoMorePageItemBinding
import com.oplus.play.module.welfare.databinding.DiscountVoucherPageItemLayoutBinding
import strings.StringIds
import model.AbstractDiscountAreaItem

class DiscountAreaListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by setDataList; getItemViewType and onBindViewHolder both index into it.
     */
    private var items = mutableListOf<AbstractDiscountAreaItem>()
    /**
     * Clock value compared with each voucher's parsed effective time; stays 0 until setCurrentTime
     * is called.
     */
    private var currentTime: Long = 0L

    /**
     * Types 0, 1 and 2 get group, voucher and no-more holders; any other number gets an
     * EmptyViewHolder, which onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                DiscountGroupViewHolder(
                    DiscountGroupItemPageItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                DiscountVoucherViewHolder(
                    DiscountVoucherPageItemLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                DiscountNoMoreViewHolder(DiscountNoMorePageItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ))
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of items returns without binding instead of throwing.
        if (position >= items.size) {
            return
        }
        if (holder is DiscountGroupViewHolder) {
            // The cast holds only if an item's viewType agrees with its subclass; a group type on
            // any other item would throw ClassCastException here.
            val discount = items[position] as AbstractDiscountAreaItem.DiscountGroupItem
            holder.binding.groupTitle.text = discount.title
        } else if (holder is DiscountVoucherViewHolder) {
            val discount = items[position] as AbstractDiscountAreaItem.DiscountVoucherItem
            // voucher is cast to KebiVoucherInfo, so each voucher item must carry that type.
            val v = discount.voucher as KebiVoucherInfo
            holder.binding.apply {
                bindVoucher(this, v)
            }
        } else if (holder is DiscountNoMoreViewHolder) {
            val discount = items[position] as AbstractDiscountAreaItem.DiscountNoMoreItem
            holder.binding.noMoreText.text = discount.text
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
       // There is no bounds check here, unlike onBindViewHolder; RecyclerView only asks for
       // positions below getItemCount.
       return items[position].viewType
    }

    /**
     * An empty list is ignored and the current rows stay on screen; a non-empty list replaces all
     * items with a copy and rebinds every row.
     */
    fun setDataList(list: MutableList<AbstractDiscountAreaItem>) {
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Only stores the value; rows already bound keep their tag and text until they are bound
     * again.
     */
    fun setCurrentTime(currentTime : Long) {
        this.currentTime = currentTime
    }


    /**
     * Every view this card touches gets an explicit value on each path, because RecyclerView
     * reuses bindings and leftover visibility, colours or drawables from a previous voucher would
     * otherwise show.
     */
    private fun bindVoucher(binding: DiscountVoucherPageItemLayoutBinding,
                            voucher: KebiVoucherInfo) {
        // Types 1 and 2 show the voucher's count through applyCountStyle and setAmountText. Type 1
        // has no minimum spend, so the consumption style is applied with 0 and the second sub-line
        // is hidden.
        if (voucher.type == 1) {
            val count = WelfareManager.formatCount(context, StringIds.voucher_value_format, voucher.count)
            WelfareManager.applyCountStyle(context, binding.voucherLeftNum, voucher.count)
            WelfareManager.setAmountText(binding.voucherLeftNum, count)
            binding.voucherLeftDesc.text = context.getString(StringIds.voucher_desc_1)
            binding.voucherLeftSubDesc1.text = context.getString(StringIds.voucher_desc_all_no_limited)
            WelfareManager.applyConsumptionStyle(context, binding.voucherLeftSubDesc1, 0)
            binding.voucherLeftSubDesc2.visibility = View.GONE
        } else if (voucher.type == 2) {
            val count1 = WelfareManager.formatCount(context, StringIds.voucher_value_format, voucher.count)
            WelfareManager.applyCountStyle(context, binding.voucherLeftNum, voucher.count)
            WelfareManager.setAmountText(binding.voucherLeftNum, count1)
            binding.voucherLeftDesc.text = context.getString(StringIds.voucher_desc_1)
            val desc2 = String.format(
                context.getString(StringIds.ke_coin_min_consumption),
                WelfareManager.formatKebi(voucher.minConsumption)
            )
            binding.voucherLeftSubDesc1.text = desc2
            WelfareManager.applyConsumptionStyle(context, binding.voucherLeftSubDesc1, voucher.minConsumption)
            binding.voucherLeftSubDesc2.visibility = View.GONE
        } else if (voucher.type == 5) {
            // 折扣券
            val count = context.getString(
                StringIds.voucher_value_format,
                QgCardUtils.formatVouDiscount(voucher.vouDiscount)
            )
            // Type 5, like the fallback branch, formats vouDiscount instead of count and skips
            // applyCountStyle, so only setAmountText formats voucherLeftNum.
            binding.voucherLeftDesc.text = context.getString(StringIds.voucher_desc_discount)
            WelfareManager.setAmountText(binding.voucherLeftNum, count)
            binding.voucherLeftSubDesc1.text = String.format(
                context.getString(StringIds.ke_coin_min_consumption),
                WelfareManager.formatKebi(voucher.minConsumption)
            )
            WelfareManager.applyConsumptionStyle(context, binding.voucherLeftSubDesc1, voucher.minConsumption)
            // Type 5 shows both a minimum spend and the maxCounteract cap, so the second sub-line
            // is made visible.
            binding.voucherLeftSubDesc2.text = context.getString(
                StringIds.voucher_desc_max_consumption_equal,
                WelfareManager.formatKebi(voucher.maxCounteract)
            )
            binding.voucherLeftSubDesc2.visibility = View.VISIBLE
        } else {
            // Any other type is treated as a discount with no minimum spend, and the second
            // sub-line shows the remaining balance.
            val count = context.getString(
                StringIds.voucher_value_format,
                QgCardUtils.formatVouDiscount(voucher.vouDiscount)
            )
            WelfareManager.setAmountText(binding.voucherLeftNum, count)
            binding.voucherLeftDesc.text = context.getString(StringIds.voucher_desc_discount)
            binding.voucherLeftSubDesc1.text = context.getString(StringIds.voucher_desc_all_no_limited)
            WelfareManager.applyConsumptionStyle(context, binding.voucherLeftSubDesc1, 0)
            binding.voucherLeftSubDesc2.text = context.getString(
                StringIds.voucher_desc_balance,
                WelfareManager.formatKebi(voucher.balance)
            )
            binding.voucherLeftSubDesc2.visibility = View.VISIBLE
        }
        // The new tag appears only for a voucher flagged new, with status 0 and not used; for
        // example, newVoucher true with status 1 hides it.
        if (voucher.newVoucher && voucher.status == 0 && !voucher.hasUsed) {
            binding.voucherNewTag.visibility = View.VISIBLE
        } else {
            binding.voucherNewTag.visibility = View.GONE
        }
        // Stays true only when the voucher is neither used nor status 1, and is passed to
        // showDeadline.
        var isInValid = true
        // hasUsed is checked before status, so a used voucher gets the used icon even when its
        // status is 1.
        if (voucher.hasUsed) {
            binding.voucherStatusIcon.visibility = View.VISIBLE
            binding.voucherStatusIcon.background = AppCompatResources.getDrawable(
                binding.voucherStatusIcon.context,
                DrawableRes.voucher_used_icon
            )
            applyUsedStyle(context, binding)
            ViewCompat.setBackground(
                binding.voucherBackground, WelfareManager.getUsedBackground(context)
            )
            isInValid = false
        } else {
            // Status 1 gets the invalid icon with the same greyed colours and background as a used
            // voucher.
            if (voucher.status == 1) {
                binding.voucherStatusIcon.visibility = View.VISIBLE
                binding.voucherStatusIcon.background =
                    AppCompatResources.getDrawable(binding.voucherStatusIcon.context, DrawableRes.voucher_invalid_icon)
                isInValid = false
                applyUsedStyle(context, binding)
                ViewCompat.setBackground(binding.voucherBackground, WelfareManager.getUsedBackground(context))
            } else {
                // Any other status counts as usable: no status icon, normal colours and the normal
                // background.
                binding.voucherStatusIcon.visibility = View.GONE
                applyUnusedStyle(context, binding)
                ViewCompat.setBackground(binding.voucherBackground, WelfareManager.getNormalBackground(context))
            }
        }

        binding.voucherRightName.text = voucher.name
        binding.voucherRightDesc.text = context.getString(StringIds.voucher_deadline)
        val endTimeMillis = WelfareManager.parseTime(voucher.expireTime)
        val endEffectiveMillis = WelfareManager.parseTime(voucher.effectiveTime)
        // showDeadline writes to voucherRightDeadline first; the block below then calls
        // showEffectiveTime on the same view for vouchers not yet in effect.
        WelfareManager.showDeadline(
            context,
            binding.voucherRightDeadline,
            voucher.leftTime.toLong(),
            endTimeMillis.toLong(),
            isInValid
        )
        // A voucher whose effective start is still ahead of currentTime gets the not-effective
        // tag. For example, currentTime 1000 with endEffectiveMillis 2000 shows it, while 2000
        // with 2000 clears it; with currentTime still 0, any positive effective time shows the
        // tag.
        if (currentTime < endEffectiveMillis) {
            WelfareManager.showEffectiveTime(context, binding.voucherRightDeadline, endEffectiveMillis)
            val drawable: Drawable = ResourcesCompat.getDrawable(
                context.resources,
                DrawableRes.voucher_not_effective_tag,
                context.theme
            )!!
            // setCompoundDrawables draws with the drawable's own bounds, so without this 36 by 14
            // dp box the tag would not appear.
            drawable.setBounds(
                0, 0,
                ScreenUtils.dipToPx(context, 36.0f),
                ScreenUtils.dipToPx(context, 14.0f)
            )
            binding.voucherRightDeadline.compoundDrawablePadding = ScreenUtils.dipToPx(context, 4.0f)
            binding.voucherRightDeadline.setCompoundDrawables(drawable, null, null, null)
        } else {
            // Clears a tag left by an earlier voucher bound to this reused view.
            binding.voucherRightDeadline.setCompoundDrawables(null, null, null, null)
        }
    }


    /**
     * Greys out every text view of the card and removes compound drawables from the two right-hand
     * lines; bindVoucher sets the deadline drawable again afterwards when the voucher is not yet
     * effective.
     */
    private fun applyUsedStyle(context: Context, binding: DiscountVoucherPageItemLayoutBinding) {
        binding.voucherRightDesc.setCompoundDrawables(null, null, null, null)
        binding.voucherRightDeadline.setCompoundDrawables(null, null, null, null)
        binding.voucherLeftNum.setTextColor(context.resources.getColor(ColorRes.voucher_used_title_color))
        binding.voucherLeftDesc.setTextColor(context.resources.getColor(ColorRes.voucher_used_title_color))
        binding.voucherLeftSubDesc1.setTextColor(context.resources.getColor(ColorRes.voucher_used_desc_color))
        binding.voucherLeftSubDesc2.setTextColor(context.resources.getColor(ColorRes.voucher_used_desc_color))
        binding.voucherRightName.setTextColor(context.resources.getColor(ColorRes.voucher_used_name_color))
        binding.voucherRightDesc.setTextColor(context.resources.getColor(ColorRes.voucher_used_deadline_color))
        binding.voucherRightDeadline.setTextColor(context.resources.getColor(ColorRes.voucher_used_deadline_color))
    }


    /**
     * Restores the normal colours on the same seven text views that applyUsedStyle greys, and
     * hides the status icon.
     */
    private fun applyUnusedStyle(context: Context, binding: DiscountVoucherPageItemLayoutBinding) {
        binding.voucherStatusIcon.visibility = View.GONE
        binding.voucherLeftNum.setTextColor(context.resources.getColor(ColorRes.voucher_normal_title_color))
        binding.voucherLeftDesc.setTextColor(context.resources.getColor(ColorRes.voucher_normal_title_color))
        binding.voucherLeftSubDesc1.setTextColor(context.resources.getColor(ColorRes.voucher_normal_desc_color))
        binding.voucherLeftSubDesc2.setTextColor(context.resources.getColor(ColorRes.voucher_normal_desc_color))
        binding.voucherRightName.setTextColor(context.resources.getColor(ColorRes.voucher_normal_name_color))
        binding.voucherRightDesc.setTextColor(context.resources.getColor(ColorRes.voucher_normal_deadline_color))
        binding.voucherRightDeadline.setTextColor(context.resources.getColor(ColorRes.voucher_normal_deadline_color))
    }

}
