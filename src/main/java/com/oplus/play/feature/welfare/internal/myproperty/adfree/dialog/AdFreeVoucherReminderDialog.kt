/*
 * Shows a centred reminder dialog that lists ad-free vouchers, either as an expiry reminder (type
 * 1) or a received reminder (type 2), with one row per voucher giving its remaining duration and
 * valid-until date. The constructor copies the vouchers into unreceivedVouchers, inflates and
 * binds the views, and wires the close, use-all and per-row use buttons. showDialog shows the
 * dialog only after dialogHelper.remove accepts it. onShow records exposure stats and the voucher
 * ids in preferences, and beReplaced dismisses the dialog and stores the full voucher list as
 * JSON. Per-row uses run as IO jobs kept in pendingJobs, and use-all waits for them before using
 * whatever is still unreceived.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog

import android.content.Context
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
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import id.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.pool.ItemHolder
import app.pool.Replaceable
import app.dialog.AnimatedDialog
import app.resid2.ColorRes
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import app.resid2.ToolbarRes
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * <pre>
 * 去广告Dialog
 * </pre>
 */
class AdFreeVoucherReminderDialog(context: Context, adFreeVoucherInfo: List<VoucherInfoPbRsp>, type: Int, source: Int) : AnimatedDialog(context), Replaceable {
    // 到期提醒 / 领取提醒
    private val type: Int
    /**
     * Handed to ItemHolder at construction; apart from that, this class does not read it.
     */
    private val source: Int

    /**
     * Coordinates this dialog with others through register/remove, and supplies the priority and
     * hash code this class reports.
     */
    private val dialogHelper: ItemHolder

    /**
     * Set true by the close button and by a successful use-all, so the dismiss listener logs the
     * "other" stat only for other dismissals such as back press, outside touch or beReplaced.
     */
    private var dismissedByUser: Boolean = false

    /**
     * Original list in display order; rows are bound by index into it, and it is serialized whole
     * in onShow and beReplaced.
     */
    private val vouchers: List<VoucherInfoPbRsp>
    /**
     * Jobs started by per-row use buttons; use-all joins them first. An entry is null when
     * lifecycleScope is null.
     */
    private val pendingJobs: MutableList<Job?>
    /**
     * Vouchers not yet used successfully. It is a copy-on-write list, so the concurrent use-all
     * coroutines can remove entries while the loop iterates over its snapshot.
     */
    private val unreceivedVouchers: CopyOnWriteArrayList<VoucherInfoPbRsp>
    /**
     * Set once from the list size; it picks single or multi wording, stats keys and whether
     * per-row buttons appear, and it is the base for the partial-use count.
     */
    private var voucherCount: Int

    /**
     * Null when the host is not an AppCompatActivity; both use handlers then start no coroutine.
     */
    private val lifecycleScope: LifecycleCoroutineScope?

    init {
        // TraceWeaver.i/o pairs bracket every method here, and each early return calls o before
        // returning.
        TraceWeaver.i(91013)
        this.vouchers = adFreeVoucherInfo
        this.type = type
        this.source = source

        // The default priority is the host's hash code, or 0 with no host; getPriority later reads
        // it back through dialogHelper.
        dialogHelper = ItemHolder(source).apply {
            setDefaultPriority(hostContext?.hashCode() ?: 0)
        }

        pendingJobs = CopyOnWriteArrayList()

        // A separate copy, so removals on use never change vouchers or the rows bound from it.
        unreceivedVouchers = CopyOnWriteArrayList<VoucherInfoPbRsp>(adFreeVoucherInfo)
        voucherCount = adFreeVoucherInfo.size

        val activity = (hostContext as? AppCompatActivity)
        // Coroutines launched here are tied to the activity lifecycle, so they are cancelled when
        // it is destroyed.
        lifecycleScope = activity?.lifecycle?.coroutineScope

        // Setup Dialog Style
        setupWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Must come before initViews, because every requireViewById there needs the inflated
        // layout.
        setContentView(LayoutIds.adFreeVoucherDialog)

        // Initialize Views
        initViews()

        // Every dismissal re-registers the dialog with dialogHelper first; the stat below is
        // skipped when dismissedByUser is true.
        setOnDismissListener {
            onDismissed()
            if (!dismissedByUser) {
                if (voucherCount == 1) {
                    AdFreeVoucherStatUtils.clickVoucherDialog(
                        if (this.type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute",
                        "other"
                    )
                } else {
                    AdFreeVoucherStatUtils.clickVoucherDialog(
                        if (this.type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute",
                        "other"
                    )
                }
            }
        }
        TraceWeaver.o(91013)
    }

    /**
     * Centres the window; it does nothing if the dialog has no window.
     */
    private fun setupWindow() {
        TraceWeaver.i(91104)
        window ?: return run {
            TraceWeaver.o(91104)
            return
        }

        window!!.attributes = window!!.attributes.apply {
            gravity = Gravity.CENTER
        }
        TraceWeaver.o(91104)
    }

    /**
     * Puts this dialog back into dialogHelper, the counterpart to the remove call in showDialog.
     */
    private fun onDismissed() {
        TraceWeaver.i(91101)
        dialogHelper.register(this)
        TraceWeaver.o(91101)
    }

    /**
     * Fills the header by type, labels the main button for one or many vouchers, then adds one row
     * per voucher to the scroll container.
     */
    private fun initViews() {
        TraceWeaver.i(91139)
        dismissedByUser = false
        val title = requireViewById<COUITextView>(ResourceIds.dialogTitle)
        val desc = requireViewById<COUITextView>(ResourceIds.dialogDesc)
        val container = requireViewById<MaskScrollView>(ResourceIds.voucherContainer)
        val rightButton = requireViewById<COUIButton>(ResourceIds.useButton)
        val closeButton = requireViewById<View>(ResourceIds.closeButton)

        // A type other than 1 or 2, such as the Builder default of -1, matches neither branch and
        // leaves the title and description as the layout defines them.
        if (type == 1) {
            title.text = hostContext?.resources?.getString(
                StringRes.expiredVoucherTitle,
                voucherCount.toString()
            )
            desc.text = hostContext?.getString(StringRes.expiredVoucherDesc)
            title.setBackgroundResource(ToolbarRes.expiredBackground)
        }

        if (type == 2) {
            title.text = hostContext?.resources?.getString(StringRes.receivedVoucherTitle,
                voucherCount.toString()
            )
            desc.text = hostContext?.resources?.getString(StringRes.receivedVoucherDesc)
            title.setBackgroundResource(ToolbarRes.receivedBackground)
        }

        if (voucherCount == 1) {
            rightButton.text = hostContext?.resources?.getString(StringRes.useSingleButton)
        } else {
            rightButton.text = hostContext?.resources?.getString(StringRes.useAllButton)
        }

        // The main button always runs use-all; with a single voucher, only its label and stats key
        // differ.
        rightButton.setOnClickListener { view ->
            FastClickProofUtil.proof(view)
            handleAdFreeButtonClickEvent()
            if (voucherCount == 1) {
                AdFreeVoucherStatUtils.clickVoucherDialog(
                    if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute",
                    "adv_click_to_use"
                )
            } else {
                AdFreeVoucherStatUtils.clickVoucherDialog(
                    if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute",
                    "adv_to_use_all"
                )
            }
        }
        // Marks the dismissal as the user's before calling dismiss(), because the dismiss listener
        // reads the flag synchronously.
        closeButton.setOnClickListener { view ->
            FastClickProofUtil.proof(view)
            dismissedByUser = true
            dismiss()
            if (voucherCount == 1) {
                AdFreeVoucherStatUtils.clickVoucherDialog(
                    if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute",
                    "close"
                )
            } else {
                AdFreeVoucherStatUtils.clickVoucherDialog(
                    if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute",
                    "close"
                )
            }
        }

        // addItemView may return null, and that row is then left unbound; bindAdVoucherLeftInfo
        // runs before bindValidEndTime.
        for (i in 0 until voucherCount) {
            container.addItemView(LayoutIds.adFreeVoucherItem, i, 10F)?.let {
                it.setBackgroundResource(ToolbarRes.itemBackground)
                bindAdVoucherLeftInfo(it, vouchers[i])
                bindValidEndTime(it, vouchers[i])
            }
        }
        // Called after all rows are added.
        container.setupMask(
            hostContext,
            16.5F,
            16.5F
        )
        TraceWeaver.o(91139)
    }

    /**
     * 绑定广告券的有效期时间
     */
    private fun bindValidEndTime(view: View, rsp: VoucherInfoPbRsp) {
        // Sets the fixed row title, then shows the end date as yyyy/MM/dd, or hides the date line
        // when validEndTime is null.
        TraceWeaver.i(91228)
        val itemTitle = view.requireViewById<COUITextView>(ResourceIds.voucherTitle)
        itemTitle.text = view.resources.getString(StringRes.adFreeVoucherTitle)
        val validEndTime = view.requireViewById<COUITextView>(ResourceIds.voucherValidTime)

        if (isNotNull(rsp.validEndTime)) {
            validEndTime.visibility = View.VISIBLE
            validEndTime.text = view.resources.getString(
                StringRes.adFreeValidUntil,
                SimpleDateFormat("yyyy/MM/dd").format(rsp.validEndTime)
            )
        } else {
            validEndTime.visibility = View.GONE
        }
        TraceWeaver.o(91228)
    }

    /**
     * 绑定广告券的剩余时长
     */
    private fun bindAdVoucherLeftInfo(view: View, rsp: VoucherInfoPbRsp) {
        // Picks the largest unit that is at least one and shows at most one decimal, with minutes
        // truncated. For example, 36 h gives days=1, hours=36, remainder 12, so 1.5 days; 25 h
        // gives 1.0417, which "#.#" prints as "1"; 90 min gives 1.5 hours; and 45 min gives "45"
        // minutes.
        TraceWeaver.i(91192)
        val totalEffectTime = rsp.totalEffectTime
        if (isNotNull(totalEffectTime)) {
            val days = totalEffectTime / MILLIS_PER_DAY
            val hours = totalEffectTime / MILLIS_PER_HOUR
            val minutes = totalEffectTime / MILLIS_PER_MINUTE
            var value = ""
            var unit = ""
            if (days > 0) {
                // Whole hours left over after whole days. For 36 h this is 36 - 24 = 12.
                val hour2DayRemain = hours - (days * 24)
                if (hour2DayRemain == 0L) {
                    value = days.toString()
                } else {
                    val dayWithDecimal = days + hour2DayRemain.toDouble() / 24
                    value = DecimalFormat("#.#").format(dayWithDecimal)
                }
                unit = view.resources.getString(StringRes.adFreeVoucherLeftDay)
            } else if (hours > 0) {
                // Whole minutes left over after whole hours. For 90 min this is 90 - 60 = 30.
                val minute2HourRemain = minutes - (hours * 60)
                if (minute2HourRemain == 0L) {
                    value = hours.toString()
                } else {
                    val hoursWithDecimal = hours + minute2HourRemain.toDouble() / 60
                    value = DecimalFormat("#.#").format(hoursWithDecimal)
                }
                unit = view.resources.getString(StringRes.adFreeVoucherLeftHour)
            } else {
                value = minutes.toString()
                unit = view.resources.getString(StringRes.adFreeVoucherLeftMin)
            }

            // value and unit are also passed to the per-row handler, which uses them to build the
            // success tip.
            Logger2.logD(TAG, "bindAdVoucherLeftInfo ====> adVoucherNum=$value, adVoucherUnit=$unit")
            view.findViewById<COUITextView>(ResourceIds.voucherNum)?.run {
                bindAdVoucherNum(this, hostContext, value)
            }
            //第二行显示 天 时 分
            view.findViewById<COUITextView>(ResourceIds.voucherUnit)?.run {
                text = unit
            }
            view.findViewById<COUITextView>(ResourceIds.voucherSubtitle)?.run {
                text = view.resources?.getString(StringRes.adFreeVoucherSubtitle)
            }
            // With one voucher, the main button already covers the single use, so the row button
            // is hidden.
            val button = view.requireViewById<COUIButton>(ResourceIds.voucherUseButton)
            if (voucherCount == 1) {
                // 单张广告券隐藏使用按钮
                button.visibility = View.GONE
            } else {
                button.visibility = View.VISIBLE
                button.setOnClickListener { clickView ->
                    FastClickProofUtil.proof(clickView)
                    handleAdFreeRightButtonClickEvent(button, rsp, value, unit)
                    if (voucherCount == 1) {
                        AdFreeVoucherStatUtils.clickVoucherDialog(
                            if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute",
                            "adv_to_use"
                        )
                    } else {
                        AdFreeVoucherStatUtils.clickVoucherDialog(
                            if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute",
                            "adv_to_use"
                        )
                    }
                }
            }
        }
        TraceWeaver.o(91192)
    }

    /**
     * Colours the whole number string; with no context it returns early and leaves the view's text
     * unchanged.
     */
    private fun bindAdVoucherNum(view: COUITextView?, context: Context?, adVoucherNum: String) {
        TraceWeaver.i(91273)
        context ?: return run {
            TraceWeaver.o(91273)
            return
        }
        val style = SpannableString(adVoucherNum)
        val colorStyle = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.textHighlight))
        style.setSpan(colorStyle, 0, adVoucherNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the digits after the decimal point are shrunk to 75%. Whole numbers keep the
        // highlight colour and get no size span.
        val dotIndex = adVoucherNum.indexOf('.')
        if (dotIndex != -1) {
            val relativeSizeSpan = RelativeSizeSpan(0.75f)
            style.setSpan(relativeSizeSpan, dotIndex + 1, adVoucherNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view?.text = style
        TraceWeaver.o(91273)
    }

    /**
     * Plain null test wrapped in trace calls.
     */
    private fun <T> isNotNull(value: T): Boolean {
        TraceWeaver.i(91270)
        val notNull = value != null
        TraceWeaver.o(91270)
        return notNull
    }

    /**
     * Show dialog
     */
    fun showDialog() {
        // Shows the dialog only when dialogHelper.remove accepts it and the host is a live
        // AppCompatActivity. Any other host shows nothing, even after the removal.
        TraceWeaver.i(91114)
        if (dialogHelper.remove(this)) {
            Logger2.logD(TAG, "showDialog")
            (hostContext as? AppCompatActivity)?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    this.show()
                }
            }
        }
        TraceWeaver.o(91114)
    }

    /**
     * Runs when the dialog is shown: it logs exposure per type and count, saves the shown voucher
     * ids as JSON, and clears any voucher list an earlier beReplaced stored for the same type.
     */
    override fun onShow() {
        TraceWeaver.i(91032)
        Logger2.logD(TAG, "onShow ====> type=$type")
        // 在展示的时候，存储券的领取信息
        if (type == 1) {
            if (voucherCount == 1) {
                // 到期提醒弹窗曝光 单张
                AdFreeVoucherStatUtils.exposeVoucherDialog("free_adv_expired_single_distribute")
            } else {
                // 到期提醒弹窗曝光 多张
                AdFreeVoucherStatUtils.exposeVoucherDialog("free_adv_expired_multi_distribute")
            }
            val id = vouchers.map { data ->
                data.voucherId
            }
            PreferenceHelper.setAdFreeExpiredDialogId(
                hostContext,
                JsonHelper.toJsonDefault(id.toMutableList()))
            PreferenceHelper.setAdFreeExpiredDialogData(
                hostContext,
                ""
            )
        }

        if (type == 2) {
            if (voucherCount == 1) {
                // 首次领取提醒弹窗曝光 单张
                AdFreeVoucherStatUtils.exposeVoucherDialog("free_adv_received_single_distribute")
            } else {
                // 首次领取提醒弹窗曝光 多张
                AdFreeVoucherStatUtils.exposeVoucherDialog("free_adv_received_multi_distribute")
            }
            val id = vouchers.map { data ->
                data.voucherId
            }
            PreferenceHelper.setAdFreeReceivedDialogId(
                hostContext,
                JsonHelper.toJsonDefault(id.toMutableList()))
            PreferenceHelper.setAdFreeReceivedDialogData(
                hostContext,
                ""
            )
        }
        TraceWeaver.o(91032)
    }

    /**
     * Called when another dialog takes precedence. It dismisses this one, stores the complete
     * voucher list for its type as JSON, and then forwards beReplaced to dialogHelper.item if
     * there is one.
     */
    override fun beReplaced() {
        TraceWeaver.i(91091)
        Logger2.logD(TAG, "beReplaced ====> type=$type")
        // Because dismissedByUser is still false here, the dismiss listener also logs the "other"
        // stat.
        this.dismiss() // 触发dismiss -> onDismissed -> dialogHelper.register(this) 进行注册

        if (type == 1) {
            // The original vouchers are stored, including any already used.
            PreferenceHelper.setAdFreeExpiredDialogData(hostContext, JsonHelper.toJsonDefault(vouchers))
        }
        if (type == 2) {
            PreferenceHelper.setAdFreeReceivedDialogData(hostContext, JsonHelper.toJsonDefault(vouchers))
        }
        dialogHelper.item?.beReplaced()
        TraceWeaver.o(91091)
    }

    /**
     * Both overrides read straight from dialogHelper; no value is cached here.
     */
    override fun getPriority(): Int {
        TraceWeaver.i(91128)
        val so = dialogHelper.rawHashCode
        TraceWeaver.o(91128)
        return so
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(91135)
        val so = dialogHelper.resolveHashCode()
        TraceWeaver.o(91135)
        return so
    }

    // 使用单张券：成功后禁用按钮并提示，失败时恢复按钮并提示
    private fun handleAdFreeRightButtonClickEvent(clickView: COUIButton, rsp: VoucherInfoPbRsp, adVoucherNum: String?, adVoucherUnit: String?) {
        // Checks the network first; offline, it only passes the no-network resource to
        // PreferenceHelper.saveInt and starts no job.
        TraceWeaver.i(91244)
        if (NetworkStateManager.isNetworkAvailable(hostContext)) {
            // The job is recorded so that a later use-all joins it and cannot use the same voucher
            // a second time.
            pendingJobs +=
                lifecycleScope?.launch(Dispatchers.IO) {
                    val success = AdFreeVoucherManager.useAdFreeVoucherSuspend(rsp.voucherId)
                    if (success) {
                        // Removed before switching to Main, so a use-all that joins this job sees
                        // the voucher as used.
                        this@AdFreeVoucherReminderDialog.unreceivedVouchers.remove(rsp)
                        withContext(Dispatchers.Main) {
                            // On success the row button stays disabled and shows the loading text;
                            // on failure it is re-enabled.
                            clickView.isEnabled = false
                            clickView.text = hostContext?.getString(StringRes.loadingButtonText)
                            PreferenceHelper.saveString(hostContext?.getString(StringRes.useSuccessTip, adVoucherNum, adVoucherUnit))
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            clickView.isEnabled = true
                            PreferenceHelper.saveString(hostContext?.getString(StringRes.useFailTip))
                        }
                    }
                }
        } else {
            PreferenceHelper.saveInt(StringRes.noNetworkToast)
        }
        TraceWeaver.o(91244)
    }

    // 使用全部未领取的券，并提示结果
    private fun handleAdFreeButtonClickEvent() {
        // Uses every voucher still unreceived and reports the outcome. It dismisses only when none
        // remain, otherwise it keeps the dialog open with a partial-result tip.
        TraceWeaver.i(91263)
        if (NetworkStateManager.isNetworkAvailable(hostContext)) {
            lifecycleScope?.launch(Dispatchers.IO) {
                // Wait for background jobs
                for (job in pendingJobs) job?.join()

                Logger2.logD(
                    TAG,
                    "handleAdFreeButtonClickEvent ====> noReceivedAdFreeVoucherInfo=${unreceivedVouchers}, size=${unreceivedVouchers.size}"
                )
                // coroutineScope returns only after every child launch has finished.
                coroutineScope {
                    // The loop walks the snapshot taken when it began, so the removals in the
                    // child coroutines do not disturb it.
                    for (rsp in unreceivedVouchers) {
                        launch {
                            // Each voucher is used in its own child coroutine, and they may run
                            // concurrently.
                            if (AdFreeVoucherManager.useAdFreeVoucherSuspend(rsp.voucherId)) {
                                // A failed use leaves the voucher in the list, so pressing use-all
                                // again retries only the failures.
                                unreceivedVouchers.remove(rsp)
                            }
                        }
                    }
                }

                Logger2.logD(TAG, "handleAdFreeButtonClickEvent ====> remaining=${unreceivedVouchers.size}")

                withContext(Dispatchers.Main) {
                    // UI work and dismissal run on Main after every use has finished.
                    if (unreceivedVouchers.isEmpty()) {
                        dismissedByUser = true
                        dismiss()
                        PreferenceHelper.saveString(hostContext?.getString(StringRes.allUsedTip))
                    } else {
                        // Example: with 3 vouchers and 1 still unused, the tip gets 2 used and 1
                        // remaining.
                        val deductRealValue = unreceivedVouchers.size
                        val deductVirtualValue = voucherCount - deductRealValue
                        PreferenceHelper.saveString(hostContext?.getString(StringRes.partialUsedTip, deductVirtualValue, deductRealValue))
                    }
                }
            }
        } else {
            PreferenceHelper.saveInt(StringRes.noNetworkToast)
        }
        TraceWeaver.o(91263)
    }

    /**
     * Fluent builder; type and source default to -1 when not set.
     */
    class Builder {
        private var context: Context? = null
        private var vouchers: List<VoucherInfoPbRsp>? = null
        private var type: Int = -1
        private var source: Int = -1

        init {
            TraceWeaver.i(90389)
            TraceWeaver.o(90389)
        }

        fun setContext(context: Context) = apply {
            TraceWeaver.i(90394)
            this.context = context
            TraceWeaver.o(90394)
        }

        fun setVouchers(vouchers: List<VoucherInfoPbRsp>) = apply {
            TraceWeaver.i(90400)
            this.vouchers = vouchers
            TraceWeaver.o(90400)
        }

        fun setType(type: Int) = apply {
            TraceWeaver.i(90408)
            this.type = type
            TraceWeaver.o(90408)
        }

        fun setSource(source: Int) = apply {
            TraceWeaver.i(90414)
            this.source = source
            TraceWeaver.o(90414)
        }

        /**
         * Returns null when no context was set, otherwise builds the dialog from the stored
         * values.
         */
        fun build(): AdFreeVoucherReminderDialog? {
            TraceWeaver.i(90420)
            val s = context?.run {
                AdFreeVoucherReminderDialog(this, vouchers as MutableList<VoucherInfoPbRsp>, type, source)
            }
            TraceWeaver.o(90420)
            return s
        }
    }

    companion object {
        private const val TAG = "AdFreeVoucherReminderDialog"

        /**
         * Millisecond sizes of time units, used to split totalEffectTime into days, hours and
         * minutes.
         */
        private val MILLIS_PER_SECOND = 1000L
        private val MILLIS_PER_MINUTE = 1000L * 60

        private val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60

        private val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24
    }
}
