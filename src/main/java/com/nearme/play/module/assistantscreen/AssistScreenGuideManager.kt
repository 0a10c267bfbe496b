/*
 * Holds shared state for the assistant-screen card guide: whether the installed
 * com.coloros.assistantscreen package is new enough, whether a card is already subscribed, and
 * popup strategy values fetched from the server. init reads the package version and, only when it
 * meets the minimum, starts the card SDK and queries subscribed cards, whose callback writes
 * isAssistScreenSubscribed. requestStrategy runs separately: it posts a PopupStrategyReq, and
 * PopupStrategyCallback copies the reply into these properties and sets strategyReceived. As a
 * Kotlin object, every caller sees the same values, and reads made before a callback arrives see
 * the defaults (false, 0 or empty).
 */
package com.nearme.play.module.assistantscreen

import android.content.Context
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.PloymericSubscribeStrategyRsp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.card.request.CardReqFacade
import com.oplus.card.request.ResultCallback2
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import app.net.response.ResponseError
import net.ralrero.UrlParams

object AssistScreenGuideManager {
    private const val TAG = "AssistScreenGuideManger"

    /** 负一屏版本是否支持卡片 */
    var isSupported: Boolean = false
        get() {
            TraceWeaver.i(104645)
            val result = field
            TraceWeaver.o(104645)
            return result
        }
        /**
         * Only init writes this, so it reads false until init has run, and also when the package
         * is missing.
         */
        private set

    /** 负一屏是否订阅card */
    var isAssistScreenSubscribed: Boolean = false
        get() {
            TraceWeaver.i(104651)
            val result = field
            TraceWeaver.o(104651)
            return result
        }
        set(value) {
            // Besides outside callers, SubscribedCardsCallback.onSuccess writes here; onError does
            // not, so a failed query keeps the last value.
            TraceWeaver.i(104652)
            field = value
            TraceWeaver.o(104652)
        }

    /** 是否已获取到策略 */
    var strategyReceived: Boolean = false
        get() {
            TraceWeaver.i(104654)
            val result = field
            TraceWeaver.o(104654)
            return result
        }
        set(value) {
            // Set true only when the strategy response succeeds and carries a
            // PloymericSubscribeStrategyRsp; every other outcome in PopupStrategyCallback sets it
            // back to false.
            TraceWeaver.i(104657)
            field = value
            TraceWeaver.o(104657)
        }

    /** 负一屏开机界面是否屏蔽弹窗 */
    var isBootInterfaceShielded: Boolean = false
        get() {
            TraceWeaver.i(104659)
            val result = field
            TraceWeaver.o(104659)
            return result
        }
        set(value) {
            // Derived from shieldBootInterface: null or 0 gives false, any other value gives true.
            TraceWeaver.i(104662)
            field = value
            TraceWeaver.o(104662)
        }


    /** 间隔天数*/
    var intervalDay = 0
        get() {
            TraceWeaver.i(104663)
            val result = field
            TraceWeaver.o(104663)
            return result
        }
        set(value) {
            TraceWeaver.i(104669)
            // Like minGameTime and expItemId, this is assigned only when the response field is
            // non-null, so an omitted field keeps the previous value.
            field = value
            TraceWeaver.o(104669)
        }


    /** 最少游戏时长*/
    var minGameTime = 0
        get() {
            TraceWeaver.i(104673)
            val result = field
            TraceWeaver.o(104673)
            return result
        }
        set(value) {
            TraceWeaver.i(104678)
            field = value
            TraceWeaver.o(104678)
        }

    /** 策略下发的expItemId*/
    var expItemId = ""
        get() {
            TraceWeaver.i(104681)
            val result = field
            TraceWeaver.o(104681)
            return result
        }
        set(value) {
            TraceWeaver.i(104688)
            field = value
            TraceWeaver.o(104688)
        }

    /** 玩游戏次数条件*/
    var playGameTimes: Int = 0
        get() {
            TraceWeaver.i(104694)
            val result = field
            TraceWeaver.o(104694)
            return result
        }
        set(value) {
            // Unlike the nullable fields, playGameTimes, rejectTimes and freezeTime are copied
            // from every parsed strategy response without a null check.
            TraceWeaver.i(104697)
            field = value
            TraceWeaver.o(104697)
        }

    /** 拒绝次数*/
    var rejectTimes: Int = 0
        get() {
            TraceWeaver.i(104701)
            val result = field
            TraceWeaver.o(104701)
            return result
        }
        set(value) {
            TraceWeaver.i(104705)
            field = value
            TraceWeaver.o(104705)
        }

    /** 冻结时间*/
    var freezeTime: Long = 0
        get() {
            TraceWeaver.i(104710)
            val result = field
            TraceWeaver.o(104710)
            return result
        }
        set(value) {
            TraceWeaver.i(104713)
            field = value
            TraceWeaver.o(104713)
        }

    /**
     * The version code is 0 when the package is absent, so e.g. 13006999 or 0 leaves isSupported
     * false and nothing else runs, while 13007000 or higher initializes CardReqFacade and then
     * queries subscriptions through it, which is why the SDK init comes first.
     */
    public fun init(context: Context) {
        TraceWeaver.i(104725)
        Logger2.debug(TAG, "assistScreenInit getVersionCode = ${getVersionCode(context)}")
        // 负一屏最低支持版本
        isSupported = getVersionCode(context) >= 13007000
        if (isSupported) {
            // 初始化Card SDK
            CardReqFacade.init(context)
            requestSubscribedCards()
        }
        TraceWeaver.o(104725)
    }

    /**
     * Any exception from the lookup, such as the package not being installed, is printed and the
     * method falls through to return 0, which init treats as unsupported.
     */
    fun getVersionCode(context: Context): Int {
        TraceWeaver.i(104729)
        val mPackageManager = context.packageManager
        var versionCode = 0
        try {
            val mPackageInfo =
                mPackageManager.getPackageInfo("com.coloros.assistantscreen", 0)
            versionCode = mPackageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(104729)
        return versionCode
    }

    /** 请求负一屏弹窗策略*/
    fun requestStrategy(context: Context?) {
        TraceWeaver.i(104716)
        // The request object rides as the tag of the UrlParams; the reply arrives asynchronously
        // in PopupStrategyCallback, so the strategy properties change only after this method has
        // returned.
        val popupStrategyReq = PopupStrategyReq().apply {
            businessValue = "all"
            businessType = 4
        }
        val builder: UrlParams.Builder = UrlParams.Builder().setTag(popupStrategyReq)
        NetworkClientUtil.postRequest(
            PlayApiUrls.GameListApi.popupStrategyUrl(),
            builder.build(),
            BaseResponse::class.java,
            PopupStrategyCallback())
        TraceWeaver.o(104716)
    }


    /** 查询负一屏订阅卡片*/
    fun requestSubscribedCards(callback: ((isSubscribedFromAS: Boolean) -> Unit)? = null) {
        TraceWeaver.i(104732)
        // The fixed value 11036 is passed as given; the optional callback is wrapped so it hears
        // both the success and the error outcome.
        CardReqFacade.requestSubscribedCards(11036,
            callback = SubscribedCardsCallback(callback))
        TraceWeaver.o(104732)
    }

    /**查询订阅卡片回调*/
    class SubscribedCardsCallback(private val callback: ((isSubscribedFromAS: Boolean) -> Unit)?) :
        ResultCallback2<List<CardShowInfo>> {

        override fun onSuccess(list: List<CardShowInfo>) {
            TraceWeaver.i(104780)
            // The flag follows the latest list, so an empty list after an earlier hit clears it.
            isAssistScreenSubscribed = list.isNotEmpty()
            // The caller gets the same non-empty test that was just stored.
            callback?.invoke(list.isNotEmpty())
            Logger2.debug(TAG, "reqSubscribedCards onSuccess isAssistScreenSubscribed = $isAssistScreenSubscribed")
            TraceWeaver.o(104780)
        }

        /**
         * Reports false to the caller while leaving isAssistScreenSubscribed unchanged, so an
         * earlier positive result survives a failed query.
         */
        override fun onError(code: Int, message: String?) {
            TraceWeaver.i(104783)
            Logger2.error(TAG, "reqSubscribedCards onFail $code:$message")
            callback?.invoke(false)
            TraceWeaver.o(104783)
        }
    }


    /** 负一屏弹窗策略请求回调*/
    class PopupStrategyCallback : ResponseCallback<BaseResponse<*>>() {
        override fun onSuccess(baseResponse: BaseResponse<*>) {
            TraceWeaver.i(104757)
            // A delivered response can still be unsuccessful; that case clears strategyReceived
            // and leaves the other fields untouched.
            if (baseResponse.isSuccess()) {
                // Data of any other type yields null and is treated as no strategy.
                val rsp: PloymericSubscribeStrategyRsp? =
                    if (baseResponse.getData() is PloymericSubscribeStrategyRsp) {
                        baseResponse.getData() as PloymericSubscribeStrategyRsp
                    } else {
                        null
                    }
                if (rsp != null) {
                    // Refers to the enclosing object; the else branches below reach the same
                    // members directly.
                    val instance: AssistScreenGuideManager = AssistScreenGuideManager
                    instance.strategyReceived = true
                    rsp.expItemId?.let {
                        instance.expItemId = it
                    }
                    rsp.intervalDay?.let {
                        instance.intervalDay = it.toInt()
                    }
                    rsp.minGameTime?.let {
                        instance.minGameTime = it.toInt()
                    }
                    // 是否屏蔽启动界面
                    instance.isBootInterfaceShielded = ((rsp.shieldBootInterface != null)
                            && (rsp.shieldBootInterface != 0))
                    // 玩游戏次数
                    instance.playGameTimes = rsp.playGameTimes
                    // 拒绝次数
                    instance.rejectTimes = rsp.rejectTimes
                    // 冻结时间
                    instance.freezeTime = rsp.freezeTime
                    // The logged values are read back from the object after the writes above, so
                    // omitted fields show their older values.
                    Logger2.debug(
                        TAG, "获取负一屏弹窗策略：" +
                                "intervalDay=${intervalDay}" +
                                " \nrejectTimesCondition=${rejectTimes}" +
                                " \nfreezeTimeCondition=${freezeTime}" +
                                " \nplayTimesCondition=${playGameTimes}" +
                                " \nminGameTime=${minGameTime}" +
                                " \nshieldBootInterface=${rsp.shieldBootInterface}"
                    )
                } else {
                    strategyReceived = false
                }
            } else {
                strategyReceived = false
                Logger2.debug(TAG, "--------未被圈中展示负一屏引导---")
            }
            TraceWeaver.o(104757)
        }

        /**
         * A transport failure only clears strategyReceived; the other fields keep whatever an
         * earlier response set.
         */
        override fun onFailure(error: ResponseError) {
            TraceWeaver.i(104768)
            strategyReceived = false
            Logger2.error(TAG, "-------onFailure----")
            TraceWeaver.o(104768)
        }
    }
}
