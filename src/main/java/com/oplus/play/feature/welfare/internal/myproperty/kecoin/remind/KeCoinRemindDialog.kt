/*
 * Builds and shows a reminder dialog listing up to two Ke coin vouchers, keeping a file cache and
 * a preference id list so that ids already shown are filtered out of later server results.
 * fetchVouchers suspends until VoucherRequestCallback resumes with unseen vouchers or null. Null
 * falls back to loadLocalVoucherInfo, while a list is merged into the cache file by saveVouchers
 * and then reloaded. The cache is read on an io thread and delivered on the main thread to
 * LocalVoucherObserver, which calls createDialog. When shown, onShow stores the shown ids and
 * deletes the cache; dismissal registers with the ItemHolder and reports the button clicked.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin.remind

import app.account.LoginHelper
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
import androidx.core.view.ViewCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.DateUtils2
import com.oplus.play.middleware.comp.common.util.FileUtil2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.display.DisplayUtils
import app.drawable.ScaleRulerDrawable
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.view.GameLauncherService
import logging.Logger2
import app.pool.ItemHolder
import app.pool.Replaceable
import res.R
import app.net.response.ResponseError
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
import app.instance.ServiceHolder
import app.welfare.ticket.VoucherStats
import net.ralrero.UrlParams
import res.R as VoucherR

/**
 * 可币券提醒弹窗
 */
class KeCoinRemindDialog(
        private val context: Context,
        keCoinVoucherInfo: MutableList<KebiVoucherInfo>
) : Replaceable {
    /**
     * Kept as the same list object the caller passed; onShow hands it to saveVouchers, and
     * isBtnShowPlayGame and the click handler read its first element.
     */
    private val voucherInfos = keCoinVoucherInfo

    /**
     * Coordinates this dialog with others through the Replaceable calls below: showIfAllowed asks
     * it via remove, handleDismiss registers with it, and getHashCode, getPriority and beReplaced
     * delegate to it.
     */
    private val dialogManager = ItemHolder(14)

    /**
     * Property initializers run in declaration order, so voucherInfos and dialogManager must be
     * declared above this line because createDialogBuilder reads both; the whole dialog, content
     * views included, is built in the constructor.
     */
    private val couiAlertDialogBuilder = createDialogBuilder()

    /**
     * Created once from the builder; showIfAllowed shows it and beReplaced dismisses it.
     */
    private val alertDialog = couiAlertDialogBuilder.create()

    /**
     * 按钮的点击动作
     */
    private var clickAction = "other"

    /**
     * Sets the ItemHolder's default priority from the context's hash code before anything else,
     * then wires the buttons: the positive button's label and action both follow
     * isBtnShowPlayGame, and every dismissal goes through handleDismiss. Since clickAction starts
     * as "other", a dismissal without pressing either button reports "other".
     */
    private fun createDialogBuilder(): COUIAlertDialogBuilder {
        TraceWeaver.i(92602)
        dialogManager.setDefaultPriority(context.hashCode())
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(R.string.Ke_balance_not_enough)
        builder.setView(createContentView())
        var string = if (isBtnShowPlayGame()) {
            builder.context.getString(R.string.play_game)
        } else {
            builder.context.getString(R.string.more_welfare_text)
        }
        builder.Y(string, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // With exactly one voucher of scope type 1, the game from that voucher's gameDto is
            // launched, passing context only if it is an Activity and null otherwise; every other
            // case calls WelfareApi.openAdFreeTicket.
            if (isBtnShowPlayGame()) {
                clickAction = "vou_to_use"
                val gameInfo = CardGameConverter.toGameInfo(voucherInfos[0].gameDto)
                ServiceHolder.getInstance(GameLauncherService::class.java).launchGame(context as? Activity, gameInfo)
            } else {
                clickAction = "more_welfare"
                WelfareApi.openAdFreeTicket(builder.context, false)
            }

        }, true)
        // The listener only records the action, so the report later sent by handleDismiss carries
        // "close".
        builder.setNegativeButton(R.string.cansel, DialogInterface.OnClickListener { _, _ ->
            clickAction = "close"
        })
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            handleDismiss()
        })
        TraceWeaver.o(92602)
        return builder
    }

    /**
     * Lays out a centred 12sp tip text with a 12dp bottom margin, followed by at most two voucher
     * cards of 104dp height with 20dp side margins. An empty list yields the tip alone.
     */
    private fun createContentView(): View {
        TraceWeaver.i(92628)
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        // 创建提示文本
        val tipsText = TextView(context)
        val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL
        layoutParam.setMargins(0, 0, 0, DisplayUtils.dpToPx(12))
        tipsText.text = context.getString(R.string.event_days_voucher_tips)
        tipsText.textSize = 12F
        tipsText.setTextColor(context.resources.getColor(VoucherR.color.remind_tips_text))
        linearLayout.addView(tipsText, layoutParam)

        if (voucherInfos.isEmpty()) {
            TraceWeaver.o(92628)
            return linearLayout
        }
        // Holds the list size, not an index; it only decides whether the first card gets a gap
        // below it.
        val lastDataIndex = voucherInfos.size
        for (i in 0 until voucherInfos.size) {
            // Example: with three vouchers, i = 0 and 1 add cards and i = 2 breaks, so the third
            // voucher is never shown.
            if (i > 1) {  //最多展示2条对应文案
                break
            }
            val itemLayoutParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(104))
            itemLayoutParams.leftMargin = DisplayUtils.dpToPx(20)
            itemLayoutParams.rightMargin = itemLayoutParams.leftMargin
            // The 8dp bottom margin separates the two cards; with a single voucher the lone card
            // has none.
            if (lastDataIndex > 1 && i == 0) {
                itemLayoutParams.bottomMargin = DisplayUtils.dpToPx(8)
            }
            linearLayout.addView(createVoucherItem(voucherInfos[i]), itemLayoutParams)
        }
        TraceWeaver.o(92628)
        return linearLayout
    }

    /**
     * Inflates the card layout without a parent, so the LayoutParams given by createContentView
     * apply when it is added. It then fills the card via bindVoucherView and sets a
     * ScaleRulerDrawable built from four voucher colours as its background.
     */
    private fun createVoucherItem(info: KebiVoucherInfo): View {
        TraceWeaver.i(92640)
        val view = LayoutInflater.from(context).inflate(VoucherR.layout.item_ke_coin_remind_voucher, null) as ViewGroup
        bindVoucherView(info, view)
        val bg = ScaleRulerDrawable(context, VoucherR.color.voucher_bg_outer, VoucherR.color.voucher_bg_inner, VoucherR.color.voucher_bg_outer, VoucherR.color.voucher_bg_accent)
        ViewCompat.setBackground(view, bg)
        TraceWeaver.o(92640)
        return view
    }

    /**
     * Fills one card's text views from a voucher. Denomination, unit, name or balance and the type
     * label depend on info.type, with values 1, 2, 5 and 7 handled; any other type leaves
     * denomination, unit and label empty and hides the name row. Each call also reports one
     * exposure via VoucherStats, so a dialog with two cards reports twice.
     */
    private fun bindVoucherView(info: KebiVoucherInfo, view: ViewGroup) {
        TraceWeaver.i(92649)
        //面值
        val denominationText = view.findViewById<TextView>(VoucherR.id.tv_voucher_denomination)!!
        //单位
        val unitText = view.findViewById<TextView>(VoucherR.id.tv_voucher_unit)!!
        //使用门槛
        val thresholdText = view.findViewById<TextView>(VoucherR.id.tv_voucher_threshold)!!
        //抵扣上限
        val maxCounteractText = view.findViewById<TextView>(VoucherR.id.tv_voucher_max_counteract)!!
        //适用范围
        val scopeText = view.findViewById<TextView>(VoucherR.id.tv_voucher_scope)!!
        //名称/余额
        val nameText = view.findViewById<TextView>(VoucherR.id.tv_voucher_name)!!
        //使用截止日期
        val expireDateText = view.findViewById<TextView>(VoucherR.id.tv_voucher_expire_date)!!

        val tagText = view.findViewById<TextView>(VoucherR.id.tv_voucher_tag)!!
        // 2dp horizontal padding around the tag text over its drawable background.
        val padding = DisplayUtils.dpToPx(2)
        tagText.setPadding(padding, 0, padding, 0)
        tagText.setBackgroundResource(VoucherR.drawable.voucher_tag_bg)

        //使用门槛
        val useThreshold = if (info.minConsumption != 0 && info.type != 1 && info.type != 7) {
            // Only a non-zero minimum on a type other than 1 or 7 prints the threshold, e.g.
            // minConsumption 500 becomes "5" in the format string; otherwise the no-minimum text
            // is used.
            String.format(context.getString(R.string.kebi_quan_min_consumption), formatKebi(info.minConsumption))
        } else {
            context.getString(R.string.kebi_quan_no_min_consumption)
        }
        // 抵扣上限
        val maxCounteract = info.maxCounteract
        // A positive cap gets a description, with type 7 using its own string; zero or a negative
        // cap leaves it empty, which hides the row. Type 2 clears it again below.
        var maxCounteractDesc = if (maxCounteract > 0) {
            if (info.type == 7) {
                context.getString(R.string.ad_free_ticket_deductible_des, formatKebi(maxCounteract))
            } else {
                context.getString(R.string.ad_free_ticket_max_deductible_des, formatKebi(maxCounteract))
            }
        } else {
            ""
        }
        // 使用截止日期
        val expireTime = info.expireTime
        // An empty expireTime is passed as "" into has_date instead of hiding the date row.
        expireDateText.text = context.getString(R.string.has_date, if (TextUtils.isEmpty(expireTime)) "" else DateUtils2.convertDateFormat(expireTime))
        //单位
        var unit = ""
        var type = ""
        //面值
        var denomination = ""
        //名称/余额
        var nameOrBalance = ""
        // Types 1 and 7 show a remaining balance via voucher_remain_game, while types 2 and 5 show
        // the voucher's name. Types 1 and 2 divide count by 100 for voucher_discount_value, e.g.
        // 1050 becomes 10.5. Types 5 and 7 format vouDiscount through QgCardUtils and use the
        // discount unit.
        when (info.type) {
            1 -> {
                denomination = formatAmountText(R.string.voucher_discount_value, info.count)
                unit = context.getString(R.string.kebi)
                type = context.getString(R.string.kebi_quan_shopping)
                nameOrBalance = context.resources.getString(R.string.voucher_remain_game, formatKebi(info.balance))
            }

            2 -> {
                denomination = formatAmountText(R.string.voucher_discount_value, info.count)
                unit = context.getString(R.string.kebi)
                nameOrBalance = info.name
                type = context.getString(R.string.kebi_quan_deduction)
                // Type 2 never shows a deduction cap, whatever maxCounteract holds.
                maxCounteractDesc = ""
            }

            5 -> {
                denomination = context.getString(R.string.voucher_discount_value, QgCardUtils.formatVouDiscount(info.vouDiscount))
                unit = context.getString(R.string.discount)
                type = context.getString(R.string.kebi_quan_discount)
                nameOrBalance = info.name
            }

            7 -> {
                denomination = context.getString(R.string.voucher_discount_value, QgCardUtils.formatVouDiscount(info.vouDiscount))
                unit = context.getString(R.string.discount)
                type = context.getString(R.string.kebi_quan_consume_discount)
                nameOrBalance = context.resources.getString(R.string.voucher_remain_game, formatKebi(info.balance))
            }
        }
        // The name row is hidden when nothing was set, e.g. for an unhandled type or an empty
        // name.
        if (!TextUtils.isEmpty(nameOrBalance)) {
            nameText.text = nameOrBalance
            nameText.visibility = View.VISIBLE
        } else {
            nameText.visibility = View.GONE
        }

        //可用范围
        if (info.scopeType == 0) {
            // scopeType 0 and 2 use fixed prefixes, and only scopeType 0 looks at
            // containsBlacklist; the blacklist case appends the type label directly to
            // game_time_scope.
            if (info.containsBlacklist) {
                //含黑名单
                scopeText.text = context.getString(R.string.game_time_scope) + type
            } else {
                scopeText.text = context.getString(R.string.game_time_all) + "游戏" + type
            }
        } else if (info.scopeType == 2) {
            scopeText.text = context.getString(R.string.game_time_scope) + "游戏" + type
        } else {
            // Any other scopeType names a game from info.scope; an empty scope hides the row.
            if (TextUtils.isEmpty(info.scope)) {
                scopeText.visibility = View.GONE
            } else {
                var gameName = info.scope
                // Names longer than 14 characters are cut, e.g. a 20-character name keeps its
                // first 14 characters plus the ellipsis string.
                if (gameName.length > 14) {
                    gameName = gameName.substring(0, 14) + context.getString(R.string.vouchers_warrents_ellipsis)
                }
                scopeText.text = context.getString(R.string.only, gameName) + "游戏" + type
            }
        }

        // 展示信息
        denominationText.text = denomination
        // Five or more characters get size 20; up to four keep 24, e.g. "10.5" stays at 24.
        denominationText.textSize = if (denomination.length > 4) 20F else 24F
        unitText.text = unit
        // Rows with empty text are hidden, so each visibility follows from the strings computed
        // above.
        maxCounteractText.visibility = if (TextUtils.isEmpty(maxCounteractDesc)) View.GONE else View.VISIBLE
        maxCounteractText.text = maxCounteractDesc
        thresholdText.visibility = if (TextUtils.isEmpty(useThreshold)) View.GONE else View.VISIBLE
        thresholdText.text = useThreshold
        VoucherStats.reportGrantExpose()
        TraceWeaver.o(92649)
    }

    /**
     * 只有一张券且适用范围类型为1时，主按钮为“去玩游戏”
     */
    private fun isBtnShowPlayGame(): Boolean {
        TraceWeaver.i(92620)
        // With an empty list the size check fails first, so voucherInfos[0] is never read.
        val result = voucherInfos.size == 1 && voucherInfos[0].scopeType != null && voucherInfos[0].scopeType == 1
        TraceWeaver.o(92620)
        return result
    }

    /**
     * Runs on every dismissal, whichever button was pressed or none. It registers this dialog with
     * the ItemHolder, then reports clickAction, which holds the last button pressed or "other".
     */
    private fun handleDismiss() {
        TraceWeaver.i(92616)
        dialogManager.register(this)
        VoucherStats.reportGrantClick(clickAction)
        TraceWeaver.o(92616)
    }


    /**
     * Converts an amount in hundredths to display text: 0 gives "0", 300 gives "3", and 250 gives
     * "2.5" through Double division.
     */
    private fun formatKebi(amount: Int): String {
        TraceWeaver.i(92680)
        val result = when {
            amount == 0 -> "0"
            amount % 100 == 0 -> "${amount / 100}"
            else -> "${amount * 1.0 / 100}"
        }
        TraceWeaver.o(92680)
        return result
    }

    /**
     * Uses the same division as formatKebi but passes a number into the format string. Zero and
     * exact hundreds go in as an Int, e.g. 300 as 3; other amounts go in as a Double, e.g. 250 as
     * 2.5. The resource's format must accept both.
     */
    private fun formatAmountText(strId: Int, amount: Int): String {
        TraceWeaver.i(92683)
        val result = when {
            amount == 0 -> String.format(context.getString(strId), 0)
            amount % 100 == 0 -> String.format(context.getString(strId), amount / 100)
            else -> String.format(context.getString(strId), amount * 1.0 / 100)
        }
        TraceWeaver.o(92683)
        return result
    }

    private fun showIfAllowed() {
        TraceWeaver.i(92583)
        // Shows the dialog only when dialogManager.remove returns true; otherwise the built dialog
        // stays hidden.
        if (dialogManager.remove(this)) {
            alertDialog.show()
            couiAlertDialogBuilder.f0()
        }
        TraceWeaver.o(92583)
    }

    override fun beReplaced() {
        TraceWeaver.i(92592)
        // If the dialog is showing, dismissing it also runs handleDismiss through the dismiss
        // listener; the call is then forwarded to whatever item dialogManager returns, if any.
        alertDialog.dismiss()
        dialogManager.getItem()?.beReplaced()
        TraceWeaver.o(92592)
    }

    override fun onShow() {
        TraceWeaver.i(92589)
        // Records the shown ids and deletes the cache only when FeatureManager has a main
        // activity; that activity, not this dialog's context, is passed to saveVouchers.
        val currentActivity: BaseMainActivity? = FeatureManager.getMainActivity()
        if (currentActivity != null) {
            saveVouchers(currentActivity, voucherInfos, false)
        }
        TraceWeaver.o(92589)
    }

    override fun getHashCode(): Int {
        TraceWeaver.i(92598)
        // Identity and priority come from dialogManager, whose default priority was set from the
        // context hash code in createDialogBuilder.
        val res = dialogManager.resolveHashCode()
        TraceWeaver.o(92598)
        return res
    }

    override fun getPriority(): Int {
        TraceWeaver.i(92595)
        val res = dialogManager.getRawHashCode()
        TraceWeaver.o(92595)
        return res
    }

    companion object {

        private const val TAG = "TagKeCoinRemindDialog"

        /**
         *
         * @param context Context
         * @param localVoucherInfo MutableList<KebiVoucherInfo> 券数据
         * @param isSave true 时与本地缓存合并后写入缓存并读取展示；false 时记录已展示券 id 并删除缓存
         */
        private fun saveVouchers(context: Context, localVoucherInfo: MutableList<KebiVoucherInfo>, isSave: Boolean) {
            TraceWeaver.i(92437)
            ThreadUtils.executeWork {
                // Every step here works on the one cache file returned by getCacheFile.
                val cacheFile = getCacheFile()
                val cacheJson = FileUtil2.readBytes(cacheFile.path)
                if (isSave) {
                    // A missing or empty cache file leaves the list unchanged. Example: server ids
                    // 1 and 2 with cached ids 2 and 3 give 1, 2 and 3, keeping the server's copy
                    // of 2.
                    if (cacheJson != null && cacheJson.isNotEmpty()) {
                        val cacheList: List<KebiVoucherInfo> = JsonHelper.fromJsonType(cacheJson.toString(Charsets.UTF_8), CachedVoucherTypeToken().type)
                        // Appends to the caller's list itself, so after this call the list passed
                        // in also holds the cached vouchers whose id it did not hold yet.
                        localVoucherInfo.addAll(cacheList.filter { c -> localVoucherInfo.none { v -> v.id == c.id } })
                    }
                }

                // Serialised after the merge, so the written file holds both the server's vouchers
                // and the earlier cached ones.
                val listJson = JsonHelper.toJsonDefault(localVoucherInfo)
                if (isSave) {
                    // The old file is deleted by name before the merged JSON is written to its
                    // path; the cache is then read back and shown via loadLocalVoucherInfo.
                    FileUtil2.deleteFile(cacheFile.name)
                    FileUtil2.writeBytes(listJson.toByteArray(), cacheFile.path)
                    loadLocalVoucherInfo(context)
                } else {
                    // The preference is set to this list's ids as strings, which
                    // VoucherRequestCallback compares against info.id.toString().
                    var ids = ArrayList<String>()
                    for (info in localVoucherInfo) {
                        ids.add(info.id.toString())
                    }
                    PreferenceHelper.setKeCoinRemindIdList(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(ids))
                    // Deleting the cache keeps these shown vouchers from being read back by
                    // loadLocalVoucherInfo.
                    cacheFile.delete()
                }
            }
            TraceWeaver.o(92437)
        }

        /**
         * 尝试获取展示弹窗
         */
        suspend fun fetchVouchers(context: Context) {
            TraceWeaver.i(92414)
            val req = PopupStrategyReq()
            req.businessValue = "all"
            req.businessType = 9
            req.token = LoginHelper.getPlatformToken2()
            val urlParams = UrlParams.Builder().setTag(req)
            // Suspends until the callback resumes. It resumes with null on failure, on a
            // non-success response, on a popupState other than 1, or when no unseen voucher
            // remains.
            val result = suspendCancellableCoroutine<MutableList<KebiVoucherInfo>?> { cont ->
                NetworkClientUtil.postRequest(PlayApiUrls.GameListApi.popupStrategyUrl(), urlParams.build(), BaseResponse::class.java, VoucherRequestCallback(cont))
            }
            //无可展示的券时兜底 读取本地券信息数据
            if (result.isNullOrEmpty()) {
                loadLocalVoucherInfo(context)
            } else {
                // Both outcomes end in loadLocalVoucherInfo: the fallback calls it directly, and
                // this branch reaches it after saveVouchers merges and writes the cache.
                saveVouchers(context, result, true)
            }
            TraceWeaver.o(92414)
        }

        /**
         * 从本地读取券信息数据，异步
         */
        private fun loadLocalVoucherInfo(context: Context) {
            TraceWeaver.i(92440)
            // Reads the cache on an io thread and hands the list to LocalVoucherObserver on the
            // main thread; an exception thrown while reading reaches the observer's onError.
            RxObservable.create<MutableList<KebiVoucherInfo>> { emitter ->
                readVoucherCache(emitter)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(LocalVoucherObserver(context))
            TraceWeaver.o(92440)
        }

        private fun readVoucherCache(emitter: Emitter<MutableList<KebiVoucherInfo>>) {
            TraceWeaver.i(92471)
            val cacheFile = getCacheFile()
            val cacheJson = FileUtil2.readBytes(cacheFile.path)
            // Decodes the whole file as UTF-8 JSON into a list and emits it once; an empty list is
            // dropped later by LocalVoucherObserver.
            val cacheList: MutableList<KebiVoucherInfo> = JsonHelper.fromJsonType(cacheJson.toString(Charsets.UTF_8), VoucherListTypeToken().type)
            emitter.onNext(cacheList)
            TraceWeaver.o(92471)
        }

        /**
         * 创建并且尝试弹出弹窗
         * @param context Context
         * @param cacheList MutableList<KebiVoucherInfo>
         * @return KeCoinRemindDialog
         */
        private fun createDialog(context: Context, cacheList: MutableList<KebiVoucherInfo>): KeCoinRemindDialog {
            TraceWeaver.i(92448)
            // The dialog is always constructed, but it is shown only when context is an Activity
            // that is neither finishing nor destroyed and showIfAllowed passes. The instance is
            // returned either way.
            val dialog = KeCoinRemindDialog(context, cacheList)
            (context as? Activity)?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    dialog.showIfAllowed()
                }
            }
            TraceWeaver.o(92448)
            return dialog
        }

        private fun getCacheFile(): File {
            TraceWeaver.i(92446)
            // One fixed file in the app cache directory, shared by saveVouchers and
            // readVoucherCache.
            val cacheFile = File(BaseApp.getSharedBaseApp().cacheDir, "qg_ke_coin_remind_dialog_cache")
            TraceWeaver.o(92446)
            return cacheFile
        }


        /**
         * Turns the popup-strategy response into the continuation's result; each path through
         * onFailure and onSuccess resumes it exactly once.
         */
        private class VoucherRequestCallback(private val c: CancellableContinuation<MutableList<KebiVoucherInfo>?>) : ResponseCallback<BaseResponse<*>>() {
            override fun onFailure(rsp: ResponseError) {
                TraceWeaver.i(92360)
                Logger2.log(TAG, "obtainRequest onFailure " + rsp.message)
                //请求网络失败时兜底 读取本地券信息数据
                c.resume(null)
                TraceWeaver.o(92360)
            }

            override fun onSuccess(rsp: BaseResponse<*>) {
                TraceWeaver.i(92345)
                if (!rsp.isSuccess) {
                    Logger2.log(TAG, "obtainRequest onSuccess = " + rsp.isSuccess)
                    c.resume(null)
                    TraceWeaver.o(92345)
                    return
                }
                val rspData = rsp.data as KeBiNoticeStrategyRsp
                // Only popupState 1 lets vouchers through; null or any other value resumes with
                // null.
                if (rspData.popupState == null || rspData.popupState != 1) {
                    Logger2.log(TAG, "obtainRequest onSuccess popupState " + rspData.popupState)
                    c.resume(null)
                    TraceWeaver.o(92345)
                    return
                }
                val list = rspData.queryUserVoucherPageRsp.vouchers
                // Example: stored ids ["11"] with server vouchers 11 and 12 leave only 12 in
                // showList. A null voucher list behaves like an empty one.
                val ids = PreferenceHelper.getKeCoinRemindIdList(BaseApp.getSharedBaseApp())
                val showList: MutableList<KebiVoucherInfo> = mutableListOf()
                if (list != null) {
                    for (info in list) {
                        if (ids.isNotEmpty() && ids.contains(info.id.toString())) {
                            Logger2.log(TAG, "obtainRequest onSuccess contains ids " + info.id)
                            continue
                        }
                        showList.add(info)
                    }
                }
                // An empty result becomes null, which sends fetchVouchers into its local-cache
                // fallback.
                if (showList.isEmpty()) {
                    c.resume(null)
                } else {
                    c.resume(showList)
                }
                TraceWeaver.o(92345)
            }
        }

        /**
         * Receives the cached list on the main thread. An empty list is logged and ignored, and a
         * null context creates no dialog.
         */
        private class LocalVoucherObserver(private val context: Context?) : Observer<MutableList<KebiVoucherInfo>> {
            override fun onNext(voucherInfos: MutableList<KebiVoucherInfo>) {
                TraceWeaver.i(92271)
                if (voucherInfos.isEmpty()) {
                    Logger2.log(TAG, "getLocalVoucherInfo readFile no data")
                    TraceWeaver.o(92271)
                    return
                }
                context?.let {
                    createDialog(context, voucherInfos)
                }
                TraceWeaver.o(92271)
            }

            override fun onError(e: Throwable) {
                TraceWeaver.i(92279)
                // Read or parse failures are only logged, and no dialog is created.
                Logger2.log(TAG, "getLocalVoucherInfo onError readFile json = $e")
                TraceWeaver.o(92279)
            }

            override fun onComplete() {
                TraceWeaver.i(92284)
                TraceWeaver.o(92284)
            }

            override fun onSubscribe(d: Disposable) {
                TraceWeaver.i(92267)
                TraceWeaver.o(92267)
            }

        }

        /**
         * Both token subclasses capture MutableList<KebiVoucherInfo> for Gson generic parsing.
         * This one is used by readVoucherCache, and CachedVoucherTypeToken by the merge in
         * saveVouchers.
         */
        private class VoucherListTypeToken : TypeToken<MutableList<KebiVoucherInfo>>() {

            init {
                TraceWeaver.i(92243)
                TraceWeaver.o(92243)
            }
        }

        private class CachedVoucherTypeToken : TypeToken<MutableList<KebiVoucherInfo>>() {

            init {
                TraceWeaver.i(92388)
                TraceWeaver.o(92388)
            }

        }
    }

}
