/*
 * Requests a popup strategy from the server, keeps the returned vouchers in a JSON cache file, and
 * shows them in a dialog with at most two voucher cards. obtainRequest suspends until
 * ObtainRequestCallback resumes it with filtered vouchers or null. In both cases the dialog data
 * comes from loadLocalVouchers reading that cache file back, after persistVouchers has merged any
 * fresh vouchers into it, and LocalVoucherObserver then creates the dialog. Each dialog instance
 * goes through a DialogManager, which decides through canShow whether it appears. When onShow
 * runs, the voucher ids are saved to SpUtils and the cache is deleted, so later responses skip
 * those vouchers; the pressed button sets clickAction, which is reported on dismissal.
 */
package com.nearme.play.module.myproperty.kecoin.remind

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.main.MainActivity
import com.nearme.play.net.core.responsor.NetError
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetConfig
import com.oplus.play.middleware.comp.common.net.NetManager
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.util.DateUtils
import com.oplus.play.middleware.comp.common.util.FileUtils
import com.oplus.play.middleware.comp.common.util.GameUtils
import com.oplus.play.middleware.comp.common.util.SpUtils
import dk.GameLauncher
import g3.DensityUtils
import gx.Observable
import gx.ObservableEmitter
import gx.Observer
import io.reactivex.disposables.Disposable
import ix.AndroidSchedulers
import java.io.File
import jp.RoundedDrawable
import kd.StatUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ma.Navigator
import oq.AppLogger
import px.Schedulers
import ro.SourceParams
import te.HttpRequest
import xq.DialogManager
import xq.Replaceable

/**
 * Each instance builds its AlertDialog while its properties are initialized, so constructing one
 * already inflates and binds the voucher cards, even if canShow later refuses to show it.
 */
class KeCoinRemindDialog(private val context: Context, private val keCoinVoucherInfo: MutableList<KebiVoucherInfo>) : Replaceable {
    init {
        TraceWeaver.i(117553)
        TraceWeaver.o(117553)
    }

    /**
     * Must stay declared before couiAlertDialogBuilder: createDialogBuilder calls setHash on it
     * during property initialization, and declaring it later would leave it uninitialized at that
     * call.
     */
    private var dialogManager = DialogManager(18)
    private var couiAlertDialogBuilder = createDialogBuilder()
    /**
     * Created from the finished builder, so it depends on the property above being initialized
     * first; showIfAllowed and beReplaced both act on this instance.
     */
    private var alertDialog: AlertDialog = couiAlertDialogBuilder.create()
    /**
     * Keeps "other" when the dialog is dismissed without a button handler changing it, for example
     * through beReplaced, and that value is what reportAndRelease sends.
     */
    private var clickAction = "other"

    /**
     * Produces a vertical column: the intro text first, then up to two voucher cards, each 104dp
     * tall with 20dp side margins.
     */
    private fun buildContentView(): View {
        TraceWeaver.i(117598)
        val rootView = LinearLayout(context)
        rootView.orientation = LinearLayout.VERTICAL
        val content = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(12))
        content.text = context.getString(R.string.qg_ke_coin_remind_dialog_title_content)
        content.setTextSize(12.0F)
        content.setTextColor(context.resources.getColor(R.color.DC1))
        rootView.addView(content, layoutParams)
        // With no vouchers the dialog body holds only the intro text.
        if (keCoinVoucherInfo.isEmpty()) {
            TraceWeaver.o(117598)
            return rootView
        }
        var vouchers = keCoinVoucherInfo.size
        var i = 0
        // at most two vouchers are shown
        while (i < keCoinVoucherInfo.size && i <= 1) {
            val layoutVouParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(104)
            )
            layoutVouParams.rightMargin = DensityUtils.dp2px(20)
            layoutVouParams.leftMargin = DensityUtils.dp2px(20)
            // Only the first card gets the 8dp bottom gap, and only when more than one voucher
            // exists; for 3 vouchers, card 0 gets the gap, card 1 does not, and card 2 is never
            // added.
            if (vouchers > 1) {
                if (i == 0) {
                    layoutVouParams.bottomMargin = DensityUtils.dp2px(8)
                }
            }
            val voucher: ViewGroup = createVoucherItem(keCoinVoucherInfo[i])
            rootView.addView(voucher, layoutVouParams)
            i++
        }
        TraceWeaver.o(117598)
        return rootView
    }

    /**
     * Inflates a fresh card for each voucher, so visibility changes made in bindVoucherView never
     * carry over between cards.
     */
    private fun createVoucherItem(keBiVoucherInfo: KebiVoucherInfo): ViewGroup {
        TraceWeaver.i(117604)
        val voucher: ViewGroup = LayoutInflater.from(context).inflate(R.layout.qg_ke_coin_remind_dialog_voucher_item_layout, null) as ViewGroup
        bindVoucherView(keBiVoucherInfo, voucher)
        val skin = RoundedDrawable(context, R.color.DC8, R.color.DC7, R.color.DC8, R.color.DC2)
        ViewCompat.setBackground(voucher, skin)
        TraceWeaver.o(117604)
        return voucher
    }

    private fun createDialogBuilder(): COUIAlertDialogBuilder {
        TraceWeaver.i(117589)
        // The context's hashCode becomes the manager's hash, which getHashCode later returns.
        dialogManager.setHash(context.hashCode())
        val dialogBuilder = COUIAlertDialogBuilder(context)
        dialogBuilder.setTitle(R.string.qg_ke_coin_remind_dialog_title)
        dialogBuilder.setView(buildContentView())
        // The positive label depends on the same rule that onPositiveClick checks, so the label
        // and the action match.
        val btnPositive: String = if (isBtnShowPlayGame()) dialogBuilder.context.getString(R.string.qg_ke_coin_remind_dialog_btn_play_game2) else dialogBuilder.context.getString(R.string.qg_ke_coin_remind_dialog_btn_more)
        dialogBuilder.W(btnPositive, { dialog, which -> onPositiveClick(dialogBuilder, dialog, which) }, true)
        // Only records "close"; the dismissal, and with it the report, happens through the dismiss
        // listener.
        dialogBuilder.setNegativeButton(R.string.qg_ke_coin_remind_dialog_btn_neagtive) { dialog, _ -> onNegativeClick(dialog, null) }
        // Every dismissal path runs through this listener, so the click report and the removal
        // from dialogManager happen once per dismissal.
        dialogBuilder.setOnDismissListener { onDialogDismiss(it) }
        TraceWeaver.o(117589)
        return dialogBuilder
    }

    private fun onPositiveClick(dialogBuilder: COUIAlertDialogBuilder, dialog: DialogInterface, which: Int?) {
        TraceWeaver.i(117652)
        // Android delivers the dismiss listener through a posted message, so clickAction assigned
        // below is already set when reportAndRelease reads it.
        dialog.dismiss()
        if (isBtnShowPlayGame()) {
            clickAction = "vou_to_use"
            // Index 0 is valid here because isBtnShowPlayGame requires exactly one voucher.
            val gameInfo: GameInfo = GameUtils.toGameInfo(keCoinVoucherInfo[0].gameDto)
            GameLauncher.launchGame(gameInfo)
        } else {
            clickAction = "more_welfare"
            Navigator.toMoreWelfare(dialogBuilder.context)
        }
        TraceWeaver.o(117652)
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int?) {
        TraceWeaver.i(117653)
        clickAction = "close"
        TraceWeaver.o(117653)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        TraceWeaver.i(117654)
        reportAndRelease()
        TraceWeaver.o(117654)
    }

    /**
     * Treats the amount as hundredths: 0 gives "0", 300 gives "3", and 250 gives "2.5" via
     * Double.toString.
     */
    private fun formatKebi(discount: Int): String {
        TraceWeaver.i(117644)
        val balance = if (discount == 0) "0" else if (discount % 100 == 0) (discount / 100).toString() else (discount / 100.toDouble()).toString()
        TraceWeaver.o(117644)
        return balance
    }

    /**
     * Uses the same hundredths rule as formatKebi, but passes a number instead of a string: 0 and
     * 300 pass the Ints 0 and 3, while 250 passes the Double 2.5. The format string behind strId
     * must accept both kinds.
     */
    private fun formatCountText(strId: Int, countValue: Int): String {
        TraceWeaver.i(117648)
        val formatText: String
        if (countValue == 0) {
            formatText = String.format(context.getString(strId), 0)
        } else if (countValue % 100 == 0) {
            formatText = String.format(context.getString(strId), countValue / 100)
        } else {
            formatText = String.format(context.getString(strId), countValue / 100.toDouble())
        }
        TraceWeaver.o(117648)
        return formatText
    }

    private fun bindVoucherView(keBiVoucherInfo: KebiVoucherInfo, contentView: ViewGroup) {
        TraceWeaver.i(117606)
        val voucherDiscount = contentView.findViewById<TextView>(R.id.tv_voucher_discount)
        val vouTypeName = contentView.findViewById<TextView>(R.id.tv_vou_type_name)
        val condition = contentView.findViewById<TextView>(R.id.tv_condition)
        val max = contentView.findViewById<TextView>(R.id.tv_max)
        val voucherScope = contentView.findViewById<TextView>(R.id.tv_voucher_scope)
        val attendCondition = contentView.findViewById<TextView>(R.id.tv_attend_condition)
        val vouExpire = contentView.findViewById<TextView>(R.id.tv_vou_expire)
        val tvPlayGame = contentView.findViewById<TextView>(R.id.tv_play_game)

        val padding = DensityUtils.dp2px(2)
        tvPlayGame.setPadding(padding, 0, padding, 0)
        tvPlayGame.setBackgroundResource(R.drawable.qg_voucher_card_play_game_ke_bg_remind_dialog)

        val conditionText: String
        // Types 1 and 7 and a zero minimum always show the generic tip; otherwise a minConsumption
        // of 1000 shows as "10".
        if (keBiVoucherInfo.minConsumption == 0 || keBiVoucherInfo.type == 1 || keBiVoucherInfo.type == 7) {
            conditionText = context.getString(R.string.common_attend_discount_condition_tip)
        } else {
            conditionText = String.format(context.getString(R.string.kebi_quan_min_consumption), formatKebi(keBiVoucherInfo.minConsumption))
        }

        var maxText = ""
        // A non-positive maxCounteract leaves the limit hidden; type 2 also clears it again in the
        // switch below.
        if (keBiVoucherInfo.maxCounteract > 0) {
            if (keBiVoucherInfo.type == 7) {
                maxText = context.getString(R.string.voucher_max_text_ke_coin, formatKebi(keBiVoucherInfo.maxCounteract))
            } else {
                maxText = context.getString(R.string.voucher_max_text, formatKebi(keBiVoucherInfo.maxCounteract))
            }
        }

        val expireTime = keBiVoucherInfo.expireTime
        // An empty expireTime is passed as "" instead of being sent to DateUtils.formatTime.
        vouExpire.text = context.getString(R.string.qg_discount_scope_expire_time, if (TextUtils.isEmpty(expireTime)) "" else DateUtils.formatTime(expireTime))

        var balanceText = ""
        var vouName = ""
        var vouNameSuffix = ""
        var vouDiscountText = ""

        // Types other than 7, 5, 2 and 1 leave every text empty, which hides the balance line,
        // leaves the discount blank and adds no suffix to the scope text.
        when (keBiVoucherInfo.type) {
            7 -> {
                vouDiscountText = context.getString(R.string.qg_ke_coin_remind_dialog_discount, QgCardUtils.formatVouDiscount(keBiVoucherInfo.vouDiscount))
                vouName = context.getString(R.string.discount)
                vouNameSuffix = context.getString(R.string.kebi_quan_consume_discount)
                balanceText = context.resources.getString(R.string.qg_discount_scope_play_game_usable_balance, formatKebi(keBiVoucherInfo.balance))
            }
            5 -> {
                vouDiscountText = context.getString(R.string.qg_ke_coin_remind_dialog_discount, QgCardUtils.formatVouDiscount(keBiVoucherInfo.vouDiscount))
                vouName = context.getString(R.string.discount)
                vouNameSuffix = context.getString(R.string.kebi_quan_discount)
                balanceText = keBiVoucherInfo.name
            }
            2 -> {
                vouDiscountText = formatCountText(R.string.qg_ke_coin_remind_dialog_discount, keBiVoucherInfo.count)
                vouName = context.getString(R.string.kebi)
                balanceText = keBiVoucherInfo.name
                vouNameSuffix = context.getString(R.string.kebi_quan_deduction)
                maxText = ""
            }
            1 -> {
                vouDiscountText = formatCountText(R.string.qg_ke_coin_remind_dialog_discount, keBiVoucherInfo.count)
                vouName = context.getString(R.string.kebi)
                vouNameSuffix = context.getString(R.string.kebi_quan_shopping)
                balanceText = context.resources.getString(R.string.qg_discount_scope_play_game_usable_balance, formatKebi(keBiVoucherInfo.balance))
            }
        }

        // Types 5 and 2 show the voucher name here, and types 7 and 1 show the usable balance.
        if (!TextUtils.isEmpty(balanceText)) {
            attendCondition.text = balanceText
            attendCondition.visibility = View.VISIBLE
        } else {
            attendCondition.visibility = View.GONE
        }

        when {
            // Branch order matters: scopeType 0 and 2 set fixed texts before the scope string is
            // checked, so a blank scope hides the view only for the other scope types, including
            // 1.
            keBiVoucherInfo.scopeType == 0 -> {
                if (keBiVoucherInfo.containsBlacklist) {
                    voucherScope.text = context.getString(R.string.qg_discount_scope_purchase_goods_some) + vouNameSuffix
                } else {
                    voucherScope.text = context.getString(R.string.qg_discount_scope_purchase_goods) + "\u6e38\u620f" + vouNameSuffix
                }
            }
            keBiVoucherInfo.scopeType == 2 -> {
                voucherScope.text = context.getString(R.string.qg_discount_scope_purchase_goods_some) + "\u6e38\u620f" + vouNameSuffix
            }
            TextUtils.isEmpty(keBiVoucherInfo.scope) -> {
                voucherScope.visibility = View.GONE
            }
            else -> {
                var gameName = keBiVoucherInfo.scope
                // A 20-character scope keeps its first 14 characters, followed by the appended
                // resource string.
                if (gameName.length > 14) {
                    gameName = gameName.substring(0, 14) + context.getString(R.string.qg_discount_scope_dialog_all_games)
                }
                voucherScope.text = context.getString(R.string.qg_discount_scope_dialog_desc_txt, gameName) + "\u6e38\u620f" + vouNameSuffix
            }
        }

        voucherDiscount.text = vouDiscountText
        // Discount texts longer than 4 characters drop from 24sp to 20sp so they fit the card.
        voucherDiscount.setTextSize(if (vouDiscountText.length > 4) 20F else 24F)
        vouTypeName.text = vouName
        max.visibility = if (TextUtils.isEmpty(maxText)) View.GONE else View.VISIBLE
        max.text = maxText
        condition.visibility = if (TextUtils.isEmpty(conditionText)) View.GONE else View.VISIBLE
        condition.text = conditionText
        // Runs once per bound card, so a dialog with two vouchers reports two exposures.
        StatUtils.reportExposure()
        TraceWeaver.o(117606)
    }

    private fun isBtnShowPlayGame(): Boolean {
        TraceWeaver.i(117596)
        // True only for exactly one voucher whose scopeType is 1; any other count or scope gives
        // the "more" button.
        val ret = keCoinVoucherInfo.size == 1 && keCoinVoucherInfo[0].scopeType == 1
        TraceWeaver.o(117596)
        return ret
    }

    private fun reportAndRelease() {
        TraceWeaver.i(117593)
        // Releases this dialog from the manager before the click report, on every dismissal.
        dialogManager.remove(this)
        StatUtils.reportClick(clickAction)
        TraceWeaver.o(117593)
    }

    private fun showIfAllowed() {
        TraceWeaver.i(117561)
        // A refused dialog is never shown, but its views have already been built and bound.
        if (dialogManager.canShow(this)) {
            alertDialog.show()
            couiAlertDialogBuilder.e0()
        }
        TraceWeaver.o(117561)
    }

    override fun beReplaced() {
        TraceWeaver.i(117572)
        // Dismissing here triggers the dismiss listener, so the report sends clickAction, normally
        // "other".
        alertDialog.dismiss()
        dialogManager.current()?.beReplaced()
        TraceWeaver.o(117572)
    }

    override fun onShow() {
        TraceWeaver.i(117566)
        val baseMainActivity: BaseMainActivity? = FeatureManager.currentActivity()
        // Calls storeVouchers with remove false, which saves the ids and deletes the cache file;
        // nothing happens if no current activity is returned.
        baseMainActivity?.let { storeVouchers(it, keCoinVoucherInfo, false) }
        TraceWeaver.o(117566)
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(117585)
        val hash = dialogManager.hash()
        TraceWeaver.o(117585)
        return hash
    }

    override fun getPriority(): Int {
        TraceWeaver.i(117578)
        val priority = dialogManager.priority()
        TraceWeaver.o(117578)
        return priority
    }

    companion object {

        init {
            TraceWeaver.i(117656)
            TraceWeaver.o(117656)
        }

        /**
         * Both outcomes end in loadLocalVouchers, directly or after persistVouchers, so whatever
         * is shown always comes from the cache file.
         */
        suspend fun obtainRequest(context: Context) {
            TraceWeaver.i(117595)
            val request = PopupStrategyReq()
            request.setBusinessValue("all")
            request.setBusinessType(9)
            request.setToken(SourceParams.token())
            val builder = HttpRequest.RequestBuilder().setRequest(request)
            // Suspends until ObtainRequestCallback calls resume; each of its paths resumes once
            // with a list or with null.
            val keBiVoucherInfosRsp = suspendCancellableCoroutine<MutableList<KebiVoucherInfo>?> { continuation ->
                NetManager.post(NetConfig.Urls.url(), builder.build(), BaseResponse::class.java, ObtainRequestCallback(continuation, context))
            }

            // Null covers a failed request, a popup state other than 1, and a list whose vouchers
            // were all shown before; in each case only the cached vouchers can appear.
            if (keBiVoucherInfosRsp.isNullOrEmpty()) {
                loadLocalVouchers(context)
            } else {
                storeVouchers(context, keBiVoucherInfosRsp, true)
            }
            TraceWeaver.o(117595)
        }

        private fun loadLocalVouchers(context: Context) {
            TraceWeaver.i(117607)
            // The file is read on Schedulers.io(), and the result is handled on
            // AndroidSchedulers.mainThread(), where the dialog is created.
            Observable.create<MutableList<KebiVoucherInfo>> { e -> readCacheFile(e) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalVoucherObserver(context))
            TraceWeaver.o(117607)
        }

        private fun readCacheFile(emitter: ObservableEmitter<MutableList<KebiVoucherInfo>>) {
            TraceWeaver.i(117635)
            // Reads the same fixed file that persistVouchers writes, using an unchanged copy of
            // the JSON it stored.
            val dataByte = FileUtils.readBytes(cacheFile().path)
            val json = String(dataByte)
            val data: MutableList<KebiVoucherInfo> = JsonUtils.fromJson(json, object : TypeToken<List<KebiVoucherInfo>>() {}.type) as MutableList<KebiVoucherInfo>
            // Emits a single list and never calls onComplete.
            emitter.onNext(data)
            TraceWeaver.o(117635)
        }

        /**
         * Always constructs the dialog, but shows it only when the context is a MainActivity that
         * is neither finishing nor destroyed.
         */
        private fun createDialog(context: Context, keBiVoucherInfos: MutableList<KebiVoucherInfo>): KeCoinRemindDialog {
            TraceWeaver.i(117618)
            val keCoinRemindDialog = KeCoinRemindDialog(context, keBiVoucherInfos)
            val mainActivity: MainActivity? = context as? MainActivity
            if (mainActivity != null && mainActivity.isFinishing == false && mainActivity.isDestroyed == false) {
                keCoinRemindDialog.showIfAllowed()
            }
            TraceWeaver.o(117618)
            return keCoinRemindDialog
        }

        private fun storeVouchers(context: Context, localVoucherInfo: MutableList<KebiVoucherInfo>, remove: Boolean) {
            TraceWeaver.i(117605)
            // The file work runs through ThreadUtils.execute instead of inline, and storeVouchers
            // returns without waiting for it.
            ThreadUtils.execute {
                persistVouchers(remove, localVoucherInfo, context)
            }
            TraceWeaver.o(117605)
        }

        // remove == true: merge with the cached vouchers, rewrite the cache and show them;
        // otherwise remember the shown voucher ids and drop the cache
        private fun persistVouchers(remove: Boolean, localVoucherInfo: MutableList<KebiVoucherInfo>, context: Context) {
            TraceWeaver.i(117625)
            val dataByte = FileUtils.readBytes(cacheFile().path)
            // Example: response ids [1, 2] and cached ids [2, 3] leave the list as [1, 2, 3],
            // which is what gets written.
            if (remove && dataByte != null && dataByte.isNotEmpty()) {
                val json = String(dataByte)
                // This appends to the caller's list, so the list handed to storeVouchers grows as
                // well. Cached vouchers whose id is already in the list are skipped.
                val cached = JsonUtils.fromJson(json, object : TypeToken<List<KebiVoucherInfo>>() {}.type) as List<KebiVoucherInfo>
                localVoucherInfo.addAll(cached.filter { c -> localVoucherInfo.none { v -> v.id == c.id } })
            }

            val data = JsonUtils.toJson(localVoucherInfo)
            val file = cacheFile()
            if (remove) {
                FileUtils.deleteFile(file?.name)
                val bytes = data.toByteArray()
                FileUtils.writeBytes(bytes, file?.path)
                // The dialog is shown only after the new file has been written, by reading that
                // file back.
                loadLocalVouchers(context)
            } else {
                // Ids are stored as strings because ObtainRequestCallback compares them with
                // it.id.toString().
                val vouIds = mutableListOf<String>()
                localVoucherInfo.forEach {
                    vouIds.add(it.id.toString())
                }
                SpUtils.setUsedVoucherIds(App.getInstance(), JsonUtils.toJson(vouIds))
                file?.delete()
            }
            TraceWeaver.o(117625)
        }

        /**
         * One fixed file name in the app cache directory, shared by readCacheFile and
         * persistVouchers.
         */
        private fun cacheFile(): File {
            TraceWeaver.i(117611)
            val file = File(App.getInstance().cacheDir, "qg_ke_coin_remind_dialog_cache")
            TraceWeaver.o(117611)
            return file
        }
    }

    /**
     * Turns the network callback into a single resume of the suspended obtainRequest.
     */
    private class ObtainRequestCallback(
        private val continuation: CancellableContinuation<MutableList<KebiVoucherInfo>?>,
        private val context: Context
    ) : NetCallback<BaseResponse<*>>() {
        init {
            TraceWeaver.i(117601)
            TraceWeaver.o(117601)
        }

        override fun onSuccess(rsp: BaseResponse<*>) {
            TraceWeaver.i(117603)
            // An unsuccessful response body resumes with null, as a network failure does.
            if (!rsp.isSuccess) {
                AppLogger.log("TagKeCoinRemindDialog", "obtainRequest onSuccess = ${rsp.isSuccess}")
                continuation.resume(null)
                TraceWeaver.o(117603)
                return
            }
            val strategyRsp: KeBiNoticeStrategyRsp = rsp.data as KeBiNoticeStrategyRsp
            // Only popupState 1 lets vouchers through; any other state resumes with null.
            if (strategyRsp.popupState != 1) {
                AppLogger.log("TagKeCoinRemindDialog", "obtainRequest onSuccess popupState ${strategyRsp.popupState}")
                continuation.resume(null)
                TraceWeaver.o(117603)
                return
            }
            val keBiVoucherInfos: MutableList<KebiVoucherInfo>? = strategyRsp.queryUserVoucherPageRsp.vouchers
            // These are the ids saved by persistVouchers when a dialog was shown.
            val ids = SpUtils.getUsedVoucherIds(App.getInstance())
            val dataList = ArrayList<KebiVoucherInfo>()
            // skip vouchers that were already shown
            keBiVoucherInfos?.forEach {
                // Example: saved ids ["5"] and response vouchers 5 and 6 leave only voucher 6 in
                // dataList.
                if (ids.isNotEmpty() && ids.contains(it.id.toString())) {
                    AppLogger.log("TagKeCoinRemindDialog", "obtainRequest onSuccess contains ids ${it.id}")
                } else {
                    dataList.add(it)
                }
            }
            // An empty result resumes with null, not an empty list, so obtainRequest takes the
            // cache branch.
            if (dataList.isEmpty()) {
                continuation.resume(null)
            } else {
                continuation.resume(dataList)
            }
            TraceWeaver.o(117603)
        }

        /**
         * This branch resumes the continuation with null after a network failure, so obtainRequest
         * loads and shows the cached vouchers.
         */
        override fun onFailure(rsp: NetError) {
            TraceWeaver.i(117609)
            AppLogger.log("TagKeCoinRemindDialog", "obtainRequest onFailure ${rsp.code}")
            continuation.resume(null)
            TraceWeaver.o(117609)
        }
    }

    /**
     * Receives the parsed cache list on the main thread; the context is held only to create the
     * dialog.
     */
    private class LocalVoucherObserver(private val context: Context?) : Observer<MutableList<KebiVoucherInfo>> {
        init {
            TraceWeaver.i(117610)
            TraceWeaver.o(117610)
        }

        override fun onNext(voucherInfos: MutableList<KebiVoucherInfo>) {
            TraceWeaver.i(117619)
            // An empty cache list creates no dialog.
            if (voucherInfos.isEmpty()) {
                AppLogger.log("TagKeCoinRemindDialog", "getLocalVoucherInfo readFile no data")
                TraceWeaver.o(117619)
                return
            }

            // A null context skips dialog creation without any log.
            context?.let {
                createDialog(it, voucherInfos)
            }
            TraceWeaver.o(117619)
        }

        override fun onError(e: Throwable) {
            TraceWeaver.i(117623)
            // Read and parse failures are only logged; no dialog appears and nothing retries.
            AppLogger.log("TagKeCoinRemindDialog", "getLocalVoucherInfo onError readFile json = ${e.toString()}")
            TraceWeaver.o(117623)
        }

        override fun onComplete() {
            TraceWeaver.i(117624)
            TraceWeaver.o(117624)
        }

        override fun onSubscribe(d: Disposable) {
            TraceWeaver.i(117615)
            TraceWeaver.o(117615)
        }
    }
}
