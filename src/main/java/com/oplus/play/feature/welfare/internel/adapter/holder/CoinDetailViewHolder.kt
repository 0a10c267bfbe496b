/*
 * Shows one consumption voucher in a list row by filling four text views that are looked up once
 * at construction. bind chooses the amount, suffix and condition texts from the voucher's type
 * code: three named codes each get their own wording, and every other code uses a discount-style
 * fallback. Integer amounts are divided by 100 for display. The effective and expire time strings
 * are parsed with one pattern and reprinted with a shorter one as a "start - end" range.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nearme.play.card.impl.util.QgCardUtils
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.module.welfare.R
import com.oplus.play.standalone.uiwidget.QgTextView
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * @Description 消费券
 */
class CoinDetailViewHolder(
    private val topContext: Context,
    parent: ViewGroup,
    viewType: Int,
) : BaseViewHolder(LayoutInflater.from(topContext).inflate(R.layout.play_item_tables_coin_layout, parent, false), viewType) {
    private val ticketTitleView: QgTextView = itemView.findViewById(R.id.tv_ticket_title)
    private val expirationView: QgTextView = itemView.findViewById(R.id.tv_expiration)
    private val coinValueView: QgTextView = itemView.findViewById(R.id.tv_coin_value)
    private val conditionView: QgTextView = itemView.findViewById(R.id.tv_condition)

    /**
     * Drops the decimal part when the value divides evenly by 100, so 500 gives "5", 250 gives
     * "2.5" and 0 gives "0".
     */
    private fun formatCoinValue(value: Int): String {
        return if (value == 0) {
            "0"
        } else if (value % 100 == 0) {
            (value / 100).toString()
        } else {
            (value.toDouble() / 100).toString()
        }
    }

    /**
     * Uses the same divide-by-100 rule as formatCoinValue, but the argument type changes by
     * branch. A count of 300 passes Int 3 and a count of 150 passes Double 1.5, so the resource's
     * placeholder must accept both kinds of argument.
     */
    private fun formatCountText(textId: Int, count: Int): String {
        return if (count == 0) {
            String.format(topContext.getString(textId), 0)
        } else if (count % 100 == 0) {
            String.format(topContext.getString(textId), count / 100)
        } else {
            String.format(topContext.getString(textId), count.toDouble() / 100)
        }
    }

    /**
     * Returns epoch milliseconds, or 0L when the text does not match "yyyy-M-d HH:mm:ss", which
     * includes the empty string. A failed parse is logged rather than thrown, so bind always gets
     * a number to format.
     */
    private fun parseTimeMillis(timeString: String): Long {
        val sdf = SimpleDateFormat("yyyy-M-d HH:mm:ss")
        try {
            return sdf.parse(timeString)?.time ?: 0L
        } catch (e: ParseException) {
            e.message?.let { Log.e(TAG, it) }
        }
        return 0L
    }

    /**
     * Each branch assigns the same four locals. The amount line is built as firstValue, a space,
     * secondLabel and then name, while the voucher's own name goes to the title view.
     */
    @SuppressLint("SetTextI18n")
    fun bind(voucherEntity: KebiVoucherEntity) {
        val name: String
        var firstValue: String
        val secondValue: String
        val secondLabel: String

        // Discount type: the amount comes from vouDiscount, and the condition combines
        // minConsumption with maxCounteract, both divided by 100.
        if (voucherEntity.type == TYPE_KEBI) {
            name = topContext.getString(R.string.kebi_quan_discount)
            firstValue = topContext.getString(R.string.complex_unit_counteract,
                QgCardUtils.formatVouDiscount(voucherEntity.vouDiscount))
            secondValue = String.format(topContext.getString(R.string.str_coin_discount_consumption),
                formatCoinValue(voucherEntity.minConsumption),
                formatCoinValue(voucherEntity.maxCounteract))
            secondLabel = topContext.getString(R.string.welfare_rebate_unit_text)
        } else if (voucherEntity.type == TYPE_BALANCE) {
            // Deduction type: the amount comes from count, and the condition combines
            // minConsumption with the remaining balance.
            name = topContext.getString(R.string.kebi_quan_deduction)
            firstValue = formatCountText(R.string.complex_unit_counteract, voucherEntity.count)
            secondValue = String.format(topContext.getString(R.string.str_coin_deduction_consumption),
                formatCoinValue(voucherEntity.minConsumption),
                formatCoinValue(voucherEntity.balance))
            secondLabel = topContext.getString(R.string.str_coin)
        } else if (voucherEntity.type == TYPE_SMALL_CHANGE) {
            // This type's condition is a fixed string with no numbers filled in.
            name = topContext.getString(R.string.kebi_quan_shopping)
            firstValue = formatCountText(R.string.complex_unit_counteract, voucherEntity.count)
            secondValue = topContext.getString(R.string.str_coin_shopping_consumption)
            secondLabel = topContext.getString(R.string.str_coin)
        } else {
            // Reached by any type code other than 5, 2 or 1, so an unknown code is shown as a
            // discount voucher.
            name = topContext.getString(R.string.kebi_quan_consume_discount)
            firstValue = topContext.getString(R.string.complex_unit_counteract,
                QgCardUtils.formatVouDiscount(voucherEntity.vouDiscount))
            secondValue = topContext.getString(R.string.complex_coin_unit_counteract,
                formatCoinValue(voucherEntity.maxCounteract))
            secondLabel = topContext.getString(R.string.welfare_rebate_unit_text)
        }
        ticketTitleView.text = voucherEntity.name
        coinValueView.text = firstValue + " " + secondLabel + name
        // A null time becomes "", which parses to 0L, so that end of the range prints as the epoch
        // day in the device's time zone.
        val sdf = SimpleDateFormat("yyyy/M/d")
        expirationView.text = sdf.format(parseTimeMillis(voucherEntity.effectiveTime ?: "")) + " - " +
                sdf.format(parseTimeMillis(voucherEntity.expireTime ?: ""))
        conditionView.text = secondValue
    }

    companion object {
        /**
         * The type codes are compared by plain equality in bind, and their order does not matter
         * because they are distinct.
         */
        private const val TAG = "CoinDetailViewHolder"
        private const val TYPE_KEBI: Int = 5
        private const val TYPE_BALANCE: Int = 2
        private const val TYPE_SMALL_CHANGE: Int = 1
    }
}
