/*
 * Shows a popup listing up to two coin vouchers and keeps a local record of which vouchers the
 * user has already seen. The companion's obtainRequest fetches the popup strategy and drops
 * vouchers whose ids are already stored in preferences. If none are new, it falls back to the
 * cached voucher file. Otherwise saveVouchers merges the new vouchers into that file and reloads
 * it. The load runs on an IO thread and hands the list to LocalVoucherObserver on the main thread,
 * which builds the dialog and shows it only when the PopupManager allows it. When the dialog is
 * shown, onShow writes the shown ids to preferences and deletes the cache file, so the same
 * vouchers are filtered out next time.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin.remind

import android.app.Activity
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

import welfareres.ColorRes
import welfareres.DrawableRes
import welfareres.LayoutIds
import welfareres.ViewIds

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.net.core.responsor.NetError
import com.nearme.play.res.R
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ColorManager
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.urls.NetworkClients
import com.oplus.play.middleware.comp.common.net.NetworkRequests
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.GameDtoUtils
import com.oplus.play.middleware.comp.common.util.TimeFormatUtils
import com.oplus.play.middleware.comp.common.util.WelfareStatistics

import drawable.VoucherBackgroundDrawable

import dimens.DensityUtils

import logging.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.account.LoginHelper

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import statistics.PopupStatistics

import popup.PopupManager
import popup.PopupTask

import gameplay.GameNavigator

import app.instance.ServiceHolder
import request.KeBiRequest.KeBiRequestBuilder

import java.io.File

/**
 * 可币券提醒弹窗
 */
class KeCoinRemindDialog(
    private val context: Context,
    private val keCoinVoucherInfo: List<KebiVoucherInfo>,
) : PopupTask {

    /**
     * Declared before the builder on purpose: Kotlin initializes properties in order, and
     * createDialogBuilder registers with this manager while the constructor is still running.
     */
    private var popupManager: PopupManager = PopupManager(18)

    /**
     * Built once during construction, so the voucher cards are bound before any show attempt;
     * tryShow also uses this builder after the dialog is shown.
     */
    private val couiAlertDialogBuilder: COUIAlertDialogBuilder = createDialogBuilder()

    private val alertDialog: AlertDialog = couiAlertDialogBuilder.create()

    /**
     * Close reason reported by onDismissed; it stays "other" when the dialog is dismissed without
     * a button click, for example through beReplaced.
     */
    private var source: String = VALUE_SOURCE_OTHER

    /**
     * Stacks a centered tip line above the voucher cards, each card spanning the width with 20dp
     * side margins and a fixed 104dp height.
     */
    private fun createContentView(): View {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        val textView = TextView(context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.setMargins(0, 0, 0, DensityUtils.dp(12))
        textView.text = context.getString(R.string.kebi_remind_tip)
        textView.textSize = 12f
        textView.setTextColor(context.resources.getColor(ColorRes.remindTipText))
        linearLayout.addView(textView, lp)
        // With no vouchers the dialog shows only the tip text.
        if (keCoinVoucherInfo.isEmpty()) {
            return linearLayout
        }
        val listSize = keCoinVoucherInfo.size
        for (i in keCoinVoucherInfo.indices) {
            // Only indices 0 and 1 are rendered; with three vouchers the third is never shown.
            if (i > 1) {
                break
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(104)
            )
            lp.rightMargin = DensityUtils.dp(20)
            lp.leftMargin = DensityUtils.dp(20)
            // The 8dp gap goes only under the first card, and only when a second card follows.
            if (listSize > 1 && i == 0) {
                lp.bottomMargin = DensityUtils.dp(8)
            }
            linearLayout.addView(createVoucherView(keCoinVoucherInfo[i]), lp)
        }
        return linearLayout
    }

    private fun createVoucherView(item: KebiVoucherInfo): View {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, so the card's size comes from the LayoutParams passed to
        // addView in createContentView.
        val vouItemLayout = layoutInflater.inflate(LayoutIds.keCoinRemindVoucherItem, null) as ViewGroup
        bindVoucherView(item, vouItemLayout)
        ViewCompat.setBackground(
            vouItemLayout,
            VoucherBackgroundDrawable(
                context,
                ColorRes.voucherBackground,
                ColorRes.voucherBackgroundLight,
                ColorRes.voucherBackground,
                ColorRes.voucherBackgroundStroke
            )
        )
        return vouItemLayout
    }

    private fun createDialogBuilder(): COUIAlertDialogBuilder {
        // Registration uses the context hash and happens for every constructed dialog, even one
        // that createDialog never shows.
        popupManager.register(context.hashCode())
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(R.string.kebi_remind_title)
            .setView(createContentView())
        // The label follows the same rule the click handler checks again below: exactly one
        // voucher with scopeType 1 offers to play its game, any other list offers the welfare
        // page.
        val positive = if (isBtnShowPlayGame()) {
            builder.context.getString(R.string.kebi_remind_play_game_text)
        } else {
            builder.context.getString(R.string.kebi_remind_more_welfare_text)
        }
        builder.W(
            positive,
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                if (isBtnShowPlayGame()) {
                    source = VALUE_SOURCE_VOU_TO_USE
                    // Index 0 is present here because isBtnShowPlayGame only returns true for a
                    // list of exactly one voucher.
                    val gameInfo = GameDtoUtils.toGameInfo(keCoinVoucherInfo[0].gameDto)
                    val navigator = ServiceHolder.getInstance(GameNavigator::class.java)
                    navigator.playGame(gameInfo)
                } else {
                    source = VALUE_SOURCE_MORE_WELFARE
                    WelfareApi.openWelfare(builder.context)
                }
            },
            true
        )

        // AlertDialog buttons dismiss the dialog themselves, so this handler only records the
        // close reason before the dismiss listener reports it.
        builder.setNegativeButton(R.string.kebi_remind_close) { _: DialogInterface, _: Int ->
            source = VALUE_SOURCE_CLOSE
        }
        // All dismissals, whether from buttons or beReplaced, end in onDismissed, which releases
        // the popup slot and reports the source.
        builder.setOnDismissListener { onDismissed() }
        return builder
    }

    /**
     * Turns an amount in hundredths into display text: 0 gives "0", 300 gives "3", 250 gives
     * "2.5".
     */
    private fun formatKebi(from: Int): String {
        return when {
            from == 0 -> "0"
            from.mod(100) == 0 -> "${from / 100}"
            else -> "${from.toDouble() / 100}"
        }
    }

    /**
     * Uses the same split as formatKebi, but passes the number into the resource's format string:
     * a whole value is passed as an Int, any other as a Double (250 is passed as 2.5).
     */
    private fun formatAmountText(strId: Int, from: Int): String {
        val formatString = context.getString(strId)
        return when {
            from == 0 -> formatString.format(0)
            from.mod(100) == 0 -> formatString.format(from / 100)
            else -> formatString.format(from.toDouble() / 100)
        }
    }

    /**
     * Fills one voucher card from its type and scope fields; any text that ends up empty hides its
     * view.
     */
    private fun bindVoucherView(item: KebiVoucherInfo, layout: ViewGroup) {
        val voucherAmountView = layout.findViewById<TextView>(ViewIds.voucherAmount)
        val voucherStandardAmountView = layout.findViewById<TextView>(ViewIds.voucherStandardAmount)
        val fullAmountView = layout.findViewById<TextView>(ViewIds.fullAmount)
        val counteractView = layout.findViewById<TextView>(ViewIds.counteract)
        val voucherTypeView = layout.findViewById<TextView>(ViewIds.voucherType)
        val gameNameView = layout.findViewById<TextView>(ViewIds.gameName)
        val expireTimeView = layout.findViewById<TextView>(ViewIds.expireTime)
        val labelView = layout.findViewById<TextView>(ViewIds.label)
        val padding = DensityUtils.dp(2)
        labelView.setPadding(padding, 0, padding, 0)
        labelView.setBackgroundResource(DrawableRes.voucherLabelBackground)

        // 满减文案
        val fullAmount: String = if (item.minConsumption != 0 && item.type != 1 && item.type != 7) {
            // The threshold line appears only when minConsumption is non-zero and the type is
            // neither 1 nor 7; a minConsumption of 1000 is formatted as 10.
            context.getString(R.string.kebi_quan_min_consumption).format(formatKebi(item.minConsumption))
        } else {
            context.getString(R.string.kebi_quan_no_min_consumption)
        }

        // 余额或券名称
        var voucherName = ""

        // 抵消文案
        var counteractAmount: String = if (item.maxCounteract > 0) {
            // Any positive maxCounteract produces a cap line, worded as a discount cap for type 7;
            // the type 2 branch below clears it again.
            if (item.type == 7) {
                // type=7,打折券
                context.getString(R.string.kebi_quan_max_discount, formatKebi(item.maxCounteract))
            } else {
                context.getString(R.string.kebi_quan_max_counteract, formatKebi(item.maxCounteract))
            }
        } else {
            ""
        }

        /// 过期时间
        val expireTime = if (TextUtils.isEmpty(item.expireTime)) "" else {
            // An empty expiry still fills the expiry string, just with an empty date.
            TimeFormatUtils.formatDate(item.expireTime)
        }
        expireTimeView.text = context.getString(R.string.kebi_quan_expire_time, expireTime)

        // 金额
        var voucherAmount: String = ""
        // 券结果描述
        var descAmount = ""
        // 使用范围,名字
        var suitableGameStr = ""
        // 按券类型设置文案
        when (item.type) {
            // Type 1 shows the count as its amount and the formatted balance in the name row.
            1 -> {
                voucherAmount = formatAmountText(R.string.kebi_quan_amount, item.count)
                descAmount = context.getString(R.string.kebi)
                suitableGameStr = context.getString(R.string.kebi_quan_shopping)
                voucherName = context.resources.getString(R.string.kebi_quan_balance, formatKebi(item.balance))
            }
            // Type 2 shows the count as its amount and the voucher's own name.
            2 -> {
                voucherAmount = formatAmountText(R.string.kebi_quan_amount, item.count)
                descAmount = context.getString(R.string.kebi)
                suitableGameStr = context.getString(R.string.kebi_quan_deduction)
                voucherName = item.name
                // 不展示抵消文案
                counteractAmount = ""
            }
            // Types 5 and 7 format vouDiscount instead of count. Any type not listed leaves the
            // amount, description and name empty, which hides the name row and sets an empty
            // amount text.
            5 -> {
                voucherAmount = context.getString(
                    R.string.kebi_quan_amount,
                    QgCardUtils.formatVouDiscount(item.vouDiscount)
                )
                descAmount = context.getString(R.string.discount)
                suitableGameStr = context.getString(R.string.kebi_quan_discount)
                voucherName = item.name
            }
            7 -> {
                voucherAmount = context.getString(
                    R.string.kebi_quan_amount,
                    QgCardUtils.formatVouDiscount(item.vouDiscount)
                )
                descAmount = context.getString(R.string.discount)
                suitableGameStr = context.getString(R.string.kebi_quan_consume_discount)
                voucherName = context.resources.getString(R.string.kebi_quan_balance, formatKebi(item.balance))
            }
        }
        // 更新余额或券名称
        if (!TextUtils.isEmpty(voucherName)) {
            // The name row appears only when the type branch produced a name.
            gameNameView.text = voucherName
            gameNameView.visibility = View.VISIBLE
        } else {
            gameNameView.visibility = View.GONE
        }

        // 更新使用范围
        when {
            // scopeType 0 covers all games, worded as partial when the voucher carries a
            // blacklist.
            item.scopeType != null &&
                item.scopeType == 0 -> {
                val containBlackText: String = if (item.containsBlacklist) {
                    context.getString(R.string.kebi_quan_scope_partial)
                } else {
                    context.getString(R.string.kebi_quan_scope_all) + "游戏"
                }
                voucherTypeView.text = containBlackText + suitableGameStr
            }
            // scopeType 2 always uses the partial-scope wording.
            item.scopeType != null &&
                item.scopeType == 2 -> {
                voucherTypeView.text = context.getString(R.string.kebi_quan_scope_partial) + "游戏" + suitableGameStr
            }
            else -> {
                // 使用范围：游戏专属券
                if (TextUtils.isEmpty(item.scope)) {
                    // This branch handles a null scopeType, 1 and any other value; the card relies
                    // on the scope text and hides the scope row when it is empty.
                    voucherTypeView.visibility = View.GONE
                } else {
                    var gameName = item.scope
                    // Long scope names are cut to 14 characters plus the ellipsis string; a
                    // 20-character name keeps its first 14.
                    if (gameName.length > MAX_SUITABLE_GAME_NAME) {
                        val maxStr = gameName.substring(0, MAX_SUITABLE_GAME_NAME)
                        gameName = maxStr + context.getString(R.string.kebi_quan_ellipsis)
                    }
                    val gameDesc = context.getString(R.string.kebi_quan_scope_game, gameName)
                    voucherTypeView.text = gameDesc + "游戏" + suitableGameStr
                }
            }
        }
        voucherAmountView.text = voucherAmount
        // The length counted is that of the whole formatted text: more than 4 characters drops the
        // size from 24 to 20.
        voucherAmountView.textSize =
            if (voucherAmount.length > MAX_VOUCHER_AMOUNT) 20f else 24f
        voucherStandardAmountView.text = descAmount
        counteractView.visibility = if (TextUtils.isEmpty(counteractAmount)) View.GONE else View.VISIBLE
        counteractView.text = counteractAmount
        fullAmountView.visibility = if (TextUtils.isEmpty(fullAmount)) View.GONE else View.VISIBLE
        fullAmountView.text = fullAmount
        // Reported once per bound card, so a dialog with two vouchers reports twice.
        PopupStatistics.reportExposure()
    }

    /**
     * True only for a list of exactly one voucher whose scopeType is 1; null and every other value
     * give false.
     */
    private fun isBtnShowPlayGame(): Boolean {
        val listSize = keCoinVoucherInfo.size
        if (listSize == 1 && keCoinVoucherInfo[0].scopeType != null &&
            keCoinVoucherInfo[0].scopeType == 1
        ) {
            return true
        }
        return false
    }

    /**
     * Frees this task's place in the popup manager before reporting why the dialog closed.
     */
    private fun onDismissed() {
        popupManager.remove(this)
        PopupStatistics.reportClose(source)
    }

    /**
     * Shows the dialog only when the manager allows this task; otherwise the dialog is built but
     * stays hidden.
     */
    private fun tryShow() {
        if (popupManager.canShow(this)) {
            alertDialog.show()
            couiAlertDialogBuilder.d0()
        }
    }

    /**
     * Dismissing runs onDismissed through the listener. The call is then forwarded to whatever
     * task the manager currently reports.
     */
    override fun beReplaced() {
        alertDialog.dismiss()
        popupManager.current()?.beReplaced()
    }

    /**
     * Showing marks these vouchers as seen. The save runs through ThreadUtils.executeWork rather than on
     * this call, and only when a main activity exists.
     */
    override fun onShow() {
        val activity = ColorManager.getMainActivity()
        if (activity != null) {
            saveVouchers(activity, keCoinVoucherInfo, false)
        }
    }

    /**
     * Both identity and priority come from the manager created with this task rather than from the
     * dialog.
     */
    override fun getHashCode(): Int {
        return popupManager.hashCodeValue
    }

    override fun getPriority(): Int {
        return popupManager.priorityValue
    }

    companion object {

        private const val TAG = "TagKeCoinRemindDialog"

        /**
         * Close reasons passed to PopupStatistics.reportClose, one per way the dialog can be left.
         */
        private const val VALUE_SOURCE_VOU_TO_USE = "vou_to_use"
        private const val VALUE_SOURCE_MORE_WELFARE = "more_welfare"
        private const val VALUE_SOURCE_CLOSE = "close"
        private const val VALUE_SOURCE_OTHER = "other"

        /**
         * Character limit for the scope name before it is truncated.
         */
        private const val MAX_SUITABLE_GAME_NAME = 14
        /**
         * Amount text longer than this uses the smaller font.
         */
        private const val MAX_VOUCHER_AMOUNT = 4

        private const val FILE_NAME = "qg_ke_coin_remind_dialog_cache"

        /**
         * Builds a new File in the app cache directory on each access; the voucher list is stored
         * there as JSON.
         */
        private val localCacheFile: File
            get() = File(BaseApp.getInstance().cacheDir, FILE_NAME)

        /**
         * Reads and parses the cached list on the IO scheduler, then delivers it to
         * LocalVoucherObserver on the main thread, which decides whether to show a dialog.
         */
        private fun loadLocalVouchers(context: Context) {
            Observable.create<List<KebiVoucherInfo>> { emitter ->
                val dataByte = WelfareStatistics.readFile(localCacheFile.path)
                val voucherInfos: List<KebiVoucherInfo> =
                    JsonUtils.fromJson(String(dataByte), object : TypeToken<List<KebiVoucherInfo>>() {}.type)
                // Emits a single list; a failure in reading or parsing goes to the observer's
                // onError.
                emitter.onNext(voucherInfos)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalVoucherObserver(context))
        }

        /**
         * Runs the sync off the calling thread through ThreadUtils.executeWork; batch chooses
         * between merging into the cache and recording the vouchers as shown.
         */
        private fun saveVouchers(app: Context, localVoucherInfo: List<KebiVoucherInfo>, batch: Boolean) {
            ThreadUtils.executeWork {
                syncLocalVouchers(batch, localVoucherInfo, app)
            }
        }

        /**
         * 先查询本地保存的可消抵消券，然后和新查询的抵消券一起合并缓存
         * @param batch true 合并保存可用抵消券并读取展示; false 保存抵消券 id 并删除缓存文件.
         */
        @Suppress("NAME_SHADOWING")
        private fun syncLocalVouchers(
            batch: Boolean,
            localVoucherInfo: List<KebiVoucherInfo>,
            app: Context
        ) {
            // The cache is read before any write, so in batch mode the merge sees the previous
            // contents.
            val items = WelfareStatistics.readFile(localCacheFile.path)
            var localVoucherInfo = localVoucherInfo
            // The new vouchers come first, followed by cached ones whose id is not already
            // present: new [A,B] with cache [B,C] gives [A,B,C]. This mutates the passed list, so
            // it must be an ArrayList; obtainRequest passes the one it builds.
            if (batch && items != null && items.isNotEmpty()) {
                val localVouchers: List<KebiVoucherInfo> =
                    JsonUtils.fromJson(String(items), object : TypeToken<List<KebiVoucherInfo>>() {}.type)
                (localVoucherInfo as ArrayList).addAll(localVouchers.filter { c -> localVoucherInfo.none { v -> v.id == c.id } })
            }
            // In both modes the list is serialized here, but the ids branch below only uses the
            // list itself.
            val data = JsonUtils.toJson(localVoucherInfo)
            val localCacheFile = localCacheFile
            if (batch) {
                // The old file is removed before the merged list is written, and the merged list
                // is then reloaded, which can show the dialog.
                WelfareStatistics.deleteFile(localCacheFile.name)
                val writeVouchers = data.toByteArray()
                WelfareStatistics.writeFile(writeVouchers, localCacheFile.path)
                loadLocalVouchers(app)
            } else {
                // 全量保存抵消券 id
                val ids = ArrayList<String>()
                // Collects the ids of the vouchers that were just shown so later requests can
                // filter them out.
                for (entity in localVoucherInfo) {
                    ids.add(entity.id.toString())
                }
                val strIds = JsonUtils.toJson(ids)
                // Stored as a JSON list of id strings; obtainRequest searches this text for each
                // new voucher's id.
                PreferenceHelper.setKeCoinRemindIdList(BaseApp.getInstance(), strIds)
                // Deleting the cache stops these already-shown vouchers from being offered again
                // through the local fallback.
                localCacheFile.delete()
            }
        }

        /**
         * Always returns the dialog, but tries to show it only when the context is an Activity
         * that is neither finishing nor destroyed.
         */
        private fun createDialog(
            context: Context,
            vouchers: List<KebiVoucherInfo>
        ): KeCoinRemindDialog {
            val dialog = KeCoinRemindDialog(context, vouchers)
            val activity: Activity? = (context as? Activity)
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                dialog.tryShow()
            }
            return dialog
        }

        /**
         * Suspends until the network callback resumes with new vouchers or null, then either shows
         * cached vouchers or merges the new ones.
         */
        suspend fun obtainRequest(context: Context) {
            val reqBody = PopupStrategyReq()
            reqBody.businessValue = "all"
            reqBody.businessType = 9
            reqBody.token = LoginHelper.getPlatformToken2()
            val voucherRequest = KeBiRequestBuilder().setBody(reqBody)
            // Each callback path resumes the continuation exactly once and returns right after.
            val vouchers = suspendCancellableCoroutine<List<KebiVoucherInfo>?> { cont ->
                NetworkRequests.request(NetworkClients.getPopupStrategyUrl(), voucherRequest.build(), BaseResponse::class.java, object :
                    NetCallback<BaseResponse<*>>() {
                    override fun onSuccess(rsp: BaseResponse<*>) {
                        // A failed response resumes with null, which leads to the cached fallback.
                        if (!rsp.isSuccess) {
                            Logger.d(TAG, "obtainRequest onSuccess = ${rsp.isSuccess}")
                            cont.resume(null)
                            return
                        }
                        val rspData = rsp.data as KeBiNoticeStrategyRsp
                        // Any popupState other than 1, including null, means no popup this time.
                        if (rspData.popupState == null || rspData.popupState != 1) {
                            Logger.d(TAG, "obtainRequest onSuccess popupState ${rspData.popupState}")
                            cont.resume(null)
                            return
                        }
                        var vouchers: List<KebiVoucherInfo>? = rspData.queryUserVoucherPageRsp.vouchers
                        //客户端判断过滤已展示过的可币券id
                        val ids: CharSequence =
                            PreferenceHelper.getKeCoinRemindIdList(BaseApp.getInstance())
                        val tmpVouchers: ArrayList<KebiVoucherInfo> = ArrayList()
                        if (vouchers != null) {
                            // Keeps only vouchers whose id is not found in the stored id text;
                            // when nothing is stored, every voucher is kept.
                            for (entity in vouchers) {
                                //不包含在缓存中，则存下可展示的列表中，打印被过滤的可币券
                                if (ids.isEmpty() || !ids.contains(entity.id.toString())) {
                                    tmpVouchers.add(entity)
                                } else {
                                    Logger.d(TAG, "obtainRequest onSuccess contains ids ${entity.id}")
                                }
                            }
                        }
                        // An empty result after filtering is reported as null, so the caller
                        // treats it the same as a failed request.
                        vouchers = tmpVouchers
                        if (vouchers.isEmpty()) {
                            cont.resume(null)
                        } else {
                            cont.resume(vouchers)
                        }
                    }

                    override fun onFailure(rsp: NetError) {
                        Logger.d(TAG, "obtainRequest onFailure ${rsp.msg}")
                        cont.resume(null)
                    }
                })
            }
            // With nothing new, vouchers cached earlier may still be shown; new vouchers are
            // merged into the cache first and shown from there.
            if (vouchers.isNullOrEmpty()) {
                loadLocalVouchers(context)
            } else {
                saveVouchers(context, vouchers, true)
            }
        }

    }

    /**
     * Receives the list read from the cache on the main thread and opens the dialog for it.
     */
    private class LocalVoucherObserver(private val context: Context?) : Observer<List<KebiVoucherInfo>> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(voucherInfos: List<KebiVoucherInfo>) {
            // An empty cached list only logs and shows nothing.
            if (voucherInfos.isEmpty()) {
                Logger.d(TAG, "getLocalVoucherInfo readFile no data")
                return
            }
            // A null context skips the dialog silently.
            context?.run {
                createDialog(this, voucherInfos)
            }
        }

        /**
         * Read or JSON errors are only logged; no dialog is created.
         */
        override fun onError(e: Throwable) {
            Logger.d(TAG, "getLocalVoucherInfo onError readFile json = $e")
        }

        override fun onComplete() {}
    }
}
