/*
 * Shows a centered dialog that lists a batch of ad-free vouchers, with each voucher's effect
 * duration and expiry date, and lets the user use one voucher or all remaining ones through
 * AdFreeVoucherManager.useVoucher. Voucher use runs in coroutines on the activity lifecycle scope,
 * and results come back to the main thread as button changes, toasts or dismissal. The type value
 * picks the texts and stat event names: 1 uses the expired-vouchers texts, and 2 the
 * received-vouchers texts. Showing goes through a ReminderManager, which can refuse the dialog or
 * replace it later. Showing and replacement each write the voucher list or its ids to preferences.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.nearme.play.R
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.oplus.play.core.util.JsonUtil
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.ToastUtil
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.AppLogger
import basedialog.BaseDialog
import reminder.Replaceable
import reminder.ReminderManager

/**
 * The caller's list is kept as vouchers and also copied into unreceivedVouchers. The copy shrinks
 * as vouchers are used, while vouchers and voucherCount stay as they were built. Stat events use
 * the expired names only for type 1; any other type reports the received names.
 */
class AdFreeVoucherReminderDialog(
    context: Context,
    adFreeVoucherInfo: MutableList<VoucherInfoPbRsp>,
    private val type: Int,
    private val scene: Int
) : BaseDialog(context), Replaceable {

    /**
     * This is the caller's list object itself, not a copy. Items are bound by index from it, and
     * it is serialized in beReplaced and onShow.
     */
    private val vouchers: MutableList<VoucherInfoPbRsp> = adFreeVoucherInfo
    /**
     * This is set to true only by the close button and by a fully successful use-all. onDismiss
     * reports an "other" close only while it is false, so back press, outside touch and beReplaced
     * all count as "other".
     */
    private var closed = false
    private val reminderManager: ReminderManager = ReminderManager(scene)
    /**
     * This holds the single-voucher jobs, so that use-all can join them first. It is copy-on-write
     * because the main thread adds to it while a Default-dispatcher coroutine iterates it. An
     * entry is null when lifecycleScope is null.
     */
    private val jobs: MutableList<Job?> = CopyOnWriteArrayList()

    // 未领取 广告免除券
    private val unreceivedVouchers: CopyOnWriteArrayList<VoucherInfoPbRsp> = CopyOnWriteArrayList(adFreeVoucherInfo)
    /**
     * This is fixed at the initial voucher count and never decremented. It drives the singular or
     * plural texts and stats, and the success count in the use-all result toast.
     */
    private var voucherCount = adFreeVoucherInfo.size

    /**
     * This stays null when the context is not an AppCompatActivity. Every launch is then skipped
     * without any toast.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * These millisecond units are used by bindEffectiveTime to split totalEffectTime into days,
     * hours and minutes.
     */
    companion object {

        private val secondMillis = 1000L
        private val minuteMillis = 60 * secondMillis
        private val hourMillis = 60 * minuteMillis
        private val dayMillis = 24 * hourMillis
    }

    /**
     * initView must run after setContentView, because it looks up views in the inflated layout.
     * The dismiss listener is attached last, so it covers every later dismissal path.
     */
    init {
        reminderManager.setHashCode(getActivityContext()?.hashCode() ?: 0)
        lifecycleScope = (getActivityContext() as? AppCompatActivity)?.lifecycle?.coroutineScope
        configureWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_adfree_coupons)
        initView()
        setOnDismissListener { onDismiss(this@AdFreeVoucherReminderDialog, it) }
    }

    /**
     * This always unregisters from the reminder manager, and reports an "other" click only when no
     * explicit close or completed use-all came first.
     */
    private fun onDismiss(dialog: AdFreeVoucherReminderDialog, dialogInterface: DialogInterface) {
        dialog.removeFromManager()
        if (!closed) {
            if (voucherCount == 1) {
                AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute", "other")
            } else {
                AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute", "other")
            }
        }
    }

    private fun removeFromManager() {
        reminderManager.remove(this)
    }

    private fun <T> isNotNull(t: T?): Boolean {
        return t != null
    }

    /**
     * When the window is null, the default placement is left unchanged.
     */
    private fun configureWindow() {
        val window = window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
    }

    /**
     * The stat action depends on voucherCount: "adv_click_to_use" for one voucher,
     * "adv_to_use_all" otherwise. The action is started before the stat is sent.
     */
    private fun onUseButtonClick(dialog: AdFreeVoucherReminderDialog, it: View) {
        FastClickProofUtil.proof(it)
        handleAdFreeButtonClickEvent()
        if (dialog.voucherCount == 1) {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute", "adv_click_to_use")
        } else {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute", "adv_to_use_all")
        }
    }

    /**
     * closed is set before dismiss(), so the dismiss listener does not also report this close as
     * "other".
     */
    private fun onCloseClick(dialog: AdFreeVoucherReminderDialog, it: View) {
        FastClickProofUtil.proof(it)
        dialog.closed = true
        dismiss()
        if (dialog.voucherCount == 1) {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute", "close")
        } else {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute", "close")
        }
    }

    /**
     * This fills the title and subtitle for type 1 or 2, labels the main button by voucherCount,
     * and adds one item view per voucher. A null item view leaves that voucher unbound. Both title
     * branches run getString with voucherCount as a format argument.
     */
    private fun initView() {
        closed = false
        val dialogTitleTv = findViewById<COUITextView>(R.id.title)
        val subTitleTv = findViewById<COUITextView>(R.id.subtitle_free_adv)
        val moreVoucherLayout = findViewById<MaskScrollView>(R.id.more_adv_coupons_layout)
        val useButton = findViewById<COUIButton>(R.id.use_free_button)
        val cancelButton = findViewById<View>(R.id.cancel_free_button)
        if (type == 1) {
            val titleString = getActivityContext()?.resources?.getString(R.string.has_expired_adfree_coupons, voucherCount.toString())
            dialogTitleTv.text = titleString
            subTitleTv.text = getActivityContext()?.getString(R.string.re_get_vouchers_in_mall)
            dialogTitleTv.setBackgroundResource(R.drawable.bg_dialog_has_expired_voucher_title)
        }
        if (type == 2) {
            val titleString = getActivityContext()?.resources?.getString(R.string.received_adfree_coupons,voucherCount.toString())
            dialogTitleTv.text = titleString
            val subTitleString = getActivityContext()?.resources?.getString(R.string.use_vouchers_before_expired)
            subTitleTv.text = subTitleString
            dialogTitleTv.setBackgroundResource(R.drawable.bg_dialog_received_vouchers_title)
        }
        if (voucherCount == 1) {
            val useImmediatelyString = getActivityContext()?.resources?.getString(R.string.use_immediately)
            useButton.text = useImmediatelyString
        } else {
            useButton.text = getActivityContext()?.resources?.getString(R.string.use_all)
        }
        useButton.setOnClickListener { onUseButtonClick(this, it) }
        cancelButton.setOnClickListener { onCloseClick(this, it) }

        // voucherCount equals the size of vouchers at construction, so indexing vouchers[idx]
        // stays in range.
        val rspsCount = voucherCount
        for (idx in 0 until rspsCount) {
            val itemView = moreVoucherLayout.createItemView(R.layout.adfree_coupons_layout, idx, 10f)
            itemView?.run {
                setBackgroundResource(R.drawable.dialog_shape_adfree_coupons)
                bindEffectiveTime(this, vouchers[idx])
                bindValidEndTime(this, vouchers[idx])
            }
        }
        moreVoucherLayout.setMaskHeight(getActivityContext(), 16.5f, 16.5f)
    }

    /**
     * The duration is shown in the largest whole unit, with one optional decimal. Example:
     * 129,600,000 ms gives days=1, hours=36, remainHours=12, so 1 + 12/24 = "1.5" day. 5,400,000
     * ms gives hours=1 and remainMinutes=30, so "1.5" hour. 2,700,000 ms gives "45" min. "#.#"
     * rounds, so 1 day 1 hour (1.0417) shows as "1". A null totalEffectTime skips everything here,
     * including the per-item button setup.
     */
    private fun bindEffectiveTime(voucherLayout: View, voucherInfo: VoucherInfoPbRsp) {
        voucherInfo.totalEffectTime?.let {
            val days = it / dayMillis
            val hours = it / hourMillis
            val minutes = it / minuteMillis
            var adVoucherNum = ""
            var adVoucherUnit = ""
            if (days > 0) {
                val remainHours = hours - 24 * days
                adVoucherNum = if (remainHours == 0L) {
                    "$days"
                } else {
                    val myDF = DecimalFormat("#.#")
                    val temp = days + remainHours.toDouble()/24
                    myDF.format(temp)
                }
                adVoucherUnit = voucherLayout.resources.getString(R.string.ad_free_voucher_left_day)
            } else if (hours > 0) {
                val remainMinutes = minutes - 60 * hours
                if (remainMinutes == 0L) {
                    adVoucherNum = "$hours"
                } else {
                    val myDF = DecimalFormat("#.#")
                    val temp = hours + remainMinutes.toDouble()/60
                    adVoucherNum = myDF.format(temp)
                }
                adVoucherUnit = voucherLayout.resources.getString(R.string.ad_free_voucher_left_hour)
            } else {
                adVoucherNum = "$minutes"
                adVoucherUnit = voucherLayout.resources.getString(R.string.ad_free_voucher_left_min)
            }
            AppLogger.debug("AdFreeVoucherReminderDialog", "bindAdVoucherLeftInfo ====> adVoucherNum=$adVoucherNum, adVoucherUnit=$adVoucherUnit")
            voucherLayout.findViewById<COUITextView>(R.id.prefix_adv_voucher_left_time_textview)?.run {
                setHighlightedText(this, getActivityContext(), adVoucherNum)
            }
            voucherLayout.findViewById<COUITextView>(R.id.adv_voucher_left_unit_textview)?.run {
                text = adVoucherUnit
            }
            voucherLayout.findViewById<COUITextView>(R.id.suffix_adv_voucher_left_time_textview)?.run {
                val tempString = voucherLayout.resources?.getString(R.string.in_effect_for)
                text = tempString
            }
            val rightBtn = voucherLayout.findViewById<COUIButton>(R.id.btn_adv_to_use)
            // With a single voucher, the main button already covers it, so the per-item button is
            // hidden and gets no listener.
            if (voucherCount == 1) {
                rightBtn.visibility = View.GONE
            } else {
                rightBtn.visibility = View.VISIBLE
                rightBtn.setOnClickListener {
                    onRightButtonClick(this@AdFreeVoucherReminderDialog, rightBtn, voucherInfo, adVoucherNum, adVoucherUnit, it)
                }
            }
        }
    }

    private fun onRightButtonClick(dialog: AdFreeVoucherReminderDialog, rightBtn: COUIButton, voucherInfo: VoucherInfoPbRsp, adVoucherNum: String, adVoucherUnit: String, it: View) {
        FastClickProofUtil.proof(it)
        dialog.handleAdFreeRightButtonClickEvent(rightBtn, voucherInfo, adVoucherNum, adVoucherUnit)
        if (dialog.voucherCount == 1) {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute", "adv_to_use")
        } else {
            AdFreeVoucherStatHelper.reportClick(if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute", "adv_to_use")
        }
    }

    /**
     * On success, the voucher leaves unreceivedVouchers, so a later use-all skips it. The button
     * is then disabled and relabelled on the main thread. On failure, the button is left enabled
     * for a retry. Without network, nothing is launched and only a toast appears.
     */
    private fun handleAdFreeRightButtonClickEvent(rightBtn: COUIButton, voucherInfo: VoucherInfoPbRsp, adVoucherNum: String, adVoucherUnit: String) {
        if (NetworkUtil2.isNetworkAvailable(getActivityContext())) {
            val job = lifecycleScope?.launch(Dispatchers.Default) {
                val isUpdateSuccess = AdFreeVoucherManager.useVoucher(voucherInfo.voucherId)
                if (isUpdateSuccess) {
                    unreceivedVouchers.remove(voucherInfo)
                    withContext(Dispatchers.Main) {
                        rightBtn.isEnabled = false
                        rightBtn.text = getActivityContext()?.getString(R.string.used)
                        ToastUtil.showText(getActivityContext()?.getString(R.string.used_tip, adVoucherNum, adVoucherUnit))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        rightBtn.isEnabled = true
                        ToastUtil.showText(getActivityContext()?.getString(R.string.update_failed_please_retry))
                    }
                }
            }
            // This is recorded even when null, so use-all waits for every single use started
            // before it.
            jobs.add(job)
        } else {
            ToastUtil.showToast(R.string.no_net)
        }
    }

    /**
     * The hint label is always set. The date line shows only when validEndTime is non-null,
     * formatted as yyyy/MM/dd in the default locale and time zone.
     */
    private fun bindValidEndTime(voucherLayout: View, voucherInfo: VoucherInfoPbRsp) {
        val endAdvExpiredTimeTv = voucherLayout.findViewById<COUITextView>(R.id.end_time_adv_voucher_left_hint_textview)
        endAdvExpiredTimeTv.text = voucherLayout.resources.getString(R.string.expiration_from)
        val endAdvVoucherLeftTimeTv = voucherLayout.findViewById<COUITextView>(R.id.end_adv_voucher_left_time_textview)
        if (isNotNull(voucherInfo.validEndTime)) {
            endAdvVoucherLeftTimeTv.visibility = View.VISIBLE
            val format = SimpleDateFormat("yyyy/MM/dd")
            endAdvVoucherLeftTimeTv.text = voucherLayout.resources.getString(R.string.in_effect_until, format.format(voucherInfo.validEndTime))
        } else {
            endAdvVoucherLeftTimeTv.visibility = View.GONE
        }
    }

    /**
     * A null context returns before any text is set, leaving the view's previous text in place.
     */
    private fun setHighlightedText(tv: COUITextView?, context: Context?, adv: String) {
        context ?: return
        val ssb = SpannableString(adv)
        val color = ContextCompat.getColor(context, R.color.color_semantic_blue)
        ssb.setSpan(ForegroundColorSpan(color), 0, adv.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Digits after the decimal point are shrunk to 75%. Example: in "1.5" only "5" is smaller.
        // A whole number keeps the blue color and gets no size span.
        val decimalSeparatorIndex = adv.indexOf('.')
        if (decimalSeparatorIndex != -1) {
            ssb.setSpan(RelativeSizeSpan(0.75f), decimalSeparatorIndex + 1, adv.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv?.text = ssb
    }

    /**
     * Pending single-voucher jobs are joined first, so unreceivedVouchers reflects them. Each
     * remaining voucher is then used concurrently, and coroutineScope waits for all of them.
     * Removing entries while forEach runs is allowed, because a copy-on-write iterator walks a
     * snapshot. Example: 3 vouchers, 1 used singly before, then 1 success and 1 failure leaves 1
     * entry. The toast then reports 3-1=2 successes and 1 failure, and the dialog stays open for a
     * retry on the rest.
     */
    private fun handleAdFreeButtonClickEvent() {
        if (NetworkUtil2.isNetworkAvailable(getActivityContext())) {
            lifecycleScope?.launch(Dispatchers.Default) {
                jobs.forEach {
                    it?.join()
                }
                val count = AtomicInteger(0)
                AppLogger.debug("AdFreeVoucherReminderDialog", "handleAdFreeButtonClickEvent ====> noReceivedAdFreeVoucherInfo=$unreceivedVouchers, size=${unreceivedVouchers.size}")
                coroutineScope {
                    unreceivedVouchers.forEach {
                        launch {
                            if (AdFreeVoucherManager.useVoucher(it.voucherId)) {
                                count.incrementAndGet()
                                unreceivedVouchers.remove(it)
                            }
                        }
                    }
                }
                // count includes only this run's successes, so it can differ from successStr
                // below.
                AppLogger.debug("AdFreeVoucherReminderDialog", "handleAdFreeButtonClickEvent ====> count=${count.get()}")
                withContext(Dispatchers.Main) {
                    // Only when every voucher is used does the dialog close itself, with closed
                    // preventing an "other" stat.
                    if (unreceivedVouchers.isEmpty()) {
                        closed = true
                        dismiss()
                        ToastUtil.showText(getActivityContext()?.getString(R.string.received_successfully))
                    } else {
                        val failCount = unreceivedVouchers.size
                        val successStr = voucherCount - failCount
                        ToastUtil.showText(getActivityContext()?.getString(R.string.received_result, successStr, failCount))
                    }
                }
            }
        } else {
            ToastUtil.showToast(R.string.no_net)
        }
    }

    /**
     * The manager is asked first. Even when it grants the request, show() runs only for a live
     * AppCompatActivity; any other context never shows the dialog.
     */
    fun showDialog() {
        val canShow = reminderManager.requestShow(this)
        if (canShow) {
            AppLogger.debug("AdFreeVoucherReminderDialog", "showDialog")
            val context = getActivityContext() as? AppCompatActivity
            if (context != null && !context.isFinishing && !context.isDestroyed) {
                show()
            }
        }
    }

    /**
     * Priority and hash code both come from reminderManager. The hash code is the activity's hash,
     * set in init, or 0 without an activity.
     */
    override fun getPriority(): Int {
        return reminderManager.getPriority()
    }

    override fun getHashCode(): Int {
        return reminderManager.getHashCode()
    }

    /**
     * The dialog is dismissed, and its full voucher list is saved as JSON under the type's
     * preference key. onShow clears that key, so saved data survives only until this type is shown
     * again. The replacement then passes on to whatever reminder the manager returns.
     */
    override fun beReplaced() {
        AppLogger.debug("AdFreeVoucherReminderDialog", "beReplaced ====> type=$type")
        dismiss()

        if (type == 1) {
            PreferenceHelper.setAdFreeExpiredDialogData(getActivityContext(), JsonUtil.toJson(vouchers))
        }
        if (type == 2) {
            PreferenceHelper.setAdFreeReceivedDialogData(getActivityContext(), JsonUtil.toJson(vouchers))
        }
        reminderManager.getReplacedReminder()?.beReplaced()
    }

    /**
     * On display, this reports exposure, stores the shown voucher ids as JSON, and clears any list
     * saved by an earlier replacement. Types other than 1 and 2 do nothing here.
     */
    override fun onShow() {
        AppLogger.debug("AdFreeVoucherReminderDialog", "onShow ====> type=$type")
        if (type == 1) {
            if (voucherCount == 1) {
                AdFreeVoucherStatHelper.reportExposure("free_adv_expired_single_distribute")
            } else {
                AdFreeVoucherStatHelper.reportExposure("free_adv_expired_multi_distribute")
            }
            PreferenceHelper.setAdFreeExpiredDialogId(getActivityContext(), JsonUtil.toJson(vouchers.map { it.voucherId }.toMutableList()))
            PreferenceHelper.setAdFreeExpiredDialogData(getActivityContext(), "")
        }
        if (type == 2) {
            if (voucherCount == 1) {
                AdFreeVoucherStatHelper.reportExposure("free_adv_received_single_distribute")
            } else {
                AdFreeVoucherStatHelper.reportExposure("free_adv_received_multi_distribute")
            }
            PreferenceHelper.setAdFreeReceivedDialogId(getActivityContext(), JsonUtil.toJson(vouchers.map { it.voucherId }.toMutableList()))
            PreferenceHelper.setAdFreeReceivedDialogData(getActivityContext(), "")
        }
    }

    /**
     * type and scene default to -1 when not set. Setters return the builder for chaining.
     */
    class Builder {

        private var vouchers: List<VoucherInfoPbRsp>? = null
        private var context: Context? = null

        private var type = -1

        private var scene = -1

        fun setVouchers(adFreeVoucherInfo: List<VoucherInfoPbRsp>): Builder {
            this.vouchers = adFreeVoucherInfo
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setScene(scene: Int): Builder {
            this.scene = scene
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        /**
         * This returns null when no context was set. Otherwise the dialog gets the stored list,
         * which the dialog then shares rather than copies.
         */
        fun build(): AdFreeVoucherReminderDialog? {
            return context?.let {
                AdFreeVoucherReminderDialog(it, vouchers as MutableList<VoucherInfoPbRsp>, type, scene)
            }
        }
    }
}
