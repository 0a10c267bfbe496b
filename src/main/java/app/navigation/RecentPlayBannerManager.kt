/*
 * Decides whether to show the add-recent-play-widget banner and drives the pin-widget request
 * started from it. The thresholds for today's play count and play time come from a server
 * strategy. requestRecentPlayAppWidgetBannerStrategy fetches it, and StrategyCallback writes it to
 * preferences. isShowRecentPlayAppWidgetBanner compares those thresholds with today's counters,
 * and it hides the banner once the widget is added or a button was tapped the same day. Button
 * taps and the widget success and disable callbacks update cached fields that mirror
 * PreferenceHelper values, loading each one lazily on first read and persisting it on every write.
 * One instance is created in the companion init and is also registered as the base-class instance.
 */
package app.navigation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.AddShortcutBannerStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr
import com.nearme.play.module.appwidget.RecentPlayAppWidget
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.PlatformCompat as PendingIntentUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil
import com.oplus.play.middleware.comp.common.util.TodayGameTimeUtil
import app.net.response.ResponseError
import preload.PreloadManager
import logging.Logger2
import net.ralrero.UrlParams
import java.util.Calendar
import java.util.Date

class RecentPlayBannerManager private constructor() : IRecentPlayAppWidgetBannerMgr() {

    /**
     * Thresholds cached from preferences. Null means not yet loaded, and 0 means the threshold is
     * switched off.
     */
    private var strategyPlayTimes: Int? = null
    private var strategyGameTime: Int? = null
    /**
     * Stays null until getAddedState first checks the widget or the success and disable callbacks
     * set it.
     */
    private var widgetAdded: Boolean? = null
    /**
     * Stored on each add request and only read outside this class.
     */
    var bannerPosition: Int = 0
        private set

    /**
     * The value -1 marks "not yet loaded": the getter reads preferences once, and the setter
     * writes both the field and preferences. A 0 written by isAddBtnClickedToday is therefore kept
     * and not reloaded.
     */
    private var clickBtnTime: Long = -1
        get() {
            TraceWeaver.i(103114)
            if (field == -1L) {
                field =
                    PreferenceHelper.getRecentPlayWidgetBannerClickBtnTime().toLong()
            }
            TraceWeaver.o(103114)
            return field
        }
        set(value) {
            TraceWeaver.i(103119)
            field = value
            PreferenceHelper.setRecentPlayWidgetBannerClickBtnTime(App.getSharedApp(), value)
            TraceWeaver.o(103119)
        }

    /**
     * Uses the same lazy-load and write-through pattern as clickBtnTime, but for the close button.
     */
    private var closeBtnTime: Long = -1
        get() {
            TraceWeaver.i(103123)
            if (field == -1L) {
                field =
                    PreferenceHelper.getRecentPlayWidgetBannerClickCloseTime().toLong()
            }
            TraceWeaver.o(103123)
            return field
        }
        set(value) {
            TraceWeaver.i(103125)
            field = value
            PreferenceHelper.setRecentPlayWidgetBannerClickCloseTime(App.getSharedApp(), value)
            TraceWeaver.o(103125)
        }

    /**
     * Loads from preferences only while the cache is null, so values stored by setStrategyGameTime
     * are returned without another read.
     */
    private fun getStrategyGameTime(): Int? {
        TraceWeaver.i(103104)
        if (strategyGameTime == null) {
            strategyGameTime = PreferenceHelper.getRecentPlayWidgetBannerGameTime()
        }
        TraceWeaver.o(103104)
        return strategyGameTime
    }

    private fun getStrategyPlayTimes(): Int? {
        TraceWeaver.i(103099)
        if (strategyPlayTimes == null) {
            strategyPlayTimes = PreferenceHelper.getRecentPlayWidgetBannerGamePlayTimes()
        }
        TraceWeaver.o(103099)
        return strategyPlayTimes
    }

    /**
     * Compares the target timestamp with now in the default time zone, and year, day of month and
     * day of year must all match. For example, a stored 0 from a reset falls in 1970 and never
     * matches.
     */
    private fun isSameDay(time: Long): Boolean {
        TraceWeaver.i(103186)
        val cal = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.time = Date(time)
        val sameDay = cal[Calendar.YEAR] == target[Calendar.YEAR] &&
                cal[Calendar.DAY_OF_MONTH] == target[Calendar.DAY_OF_MONTH]
                && cal[Calendar.DAY_OF_YEAR] == target[Calendar.DAY_OF_YEAR]
        TraceWeaver.o(103186)
        return sameDay
    }

    /**
     * Updates the cache and preferences together, so later reads skip the preference lookup.
     */
    private fun setStrategyGameTime(time: Int?) {
        TraceWeaver.i(103107)
        strategyGameTime = time
        PreferenceHelper.setRecentPlayWidgetBannerGameTime(App.getSharedApp(), strategyGameTime)
        TraceWeaver.o(103107)
    }

    private fun setStrategyPlayTimes(time: Int?) {
        TraceWeaver.i(103100)
        strategyPlayTimes = time
        PreferenceHelper.setRecentPlayWidgetBannerGamePlayTimes(
            App.getSharedApp(),
            strategyPlayTimes
        )
        TraceWeaver.o(103100)
    }

    /**
     * Visibility is checked again before requesting, so a tap on a banner that should already be
     * hidden does nothing. Passing true marks the request as coming from the banner.
     */
    override fun clickAppWidgetBannerAddBtn(context: Context, position: Int) {
        TraceWeaver.i(103148)
        Logger2.i(LOG_TAG, "clickAppWidgetBannerAddBtn()")
        val show = isShowRecentPlayAppWidgetBanner()
        if (show) {
            addRecentPlayAppWidget(context, position, true)
        }
        TraceWeaver.o(103148)
    }

    override fun clickAppWidgetBannerCloseBtn(position: Int) {
        TraceWeaver.i(103152)
        Logger2.i(LOG_TAG, "clickAppWidgetBannerCloseBtn()")
        // Both times take the same instant. Writing clickBtnTime makes isAddBtnClickedToday true,
        // which hides the banner for the rest of the day. closeBtnTime records the close for
        // isCloseBtnClickedToday.
        val clickBannerTime = System.currentTimeMillis()
        clickBtnTime = clickBannerTime
        closeBtnTime = clickBannerTime
        BannerStatReporter.instance.reportAddBannerClick(
            position,
            BannerStatReporter.RESULT_CANCEL
        )
        TraceWeaver.o(103152)
    }

    /**
     * Requests pinning the recent-play widget. type is true for the banner path and false for the
     * inner page, and it chooses which failure event is reported. The request needs API 26 or
     * higher, pin support from the launcher and the app in the foreground. If the pin call
     * completes without throwing, the method returns there. Every other path, including an
     * exception, reports a failure.
     */
    fun addRecentPlayAppWidget(context: Context, position: Int, type: Boolean) {
        TraceWeaver.i(103155)
        Logger2.i(LOG_TAG, "addRecentPlayAppWidget()")
        // Both values are stored before any early return, so they describe this request even when
        // it fails.
        addFromBanner = type
        bannerPosition = position
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager: AppWidgetManager? =
                context.getSystemService<AppWidgetManager>(AppWidgetManager::class.java)
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported) {
                val componentName =
                    ComponentName(context, RecentPlayAppWidget::class.java)
                // The broadcast targets RecentPlayAppWidget with a custom action. It is wrapped in
                // successPendingIntent, which the system sends once the pin succeeds.
                val intent =
                    Intent("android.appwidget.action.APPWIDGET_RECENTPLAY_BANNER")
                intent.component = componentName
                val pinnedWidgetView =
                    RemoteViews(context.packageName, R.layout.recentplay_appwidget_preview)
                val bundle = Bundle()
                //1、添加预览效果
                bundle.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, pinnedWidgetView)
                //2、添加静默模式
                bundle.putBoolean("SKIP_CONFIRM", true)

                // Request code 0 with FLAG_UPDATE_CURRENT means each call updates any earlier
                // matching pending broadcast instead of creating a new one.
                val successPendingIntent =
                    PendingIntent.getBroadcast(
                        context, 0,
                        intent, PendingIntentUtil.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                    )
                //APP不在后台
                if (!App.getSharedApp().isInBackground) {
                    try {
                        mAppWidgetManager.requestPinAppWidget(componentName, bundle, successPendingIntent)
                        TraceWeaver.o(103155)
                        return
                    } catch (e: Exception) {
                        Logger2.e(LOG_TAG, "addRecentPlayAppWidget  exception =  $e")
                    }
                }
            }
        }

        // 未能发起添加请求，上报失败
        if (type) {
            BannerStatReporter.instance.reportAddBannerClick(
                position,
                BannerStatReporter.RESULT_FAIL
            )
        } else {
            BannerStatReporter.instance.reportInnerPageAddClick(BannerStatReporter.RESULT_FAIL)
        }
        TraceWeaver.o(103155)
    }

    /**
     * Returns false without reading the counters when the add button was tapped today or the added
     * state is true or still null. Otherwise a threshold of 0 is ignored, and the banner shows
     * when either remaining threshold is reached. For example, with a play-times threshold of 3
     * and a game-time threshold of 0, three plays today show it whatever the play time.
     */
    override fun isShowRecentPlayAppWidgetBanner(): Boolean {
        TraceWeaver.i(103143)
        if (isAddBtnClickedToday() || getAddedState() != false) {
            TraceWeaver.o(103143)
            return false
        }

        val playTimes: Int = TodayGamePlayTimesUtil.getGameTimes()
        val gameTime: Int = TodayGameTimeUtil.getTodayGameTime()
        Logger2.i(
            LOG_TAG,
            "isShowRecentPlayAppWidgetBanner() getPlayTimes() $playTimes getTodayGameTime() $gameTime"
        )
        Logger2.i(
            LOG_TAG,
            "isShowRecentPlayAppWidgetBanner() strategyPlayTimes ${getStrategyPlayTimes()} strategyGameTime ${getStrategyGameTime()}"
        )

        //本地启动游戏次数大于等于下设策略返回的次数 (如果下设返回0，则表示不生效)
        val reachPlayTimes =
            getStrategyPlayTimes() != 0 && playTimes >= getStrategyPlayTimes()!!
        //本地游戏时长大于等于下设策略返回的时长 (如果下设返回0，则表示不生效)
        val reachGameTime =
            getStrategyGameTime() != 0 && gameTime >= getStrategyGameTime()!!

        // When both thresholds are 0, as StrategyCallback stores on any failure, both checks are
        // false and the banner stays hidden.
        val isShow = reachPlayTimes || reachGameTime
        TraceWeaver.o(103143)
        return isShow
    }

    /**
     * When the stored time is not today, writing 0 persists the reset. Later checks then fail the
     * same-day test directly, with no -1 reload.
     */
    fun isAddBtnClickedToday(): Boolean {
        TraceWeaver.i(103178)
        val clickToday = isSameDay(clickBtnTime)
        if (!clickToday) {
            clickBtnTime = 0
        }
        TraceWeaver.o(103178)
        return clickToday
    }

    fun isCloseBtnClickedToday(): Boolean {
        TraceWeaver.i(103182)
        val clickToday = isSameDay(closeBtnTime)
        if (!clickToday) {
            closeBtnTime = 0
        }
        TraceWeaver.o(103182)
        return clickToday
    }

    /**
     * Writing clickBtnTime here keeps the banner hidden for the rest of the day even if the widget
     * is removed later. The adapter refresh runs only when both a presenter and an adapter exist.
     */
    fun onAddRecentPlayAppWidgetSuccess() {
        TraceWeaver.i(103168)
        Logger2.i(LOG_TAG, "onAddRecentPlayAppWidgetSuccess()")
        widgetAdded = true
        clickBtnTime = System.currentTimeMillis()
        PreloadManager.getInstance(App.getSharedApp()).presenter?.adapter?.apply {
            notifyRecentPlayCardBanner()
        }

        AppBusinessProxy.setForeground(true)
        TraceWeaver.o(103168)
    }

    /**
     * Setting false rather than null lets isShowRecentPlayAppWidgetBanner go on to the thresholds
     * without asking the controller again.
     */
    fun onRecentPlayAppWidgetDisabled() {
        TraceWeaver.i(103174)
        Logger2.i(LOG_TAG, "onRecentPlayAppWidgetDisabled()")
        widgetAdded = false
        AppBusinessProxy.setForeground(false)
        TraceWeaver.o(103174)
    }

    fun getAddedState(): Boolean? {
        TraceWeaver.i(103109)
        // The empty run block returns Unit, so the elvis branch runs only when widgetAdded is
        // null. It then asks RecentPlayPopupController, caches whatever it returns and returns
        // that value.
        widgetAdded?.run {
        } ?: apply {
            widgetAdded =
                RecentPlayPopupController.getInstance().checkAppWidgetAdded(App.getSharedApp())
        }
        TraceWeaver.o(103109)
        return widgetAdded
    }

    /**
     * Stores the server thresholds through instance. Any failure, or a response without an
     * AddShortcutBannerStrategyRsp, stores 0 for both, which disables both thresholds and keeps
     * the banner hidden.
     */
    internal class StrategyCallback : ResponseCallback<BaseResponse<*>>() {
        init {
            TraceWeaver.i(103193)
            TraceWeaver.o(103193)
        }

        override fun onSuccess(response: BaseResponse<*>?) {
            TraceWeaver.i(103200)
            if (response != null && response.isSuccess() && response.data is AddShortcutBannerStrategyRsp) {
                val data = response.data
                val addShortcutBannerStrategyRsp = data as AddShortcutBannerStrategyRsp
                // dayGameDuration feeds the game-time threshold, and daySessionCount feeds the
                // play-count threshold.
                instance.setStrategyGameTime(addShortcutBannerStrategyRsp.dayGameDuration)
                instance.setStrategyPlayTimes(addShortcutBannerStrategyRsp.daySessionCount)
                Logger2.i(
                    LOG_TAG,
                    "getRecentPlayAppWidgetBannerStrategy() strategyPlayTimes " + instance.getStrategyPlayTimes() + " strategyGameTime " + instance.getStrategyGameTime()
                )
            } else {
                Logger2.e(LOG_TAG, "onSuccess $response")
                instance.setStrategyGameTime(0)
                instance.setStrategyPlayTimes(0)
            }
            TraceWeaver.o(103200)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(103210)
            Logger2.e(LOG_TAG, "onFailure $rsp")
            instance.setStrategyGameTime(0)
            instance.setStrategyPlayTimes(0)
            TraceWeaver.o(103210)
        }
    }

    /**
     * The result is applied only in StrategyCallback, so isShowRecentPlayAppWidgetBanner keeps
     * using the stored values until the response arrives.
     */
    fun requestRecentPlayAppWidgetBannerStrategy() {
        TraceWeaver.i(103139)
        Logger2.i(LOG_TAG, "requestRecentPlayAppWidgetBannerStrategy()")
        val popupStrategyReq = PopupStrategyReq()
        popupStrategyReq.businessValue = "all"
        popupStrategyReq.businessType = 7
        val urlParams = UrlParams.Builder().setTag(popupStrategyReq)
        NetworkClientUtil.postRequest(
            PlayApiUrls.GameListApi.popupStrategyUrl(),
            urlParams.build(), BaseResponse::class.java, StrategyCallback()
        )
        TraceWeaver.o(103139)
    }

    companion object {
        private const val LOG_TAG = "RecentPlayAppWidgetBannerMgr"
        @JvmField
        val instance: RecentPlayBannerManager
        var addFromBanner: Boolean
            private set

        /**
         * Registering in the base class lets code that only knows IRecentPlayAppWidgetBannerMgr
         * reach this instance. addFromBanner starts as true and is overwritten by each
         * addRecentPlayAppWidget call.
         */
        init {
            TraceWeaver.i(103196)
            instance = RecentPlayBannerManager()
            IRecentPlayAppWidgetBannerMgr.instance = instance
            addFromBanner = true
            TraceWeaver.o(103196)
        }
    }
}
