/*
 * Fills one voucher row. bindEntity uses the voucher type to pick the label, the amount text, the
 * unit and the usage condition, then writes them, the name and a validity range into four text
 * views found once at construction. Amounts arrive in hundredths and are shortened by formatAmount
 * or formatCountText. parseTime turns the stored start and end strings into epoch milliseconds,
 * which bindEntity formats again for display. Every bind sets all four views, so a recycled holder
 * shows nothing from an earlier voucher.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.standalone.uiwidget.QgTextView
import commonres.StringRes
import java.text.ParseException
import java.text.SimpleDateFormat
import app.resid2.LayoutIds
import app.resid2.ResourceIds

class CoinDetailViewHolder(topContext: Context, parent: ViewGroup, itemType: Int) :
    BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutIds.item_coin_detail, parent, false), itemType) {
    private val topContext: Context = topContext
    /**
     * The !! makes construction fail at once if the inflated layout lacks any of these four views.
     */
    private val ticketTitle: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.tv_ticket_title)!!
    private val expiration: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.tv_expiration)!!
    private val coinValue: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.tv_coin_value)!!
    private val condition: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.tv_condition)!!

    init {
        TraceWeaver.i(87276)
        TraceWeaver.o(87276)
    }

    @SuppressLint("SetTextI18n")
    fun bindEntity(entity: KebiVoucherEntity) {
        TraceWeaver.i(87287)
        // Starts as the coin unit; type 5 and the fallback type replace it with the rebate unit,
        // while types 2 and 1 keep it.
        var coinSingle = topContext.getString(StringRes.str_coin);
        val type: String
        val discount: String
        var condition: String
        // Voucher types: 5 discount, 2 deduction, 1 shopping, anything else consume discount
        if (entity.type == 5) {
            type = topContext.getString(StringRes.kebi_quan_discount)
            discount =
                topContext.getString(StringRes.coin_amount, QgCardUtils.formatVouDiscount(entity.vouDiscount))
            // The discount condition shows the minimum spend and the maximum amount it can offset,
            // both converted from hundredths.
            condition = String.format(
                topContext.getString(StringRes.coin_discount_consumption), formatAmount(
                    entity.minConsumption
                ), formatAmount(entity.maxCounteract)
            )
            coinSingle = topContext.getString(StringRes.welfare_rebate_unit_text)
        } else if (entity.type == 2) {
            type = topContext.getString(StringRes.kebi_quan_deduction)
            discount = formatCountText(StringRes.coin_amount, entity.count)
            // The deduction condition uses the remaining balance as its second figure instead of a
            // cap.
            condition = String.format(
                topContext.getString(StringRes.coin_deduction_consumption), formatAmount(
                    entity.minConsumption
                ), formatAmount(entity.balance)
            )
        } else if (entity.type == 1) {
            type = topContext.getString(StringRes.kebi_quan_shopping)
            discount = formatCountText(StringRes.coin_amount, entity.count)
            condition = topContext.getString(StringRes.coin_shopping_consumption)
        } else {
            type = topContext.getString(StringRes.kebi_quan_consume_discount)
            discount =
                topContext.getString(StringRes.coin_amount, QgCardUtils.formatVouDiscount(entity.vouDiscount))
            // The fallback condition states only the maximum offset, with no minimum spend.
            condition = topContext.getString(StringRes.coin_consume_discount_consumption, formatAmount(entity.maxCounteract))
            coinSingle = topContext.getString(StringRes.welfare_rebate_unit_text)
        }
        ticketTitle.text = entity.name
        // Built as amount, a space, then the unit followed at once by the type label with no
        // separator.
        coinValue.text = "$discount $coinSingle$type"

        // The display pattern drops the time of day and leading zeros from the yyyy-M-d HH:mm:ss
        // values that parseTime reads.
        val sdf = SimpleDateFormat("yyyy/M/d")
        expiration.text = StringBuilder()
            .append(sdf.format(parseTime(entity.effectiveTime ?: "")))
            .append(" - ")
            .append(sdf.format(parseTime(entity.expireTime ?: "")))
            .toString()
        // The this. qualifier is needed because the local condition string shadows the view field
        // of the same name.
        this.condition.text = condition
        TraceWeaver.o(87287)
    }

    /**
     * Returns epoch milliseconds for a yyyy-M-d HH:mm:ss string in the default time zone. When
     * parsing fails it returns 0 and logs the failure message under TAG instead of throwing.
     */
    private fun parseTime(time: String): Long {
        TraceWeaver.i(87294)
        val ret: Long = try {
            val sdf = SimpleDateFormat("yyyy-M-d HH:mm:ss")
            val date = sdf.parse(time)
            if (null != date) date.time else 0L
        } catch (e: ParseException) {
            e.message?.let { Log.e(TAG, it) }
            0L
        }
        TraceWeaver.o(87294)
        return ret
    }

    // Amounts are in hundredths; whole values are shown without a fraction
    private fun formatAmount(amount: Int): String {
        TraceWeaver.i(87296)
        // For example, 0 gives "0", 1200 gives "12", 1250 gives "12.5" and 1205 gives "12.05",
        // because only amounts that are not whole go through Double.
        val ret = if (0 == amount) "0" else if (0 == (amount % 100)) {
            (amount / 100).toString()
        } else {
            (amount.toDouble() / 100).toString()
        }
        TraceWeaver.o(87296)
        return ret
    }

    private fun formatCountText(formatId: Int, count: Int): String {
        TraceWeaver.i(87298)
        // Uses the same hundredths rule as formatAmount, but passes the number into the format
        // resource: 300 goes in as the Int 3 and 250 as the Double 2.5.
        val ret: String = when {
            0 == count ->
                String.format(topContext.getString(formatId), 0)
            0 == (count % 100) ->
                String.format(topContext.getString(formatId), count / 100)
            else ->
                String.format(topContext.getString(formatId), count.toDouble() / 100)
        }
        TraceWeaver.o(87298)
        return ret
    }

    companion object {
        private const val TAG = "CoinDetailViewHolder"
    }
}
