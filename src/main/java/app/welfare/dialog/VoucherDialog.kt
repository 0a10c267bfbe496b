/*
 * Builds and shows an alert dialog for the first voucher in the given list. During construction,
 * createBuilder inflates the content view and binds vouchers[0] into it. It also sets the title,
 * passes a view-list label with a click handler to Y, adds a close button and sets a dismiss
 * listener. The dialog is created from that same builder straight after. show() shows that dialog
 * and only then calls f0 on the builder, and both button handlers dismiss the dialog before doing
 * anything else.
 */
package app.welfare.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import app.drawable.ScaleRulerDrawable
import app.resid2.ColorRes
import app.resid2.WelfareStringRes
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.module.welfare.databinding.DiscountAreaDialogLayoutBinding
import id.StringRes

class VoucherDialog(
    private val context: Context,
    private val vouchers: List<KebiVoucherInfo>
) {

    init {
        TraceWeaver.i(99311)
    }

    /**
     * Property initializers run in declaration order between the two init blocks. So the builder,
     * and with it the bound content view, exists before dialog is created from it.
     */
    private val builder = createBuilder()
    private val dialog = builder.create()

    init {
        TraceWeaver.o(99311)
    }

    fun show() {
        TraceWeaver.i(99324)
        dialog.show()
        // f0 runs after dialog.show(), on the builder whose create() produced this dialog. Keep
        // this order.
        builder.f0()
        TraceWeaver.o(99324)
    }

    private fun createContentView(): View {
        TraceWeaver.i(99342)
        val binding = DiscountAreaDialogLayoutBinding.inflate(LayoutInflater.from(context))
        // Only the first voucher is shown. An empty list throws IndexOutOfBoundsException here, so
        // the constructor fails.
        bindVoucher(vouchers[0], binding)
        val root = binding.getRoot()
        TraceWeaver.o(99342)
        return root
    }

    private fun createBuilder(): COUIAlertDialogBuilder {
        TraceWeaver.i(99327)
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(builder.getContext().getString(StringRes.voucher_dialog_title))
        builder.setView(this.createContentView())
        // The handler captures this builder so onConfirmClick can use its context for routing. The
        // trailing true is passed through to Y unchanged.
        builder.Y(builder.getContext().getString(StringRes.voucher_dialog_view_list), { dialogInterface, i ->
            onConfirmClick(builder, dialogInterface, i)
        }, true)
        builder.setNegativeButton(builder.getContext().getString(StringRes.voucher_dialog_close)) { dialogInterface, i ->
            onCancelClick(dialogInterface, i)
        }
        builder.setOnDismissListener { dialogInterface ->
            onDismiss(dialogInterface)
        }
        TraceWeaver.o(99327)
        return builder
    }

    private fun onConfirmClick(
        builder: COUIAlertDialogBuilder,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        TraceWeaver.i(99372)
        dialogInterface.dismiss()
        // Dismisses first, then routes from the builder's context to the voucher list route, with
        // an empty third argument.
        JumpRouter.jumpWithTraceId(builder.getContext(), "oap://qg/discountSection/voucherList", "")
        TraceWeaver.o(99372)
    }

    private fun onCancelClick(dialogInterface: DialogInterface, i: Int) {
        TraceWeaver.i(99376)
        dialogInterface.dismiss()
        TraceWeaver.o(99376)
    }

    private fun bindVoucher(
        voucher: KebiVoucherInfo,
        binding: DiscountAreaDialogLayoutBinding
    ) {
        TraceWeaver.i(99349)

        val s1: String

        // Types 1 and 2 show an amount from count and hide the title label. Type 5 shows a
        // formatted vouDiscount and a cap from maxCounteract, with the title label visible. Any
        // other type shows vouDiscount plus the balance in the title label.
        when(voucher.type){
            1,
            2 -> {
                // For types 1 and 2, count is both formatted into the text and used to pick the
                // text size.
                s1 = WelfareDiscountHelper.formatDiscountText(context, StringRes.voucher_amount, voucher.count)
                WelfareDiscountHelper.applyPriceTextSize(context, binding.valueText, voucher.count)
                WelfareDiscountHelper.setSpannedNumber(binding.valueText, s1)
                binding.expireText.text = context.getString(StringRes.ke_coin_voucher_type_label)

                // Type 1 gets a fixed description sized as for 0. Type 2 formats minConsumption
                // into the description and sizes it by that same amount.
                if(voucher.type == 1) {
                    binding.titleLabelText.visibility = View.GONE
                    binding.descText.text = context.getString(StringRes.ke_coin_voucher_desc)
                    WelfareDiscountHelper.applyDiscountTextSize(context, binding.descText, 0)
                } else {
                    binding.titleLabelText.visibility = View.GONE
                    binding.descText.text = String.format(context.getString(StringRes.ke_coin_min_consumption), WelfareDiscountHelper.formatDiscount(voucher.minConsumption))
                    WelfareDiscountHelper.applyDiscountTextSize(context, binding.descText, voucher.minConsumption)
                }
            }
            5 -> {
                val vd = QgCardUtils.formatVouDiscount(voucher.vouDiscount)
                s1 = context.getString(StringRes.voucher_amount, vd)
                binding.expireText.text = context.getString(WelfareStringRes.discount_voucher_type_label)
                WelfareDiscountHelper.setSpannedNumber(binding.valueText, s1)
                binding.descText.text = context.getString(StringRes.voucher_max_counteract, WelfareDiscountHelper.formatDiscount(voucher.maxCounteract))
                // The text size here is computed from maxCounteract, the amount the text shows.
                WelfareDiscountHelper.applyDiscountTextSize(context, binding.descText, voucher.maxCounteract)

                binding.titleLabelText.visibility = View.VISIBLE
            }
            else -> {
                val vd = QgCardUtils.formatVouDiscount(voucher.vouDiscount)
                s1 = context.getString(StringRes.voucher_amount, vd)
                WelfareDiscountHelper.setSpannedNumber(binding.valueText, s1)
                binding.expireText.text = context.getString(StringRes.voucher_type_label)
                binding.descText.text = context.getString(StringRes.voucher_desc)
                WelfareDiscountHelper.applyDiscountTextSize(context, binding.descText, 0)

                binding.titleLabelText.text = context.getString(StringRes.voucher_balance, WelfareDiscountHelper.formatDiscount(voucher.balance))
                binding.titleLabelText.visibility = View.VISIBLE
                // The size is computed for 0, so the title label's size does not depend on the
                // balance.
                WelfareDiscountHelper.applyDiscountTextSize(context, binding.titleLabelText, 0)
            }
        }

        val startColor: Int = ColorRes.voucher_bg_start_color
        val endColor: Int = ColorRes.voucher_bg_end_color
        val innerStartColor: Int = ColorRes.voucher_bg_inner_start_color
        // The start color is passed twice, as the first and third color arguments, next to the end
        // and inner start colors.
        val drawable = ScaleRulerDrawable(context, startColor, endColor, startColor, innerStartColor)
        ViewCompat.setBackground(binding.contentLayout, drawable)

        binding.tagLabelText.text = voucher.name
        binding.actionText.text = context.getString(StringRes.voucher_action)

        // expireTime is parsed to milliseconds and passed together with leftTime.
        // showCountdownOrDate then chooses what the condition text shows.
        val timeMills: Long = WelfareDiscountHelper.parseTimeMillis(voucher.expireTime)
        val leftTime = voucher.leftTime
        WelfareDiscountHelper.showCountdownOrDate(context, binding.conditionText, leftTime, timeMills)

        TraceWeaver.o(99349)
    }

    /**
     * Registered as the dismiss listener, but does nothing beyond the trace marks.
     */
    private fun onDismiss(dialogInterface: DialogInterface) {
        TraceWeaver.i(99377)
        TraceWeaver.o(99377)
    }

    companion object {

        init {
            TraceWeaver.i(99302)
            TraceWeaver.o(99302)
        }
    }
}
