/*
 * Shows a centered reminder dialog for ad-free vouchers, with one row per voucher showing its
 * remaining effect time and end date; type 1 uses the expired texts and type 2 the received texts.
 * A row's use-now button redeems one voucher on the IO dispatcher and records its job. The use-all
 * button first joins those jobs, then redeems every voucher still in remainingVouchers in parallel
 * and toasts a full or partial result. remainingVouchers is the state both paths share: each
 * successful redemption removes its voucher, so the bulk path only tries what is left. A
 * DialogManager decides whether the dialog may show and can replace it, and the closed flag
 * separates an explicit close or full success from any other dismissal in the reported events.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.ViewIds
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.ToastUtils
import logging.Logger
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import strings.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.BaseDialog
import popup.DialogManager
import popup.ManagedDialog

/**
 * The vouchers list is rendered in its given order and kept whole for persistence; only
 * remainingVouchers shrinks as vouchers are used.
 */
class AdFreeVoucherReminderDialog constructor(
    context: Context,
    private val vouchers: List<VoucherInfoPbRsp>,
    // type 为 1 时是过期提醒，为 2 时是领取提醒
    private val type: Int,
    private val scene: Int
) : BaseDialog(context), ManagedDialog {
    /**
     * The owner hash code falls back to 0 when there is no host context.
     */
    private val dialogManager = DialogManager(scene).apply {
        setOwnerHashCode(hostContext?.hashCode() ?: 0)
    }
    /**
     * Set to true by the close button and by a fully successful use-all, in both cases before
     * dismiss(), so onDismissed skips the "other" event.
     */
    private var closed = false

    /**
     * Holds one job per single-voucher use so the use-all path can join them. An entry is null
     * when lifecycleScope is null. It is never cleared, and joining a finished job returns at
     * once.
     */
    private val jobs = CopyOnWriteArrayList<Job?>()
    /**
     * It is appended on the main thread and removed from by parallel IO coroutines. Copy-on-write
     * lets the use-all loop iterate a snapshot while its own children remove items.
     */
    private val remainingVouchers = CopyOnWriteArrayList(vouchers)
    /**
     * Fixed at construction, so the single/multi choice for labels, events and the partial-result
     * count does not change as vouchers are used.
     */
    private val voucherCount: Int = vouchers.size

    /**
     * Null when the host is not an AppCompatActivity; then both use handlers launch nothing, and
     * only the analytics event is reported.
     */
    private val lifecycleScope: LifecycleCoroutineScope? = (hostContext as? AppCompatActivity)?.lifecycle?.coroutineScope

    /**
     * The content view must be set before initViews, which looks up its views. The dismiss
     * listener catches every way of dismissing, including back press and outside touch.
     */
    init {
        centerWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(LayoutIds.dialog_ad_free_voucher_reminder)
        initViews()
        setOnDismissListener {
            onDismissed(it)
        }
    }

    companion object {
        private const val TAG = "AdFreeVoucherReminderDialog"
        private const val SECOND_MILLIS = 1000L
        private const val MINUTE_MILLIS = SECOND_MILLIS * 60
        private const val HOUR_MILLIS = MINUTE_MILLIS * 60
        private const val DAY_MILLIS = HOUR_MILLIS * 24
    }

    /**
     * Only type 1 and type 2 set a title, subtitle and title background; any other type leaves the
     * layout defaults. Each voucher becomes a row in the mask scroll view, bound with its left
     * time and end date.
     */
    private fun initViews() {
        closed = false
        findViewById<COUITextView>(ViewIds.tv_title).also {
            if (type == 1) {
                it.text = hostContext?.resources?.getString(StringIds.expired_title, voucherCount.toString())
                findViewById<COUITextView>(ViewIds.tv_subtitle).text = hostContext?.getString(StringIds.expired_subtitle)
                it.setBackgroundResource(DrawableRes.bg_title_expired)
            }
            if (type == 2) {
                it.text = hostContext?.resources?.getString(StringIds.received_title, voucherCount.toString())
                findViewById<COUITextView>(ViewIds.tv_subtitle).text = hostContext?.resources?.getString(StringIds.received_subtitle)
                it.setBackgroundResource(DrawableRes.bg_title_received)
            }
        }
        val scrollView = findViewById<MaskScrollView>(ViewIds.scroll_view)
        val btnUseAll = findViewById<COUIButton>(ViewIds.btn_use_all)
        // With a single voucher, bindLeftTime also hides the row button, so this button is the
        // only way to use it.
        if (voucherCount == 1) {
            btnUseAll.text = hostContext?.resources?.getString(StringIds.use_single)
        } else {
            btnUseAll.text = hostContext?.resources?.getString(StringIds.use_all)
        }

        btnUseAll.setOnClickListener {
            onUseAllClick(it)
        }
        findViewById<View>(ViewIds.close).setOnClickListener {
            onCloseClick(it)
        }
        for (i in 0 until voucherCount) {
            // A null row from addItemView is skipped, and that voucher then has no row.
            scrollView.addItemView(LayoutIds.item_ad_free_voucher, i, 10f)?.also { item ->
                item.setBackgroundResource(DrawableRes.bg_item)
                bindLeftTime(item, vouchers[i])
                bindValidEndTime(item, vouchers[i])
            }
        }
        scrollView.postMaskUpdate(hostContext, 16.5f, 16.5f)
    }

    /**
     * The event group is the expired group only when type is 1; every other type reports under the
     * received group. The action is "adv_click_to_use" for one voucher and "adv_to_use_all" for
     * several.
     */
    private fun onUseAllClick(view: View) {
        FastClickProofUtil.proof(view)
        handleAdFreeButtonClickEvent()
        if (voucherCount == 1) {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_single_distribute" else
                    "free_adv_received_single_distribute",
                "adv_click_to_use"
            )
        } else {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_multi_distribute" else
                    "free_adv_received_multi_distribute",
                "adv_to_use_all"
            ) }
    }

    private fun handleAdFreeButtonClickEvent() {
        if (NetworkUtils.isNetworkAvailable(hostContext)) {
            // Joining first means any voucher a single use already redeemed has been removed
            // before the list below is read.
            lifecycleScope?.launch(Dispatchers.IO) {
                // 等待之前单张使用的任务执行完毕
                jobs.forEach {
                    it?.join()
                }

                // The success count is only logged; the toast is worked out from
                // remainingVouchers.
                val count = AtomicInteger(0)
                Logger.debug(TAG, "handleAdFreeButtonClickEvent ====> noReceivedAdFreeVoucherInfo=$remainingVouchers, size=${remainingVouchers.size}")
                // coroutineScope returns only after every child launch ends, so the check on the
                // main thread sees all removals.
                coroutineScope {
                    remainingVouchers.forEach {
                        launch {
                            val isSuccess = AdFreeVoucherManager.instance.awaitUseAdFreeVoucher(it.voucherId)
                            if (isSuccess) {
                                count.incrementAndGet()
                                remainingVouchers.remove(it)
                            }
                        }
                    }
                }
                Logger.debug(TAG, "handleAdFreeButtonClickEvent ====> count=${count.get()}")
                // Dismissing the dialog and showing toasts must happen on the main thread.
                withContext(Dispatchers.Main) {
                    // Every voucher left in remainingVouchers succeeded and was removed, so the dialog
                    // closes as "closed" and no "other" dismiss event is reported.
                    if (remainingVouchers.isEmpty()) {
                        closed = true
                        dismiss()
                        ToastUtils.showToast(hostContext?.getString(StringIds.use_all_success))
                    } else {
                        // 显示已使用张，未使用张
                        val notReceivedVoucherCount = remainingVouchers.size
                        // Vouchers used one by one earlier are counted as used here. For example,
                        // with 5 vouchers, 2 used singly and 2 of the 3 remaining succeeding:
                        // 1 voucher is left, so notReceived = 1 and received = 5 - 1 = 4.
                        val receivedVoucherCount = voucherCount - notReceivedVoucherCount
                        ToastUtils.showToast(hostContext?.getString(StringIds.use_partial_result, receivedVoucherCount,
                           notReceivedVoucherCount))
                    }
                }
            }
        } else {
            ToastUtils.showToast(StringIds.no_network)
        }
    }

    /**
     * Turns totalEffectTime (milliseconds) into a number and a unit. The largest whole unit is
     * picked, and the next unit down is added as a fraction with one decimal. For example,
     * 129,600,000 ms gives day 1, hour 36, hourLeft 12, so "1.5" days. 5,400,000 ms gives hour 1
     * and minuteLeft 30, so "1.5" hours. 2,700,000 ms gives "45" minutes. When totalEffectTime is
     * null, nothing in the row is bound, including the use-now button.
     */
    private fun bindLeftTime(view: View, adFreeVoucher: VoucherInfoPbRsp) {
        val leftTime = adFreeVoucher.totalEffectTime
        var unit = ""
        var time = ""
        leftTime?.also {
            val day = it / DAY_MILLIS
            val hour = it / HOUR_MILLIS
            val minute = it / MINUTE_MILLIS
            if (day > 0) {
                val hourLeft = hour - day * 24
                time = if (hourLeft == 0L) {
                    "$day"
                } else {
                    // "#.#" keeps at most one decimal, so 1 day 1 hour (1.0417) shows as "1".
                    val df = DecimalFormat("#.#")
                    df.format(day + hourLeft / 24.0)
                }
                unit = view.resources.getString(StringIds.ad_free_voucher_left_day)
            } else if (hour > 0) {
                val minuteLeft = minute - hour * 60
                time = if (minuteLeft == 0L) {
                    "$hour"
                } else {
                    val df = DecimalFormat("#.#")
                    df.format(hour + minuteLeft / 60.0)
                }
                unit = view.resources.getString(StringIds.ad_free_voucher_left_hour)
            } else {
                time = "$minute"
                unit = view.resources.getString(StringIds.ad_free_voucher_left_min)
            }
            Logger.debug(TAG, "bindAdVoucherLeftInfo ====>" +
                    " adVoucherNum=$time, adVoucherUnit=$unit")
            view.findViewById<COUITextView>(ViewIds.tv_left_num).let {
                if (it != null) {
                    setHighlightedText(it, hostContext, time)
                }
            }
            view.findViewById<COUITextView>(ViewIds.tv_left_unit).let {
                it?.text = unit
            }
            val tip = view.resources.getString(StringIds.left_time_tip)
            view.findViewById<COUITextView>(ViewIds.tv_tip)?.text = tip
            val btnUseNow = view.findViewById<COUIButton>(ViewIds.btn_use_now)
            // The row button is hidden for a single voucher. Otherwise it gets a listener that
            // passes the shown number and unit on for the success toast.
            if (voucherCount == 1) {
                btnUseNow.visibility = View.GONE
            } else {
                btnUseNow.visibility = View.VISIBLE
                btnUseNow.setOnClickListener {
                    // 点击使用立即按钮
                    onRightButtonClick(btnUseNow, adFreeVoucher, time, unit, it)
                }
            }
        }
    }

    /**
     * Starts the redemption before reporting. The action is "adv_to_use" for both single and
     * multi, and only the event group differs.
     */
    private fun onRightButtonClick(
        btnUseNow: COUIButton,
        adFreeVoucher: VoucherInfoPbRsp,
        adVoucherNum: String,
        adVoucherUnit: String,
        view: View
    ) {
        FastClickProofUtil.proof(view)
        handleAdFreeRightButtonClickEvent(btnUseNow, adFreeVoucher, adVoucherNum, adVoucherUnit)
        if (voucherCount == 1) {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_single_distribute" else
                    "free_adv_received_single_distribute",
                "adv_to_use"
            )
        } else {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_multi_distribute" else
                    "free_adv_received_multi_distribute",
                "adv_to_use"
            )
        }
    }

    /**
     * On success, the voucher is removed from remainingVouchers so a later use-all skips it. The
     * row button is then disabled and relabelled used, so it cannot be pressed for the same
     * voucher again. On failure, the button stays enabled. The job is stored for the use-all path
     * to join.
     */
    private fun handleAdFreeRightButtonClickEvent(
        btnUseNow: COUIButton,
        adFreeVoucher: VoucherInfoPbRsp,
        adVoucherNum: String,
        adVoucherUnit: String
    ) {
        if (NetworkUtils.isNetworkAvailable(hostContext)) {
            val job = lifecycleScope?.launch(Dispatchers.IO) {
                val isSuccess = AdFreeVoucherManager.instance.awaitUseAdFreeVoucher(adFreeVoucher.voucherId)
                if (isSuccess) {
                    remainingVouchers.remove(adFreeVoucher)
                    withContext(Dispatchers.Main) {
                        btnUseNow.isEnabled = false
                        btnUseNow.text = hostContext?.getString(StringIds.used)
                        ToastUtils.showToast(hostContext?.getString(StringIds.use_success, adVoucherNum, adVoucherUnit))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        btnUseNow.isEnabled = true
                        ToastUtils.showToast(hostContext?.getString(StringIds.use_failed))
                    }
                }
            }
            jobs.add(job)
        } else {
            ToastUtils.showToast(StringIds.no_network)
        }
    }

    /**
     * Shows the end date as yyyy/MM/dd, formatted by SimpleDateFormat in the default time zone and
     * locale. The date line is hidden when validEndTime is null, while the title is always set.
     */
    private fun bindValidEndTime(view: View, adFreeVoucher: VoucherInfoPbRsp) {
        val titleView = view.findViewById<COUITextView>(ViewIds.tv_valid_title)
        titleView.text = view.resources.getString(StringIds.valid_end_title)
        val timeView = view.findViewById<COUITextView>(ViewIds.tv_valid_time)
        val validEndTime = adFreeVoucher.validEndTime
        if (validEndTime != null) {
            timeView.visibility = View.VISIBLE
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            val time = sdf.format(validEndTime)
            timeView.text = view.resources.getString(StringIds.valid_end_time, time)
        } else {
            timeView.visibility = View.GONE
        }
    }

    /**
     * Colours the whole number string. When there is a decimal point, it shrinks the digits after
     * it to 75%: for "1.5", the colour spans 0..3 and the size span covers only "5". With a null
     * context, it returns without setting any text.
     */
    private fun setHighlightedText(tv: COUITextView?, context: Context?, numStr: String) {
        context ?: return
        val spannable = SpannableString(numStr)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.highlight)),
            0,
            numStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val index = numStr.indexOf('.')
        if (index != -1) {
            spannable.setSpan(RelativeSizeSpan(0.75f), index + 1, numStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv?.text = spannable
    }

    /**
     * closed is set before dismiss() so onDismissed does not also report "other"; the "close"
     * event is reported here instead.
     */
    private fun onCloseClick(view: View) {
        FastClickProofUtil.proof(view)
        closed = true
        dismiss()
        if (voucherCount == 1) {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_single_distribute" else
                    "free_adv_received_single_distribute",
                "close"
            )
        } else {
            WindowStyleHelper.reportEvent(
                if (type == 1)
                    "free_adv_expired_multi_distribute" else
                    "free_adv_received_multi_distribute",
                "close"
            )
        }
    }

    /**
     * Runs on every dismissal and always removes the dialog from the manager. A replacement
     * through beReplaced does not set closed, so it also reports "other".
     */
    private fun onDismissed(di: DialogInterface?) {
        removeFromManager()
        if (!closed) {
            if (voucherCount == 1) {
                WindowStyleHelper.reportEvent(
                    if (type == 1)
                        "free_adv_expired_single_distribute" else
                        "free_adv_received_single_distribute",
                    "other"
                )
            } else {
                WindowStyleHelper.reportEvent(
                    if (type == 1)
                        "free_adv_expired_multi_distribute" else
                        "free_adv_received_multi_distribute",
                    "other"
                )
            }
        }
    }

    private fun removeFromManager() {
        dialogManager.remove(this)
    }

    /**
     * Does nothing when the dialog has no window.
     */
    private fun centerWindow() {
        val window = window ?: return
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
    }

    /**
     * Shows nothing when the manager refuses. It also shows nothing when the host is not an
     * AppCompatActivity or is finishing or destroyed, since showing then would need a live window.
     */
    fun showSafely() {
        if (!dialogManager.canShow(this)) {
            return
        }
        Logger.debug(TAG, "showDialog")
        val activity = hostContext as? AppCompatActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        show()
    }

    /**
     * Dismisses the dialog, then saves the full original voucher list as JSON under the key for
     * its type, not only the unused ones. Finally it forwards beReplaced to whatever dialog the
     * manager reports as current.
     */
    override fun beReplaced() {
        Logger.debug(TAG, "beReplaced ====> type=$type")
        dismiss()
        if (type == 1) {
            PreferenceHelper.setAdFreeExpiredDialogData(hostContext, JsonUtils.toJson(vouchers))
        }
        if (type == 2) {
            PreferenceHelper.setAdFreeReceivedDialogData(hostContext, JsonUtils.toJson(vouchers))
        }
        dialogManager.current()?.beReplaced()
    }

    /**
     * Reports exposure for the matching type and count, and stores the shown voucher ids as a JSON
     * set, so duplicate ids collapse. It then overwrites the saved dialog data for that type with
     * an empty string. Other types record nothing.
     */
    override fun onShow() {
        Logger.debug(TAG, "onShow ====> type=$type")
        if (type == 1) {
            if (voucherCount == 1) {
                WindowStyleHelper.reportExposure("free_adv_expired_single_distribute")
            } else {
                WindowStyleHelper.reportExposure("free_adv_expired_multi_distribute")
            }
            PreferenceHelper.setAdFreeExpiredDialogId(hostContext, JsonUtils.toJson(vouchers.map { voucher -> voucher.voucherId }.toSet()))
            PreferenceHelper.setAdFreeExpiredDialogData(hostContext, "")
        }
        if (type == 2) {
            if (voucherCount == 1) {
                WindowStyleHelper.reportExposure("free_adv_received_single_distribute")
            } else {
                WindowStyleHelper.reportExposure("free_adv_received_multi_distribute")
            }
            PreferenceHelper.setAdFreeReceivedDialogId(hostContext, JsonUtils.toJson(vouchers.map { voucher -> voucher.voucherId }.toSet()))
            PreferenceHelper.setAdFreeReceivedDialogData(hostContext, "")
        }
    }

    /**
     * Both identity and priority come from the scene-based DialogManager.
     */
    override fun getHashCode(): Int {
        return dialogManager.getHashCode()
    }

    override fun getPriority(): Int {
        return dialogManager.getPriority()
    }

    /**
     * type and scene default to -1 when not set. With type -1, no title branch runs, and events go
     * to the received groups.
     */
    class Builder() {
        private var context: Context? = null
        private var vouchers: List<VoucherInfoPbRsp>? = null
        private var type: Int = -1
        private var scene: Int = -1

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setVouchers(adFreeVoucherInfo: List<VoucherInfoPbRsp>): Builder {
            vouchers = adFreeVoucherInfo
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setScene(scene: Int): Builder {
            this.scene = scene
            return this
        }

        /**
         * Returns null only when no context was set.
         */
        fun build(): AdFreeVoucherReminderDialog? {
            val context = context ?: return null
            return AdFreeVoucherReminderDialog(context, vouchers as MutableList<VoucherInfoPbRsp>, type, scene)
        }
    }
}
