/*
 * Renders a mixed list of WelfareItem rows as section labels, Kebi vouchers, link rows or empty
 * placeholders, choosing the holder from each item's type. onBindViewHolder casts the item to the
 * subtype that matches its holder. For vouchers, bindVoucherItem takes the price and value texts
 * from the voucher type, the colours and backgrounds from the used and expiry state, and the
 * expiry line from the helper's countdown or date logic. The not-yet-effective check compares
 * against currentTime, which setCurrentTime stores for later binds without refreshing rows already
 * shown.
 */
package com.oplus.play.feature.welfare.internal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.welfare.internal.adapter.holder.DiscountGroupViewHolder
import com.oplus.play.feature.welfare.internal.adapter.holder.DiscountNoMoreViewHolder
import com.oplus.play.feature.welfare.internal.adapter.holder.DiscountVoucherViewHolder
import com.oplus.play.feature.welfare.internal.adapter.holder.EmptyViewHolder
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper.applyDiscountTextSize
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper.applyPriceTextSize
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper.formatDiscount
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper.formatDiscountText
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper.setSpannedNumber
import com.oplus.play.module.welfare.databinding.DiscountGroupItemPageItemBinding
import com.oplus.play.module.welfare.databinding.DiscountNoMorePageItemBinding
import com.oplus.play.module.welfare.databinding.DiscountVoucherPageItemLayoutBinding
import welfare.WelfareItem

class DiscountAreaListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = mutableListOf<WelfareItem>()
    /**
     * Reference time for the not-yet-effective check in bindVoucherItem; it stays 0 until
     * setCurrentTime is called.
     */
    private var currentTime = 0L

    fun setDataList(value: List<WelfareItem>) {
        TraceWeaver.i(87045)
        // An empty list is ignored, so the previous items stay on screen instead of the list being
        // cleared.
        if (value.isNotEmpty()) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }
        TraceWeaver.o(87045)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TraceWeaver.i(87052)
        // View types come from WelfareItem.type in getItemViewType: 0 is a label, 1 a voucher and
        // 2 a link. Any other value gets an EmptyViewHolder, which onBindViewHolder leaves
        // unbound.
        return when (viewType) {
            0 -> {
                //标题
                val binding = DiscountGroupItemPageItemBinding.inflate(
                        LayoutInflater.from(context), parent, false)
                DiscountGroupViewHolder(binding).apply {
                    TraceWeaver.o(87052)
                }
            }
            1 -> {
                val binding = DiscountVoucherPageItemLayoutBinding.inflate(
                        LayoutInflater.from(context), parent, false)
                DiscountVoucherViewHolder(binding).apply {
                    TraceWeaver.o(87052)
                }
            }
            2 -> {
                val binding = DiscountNoMorePageItemBinding.inflate(
                        LayoutInflater.from(context), parent, false)
                DiscountNoMoreViewHolder(binding).apply {
                    TraceWeaver.o(87052)
                }
            }
            else -> {
                EmptyViewHolder(parent).apply {
                    TraceWeaver.o(87052)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TraceWeaver.i(87069)
        // 确保 position 在 items 的有效索引范围内
        if (position >= items.size) {
            TraceWeaver.o(87069)
            return
        }

        when (holder) {
            is DiscountGroupViewHolder -> {
                // Each cast relies on the item's type matching the holder it was created for; a
                // type 0 item that is not a LabelItem would throw a ClassCastException here.
                val item = items[position] as WelfareItem.LabelItem
                holder.binding.itemText.text = item.label
            }
            is DiscountVoucherViewHolder -> {
                val item = items[position] as WelfareItem.VoucherItem
                // voucherInfo is cast to KebiVoucherInfo before binding, so that is the only
                // voucher kind this row can hold.
                bindVoucherItem(holder.binding, item.voucherInfo as KebiVoucherInfo)
            }
            is DiscountNoMoreViewHolder -> {
                val item = items[position] as WelfareItem.LinkItem
                holder.binding.itemText.text = item.link
            }
        }
        TraceWeaver.o(87069)
    }


    /**
     * 根据券类型绑定相应的数据
     */
    private fun bindVoucherItem(binding: DiscountVoucherPageItemLayoutBinding, item: KebiVoucherInfo) {
        TraceWeaver.i(87077)
        // The voucher type picks the headline. Types 1 and 2 show the amount from count and size
        // the price text by it, while 5 and every other type show the discount from vouDiscount.
        // Types 2 and 5 print the minimum spend; 5 adds the maximum deduction label and the
        // fallback adds the balance label.
        when (item.type) {
            1 -> {
                //按数量显示，无门槛
                val text = formatDiscountText(context, R.string.voucher_amount, item.count)
                applyPriceTextSize(context, binding.priceText, item.count)
                setSpannedNumber(binding.priceText, text)

                binding.descText.text = context.getString(R.string.ke_coin_voucher_type_label)
                binding.valueText.text = context.getString(R.string.ke_coin_voucher_desc)
                // Passes 0 because this value text is the plain description, not a minimum-spend
                // amount as in types 2 and 5.
                applyDiscountTextSize(context, binding.valueText, 0)
                binding.titleLabelText.isVisible = false
            }

            2 -> {
                //按数量显示，有门槛
                val text = formatDiscountText(context, R.string.voucher_amount, item.count)
                applyPriceTextSize(context, binding.priceText, item.count)
                setSpannedNumber(binding.priceText, text)

                binding.descText.text = context.getString(R.string.ke_coin_voucher_type_label)
                binding.valueText.text = String.format(context.getString(R.string.ke_coin_min_consumption), formatDiscount(item.minConsumption))
                applyDiscountTextSize(context, binding.valueText, item.minConsumption)
                binding.titleLabelText.isVisible = false

            }

            5 -> {
                //按折扣显示，有门槛，显示最高抵扣
                val text = context.getString(R.string.voucher_amount, QgCardUtils.formatVouDiscount(item.vouDiscount))
                binding.descText.text = context.getString(R.string.discount_voucher_type_label)
                setSpannedNumber(binding.priceText, text)

                binding.valueText.text = String.format(context.getString(R.string.ke_coin_min_consumption), formatDiscount(item.minConsumption))
                val value = item.minConsumption
                applyDiscountTextSize(context, binding.valueText, value)
                binding.titleLabelText.isVisible = true
                binding.titleLabelText.text = context.getString(R.string.voucher_max_counteract, formatDiscount(item.maxCounteract))
            }

            else -> {
                //按折扣显示，无门槛，显示余额
                val text = context.getString(R.string.voucher_amount, QgCardUtils.formatVouDiscount(item.vouDiscount))
                setSpannedNumber(binding.priceText, text)
                binding.descText.text = context.getString(R.string.discount_voucher_type_label)

                binding.valueText.text = context.getString(R.string.ke_coin_voucher_desc)
                applyDiscountTextSize(context, binding.valueText, 0)
                binding.titleLabelText.isVisible = true
                binding.titleLabelText.text = context.getString(R.string.voucher_balance, formatDiscount(item.balance))
            }
        }
        //设置标签
        if (item.newVoucher && item.status == 0 && !item.hasUsed) {
            binding.tagView.isVisible = true
        } else {
            binding.tagView.isVisible = false
        }
        // 判断使用情况
        val isAvailable: Boolean
        // hasUsed is tested before status, so a used voucher that is also expired gets the used
        // badge, not the expired one.
        when {
            item.hasUsed -> { //已使用
                binding.iconImage.apply {
                    isVisible = true
                    background = AppCompatResources.getDrawable(context, R.drawable.voucher_used_badge)
                }
                applyUsedColors(context, binding)
                binding.contentLayout.background = WelfareDiscountHelper.buildDefaultStyle(context)
                isAvailable = false
            }

            item.status == 1 -> { //到期
                binding.iconImage.apply {
                    isVisible = true
                    background = AppCompatResources.getDrawable(context, R.drawable.voucher_expired_badge)
                }
                applyUsedColors(context, binding)
                binding.contentLayout.background = WelfareDiscountHelper.buildDefaultStyle(context)
                isAvailable = false
            }

            else -> { //未到期可用的状态
                applyUnusedColors(context, binding)
                binding.iconImage.isVisible = false
                binding.contentLayout.background = WelfareDiscountHelper.buildAltStyle(context)
                isAvailable = true
            }
        }
        // The action text shows the voucher name in every state; only its colour changes with
        // availability.
        binding.actionText.text = item.name

        binding.conditionText.text = context.getString(R.string.discount_voucher_condition)

        //到期时间与生效时间
        val expireTimeMil = WelfareDiscountHelper.parseTimeMillis(item.expireTime)
        val effectiveTimeMil = WelfareDiscountHelper.parseTimeMillis(item.effectiveTime)

        // Writes the expiry line first, and isAvailable is false only for used or expired
        // vouchers. The not-yet-effective branch below runs afterwards and overwrites the same
        // expireText with the effective date, so this order decides which text wins.
        WelfareDiscountHelper.showCountdownOrDate(
            context,
            binding.expireText,
            item.leftTime,
            expireTimeMil,
            isAvailable
        )

        //是否在未到可使用时间
        if (currentTime < effectiveTimeMil) {
            // Reached when currentTime is before effectiveTimeMil. Because currentTime defaults to
            // 0, any positive effective time lands here until setCurrentTime is called; for
            // example, 1000 against 5000 shows the 5000 date with the not-started tag.
            WelfareDiscountHelper.showDateText(context, binding.expireText, effectiveTimeMil)

            // The drawable gets explicit 36 by 14 dp bounds because setCompoundDrawables draws
            // with the bounds already set on the drawable and does not size it.
            val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.voucher_not_started_tag, context.theme)!!
            drawable.setBounds(0, 0,
                    ScreenUtils.dpToPx(context, 36f), ScreenUtils.dpToPx(context, 14f))

            binding.expireText.compoundDrawablePadding = ScreenUtils.dpToPx(context, 4f)
            binding.expireText.setCompoundDrawables(drawable, null, null, null)
        } else {
            // Clears the tag explicitly because holders are recycled, and a row bound earlier may
            // still carry it.
            binding.expireText.setCompoundDrawables(null, null, null, null)
        }
        TraceWeaver.o(87077)
    }


    /**
     * 已使用颜色设置入口
     */
    private fun applyUsedColors(context: Context, binding: DiscountVoucherPageItemLayoutBinding) {
        TraceWeaver.i(87157)

        // Used and expired rows drop the compound drawables on the condition and expiry texts;
        // bindVoucherItem may still set the not-started tag on expireText afterwards.
        binding.conditionText.setCompoundDrawables(null, null, null, null)
        binding.expireText.setCompoundDrawables(null, null, null, null)
        binding.priceText.setTextColor(context.resources.getColor(R.color.voucher_used_price))
        binding.descText.setTextColor(context.resources.getColor(R.color.voucher_used_price))
        binding.valueText.setTextColor(context.resources.getColor(R.color.voucher_used_value))
        binding.titleLabelText.setTextColor(context.resources.getColor(R.color.voucher_used_value))
        binding.actionText.setTextColor(context.resources.getColor(R.color.voucher_used_action))
        binding.conditionText.setTextColor(context.resources.getColor(R.color.voucher_used_condition))
        binding.expireText.setTextColor(context.resources.getColor(R.color.voucher_used_condition))
        TraceWeaver.o(87157)
    }


    /**
     * 未使用颜色设置入口
     */
    private fun applyUnusedColors(context: Context, binding: DiscountVoucherPageItemLayoutBinding) {
        TraceWeaver.i(87146)

        // Hides the badge as well, so a recycled row that was used or expired loses its badge when
        // rebound as available.
        binding.iconImage.isVisible = false
        binding.priceText.setTextColor(context.resources.getColor(R.color.voucher_unused_price))
        binding.descText.setTextColor(context.resources.getColor(R.color.voucher_unused_price))
        binding.valueText.setTextColor(context.resources.getColor(R.color.voucher_unused_value))
        binding.titleLabelText.setTextColor(context.resources.getColor(R.color.voucher_unused_value))
        binding.actionText.setTextColor(context.resources.getColor(R.color.voucher_unused_action))
        binding.conditionText.setTextColor(context.resources.getColor(R.color.voucher_unused_condition))
        binding.expireText.setTextColor(context.resources.getColor(R.color.voucher_unused_condition))
        TraceWeaver.o(87146)
    }

    /**
     * 设置当前时间
     */
    fun setCurrentTime(currentTime: Long) {
        TraceWeaver.i(87174)
        // Only stores the value; nothing here notifies the adapter, so rows already bound keep
        // their state until they are bound again.
        this.currentTime = currentTime
        TraceWeaver.o(87174)
    }

    override fun getItemCount(): Int {
        TraceWeaver.i(87064)
        // Counts every item, including those whose type maps to EmptyViewHolder.
        return items.size.apply {
            TraceWeaver.o(87064)
        }
    }

    override fun getItemViewType(position: Int): Int {
        TraceWeaver.i(87066)
        return items[position].type.apply {
            TraceWeaver.o(87066)
        }
    }

}
