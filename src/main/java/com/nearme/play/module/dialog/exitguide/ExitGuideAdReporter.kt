/*
 * Sends bid-ad tracking requests and runs the timer that refreshes the exit-guide data. Exposure,
 * bidding-success, bidding-failure and click reports all go through reportEvent, which adds
 * network type, carrier and either the bid result or touch data to each URL before a GET. For the
 * timer, startTimer makes a background HandlerThread and a CountdownHandler. startCountdown posts
 * one delayed message, and when it fires the handler calls ExitGuideDialogManager.requestData.
 * onAppBackground drops the pending message, and onAppForeground either requests at once or counts
 * down the rest of the interval, using intervalMillis and lastRequestTime set by callers.
 */
package com.nearme.play.module.dialog.exitguide

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.heytap.instant.game.web.proto.card.GameDto
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.UrlUtil
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import app.net.response.ResponseError
import org.json.JSONObject

/***
 *   竞价广告上报
 */
class ExitGuideAdReporter {

    companion object {
        private var instance: ExitGuideAdReporter? = null

        init {
            TraceWeaver.i(105540)
            TraceWeaver.o(105540)
        }

        /**
         * Creates the shared instance lazily; the second null check inside the lock stops two
         * racing callers from each building one.
         */
        fun getInstance(): ExitGuideAdReporter {
            TraceWeaver.i(105545)
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ExitGuideAdReporter()
                    }
                }
            }
            TraceWeaver.o(105545)
            return instance!!
        }
    }

    /**
     * Created by startTimer and cleared by stopTimer; its looper runs CountdownHandler, so
     * requestData is called on this thread, not the main thread.
     */
    private var handlerThread: HandlerThread? = null

    private val tag = "ExitGuideAdSortManager"
    /**
     * Filled on the first report with an operator type and reused for every later report.
     */
    private var carrierId: String? = null
    // 广告源的 类型
    private val adSourceType = 2
    /**
     * Time of the last data request in epoch milliseconds, set from outside; onAppForeground
     * measures elapsed time from it.
     */
    private var lastRequestTime: Long = 0
    private var handler: Handler? = null
    /**
     * The only message code posted and removed, so pausing cancels just the countdown message.
     */
    private val countdownMessageWhat = 1
    /**
     * Makes the first onAppForeground call, which follows launch, only clear this flag and do
     * nothing else.
     */
    private var firstLaunch = true
    /**
     * Gap between data requests; zero or less turns off the background and foreground handling.
     */
    private var intervalMillis: Long = 0

    /**
     * Query-parameter names added by reportEvent; click reports use the touch keys, other reports
     * use bidResultKey.
     */
    private val netTypeKey = "net_type"

    private val carrierKey = "carrier"

    private val bidResultKey = "bidResult"

    private val downXKey = "downX"

    private val downYKey = "downY"

    private val upXKey = "upX"

    private val upYKey = "upY"

    private val containerWidthKey = "adContainerWidth"

    private val containerHeightKey = "adContainerHeight"

    private val interactiveModeKey = "interactiveMode"

    init {
        TraceWeaver.i(105479)
        TraceWeaver.o(105479)
    }

    /**
     * Queued messages are removed, the thread is quit and the references are dropped.
     */
    fun stopTimer() {
        TraceWeaver.i(105551)
        // A null token removes every pending callback and message on this handler before its
        // looper is stopped.
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quit()
        handlerThread = null
        handler = null
        TraceWeaver.o(105551)
    }

    /**
     * Calls requestData for each countdown message and posts nothing itself, so a further
     * countdown needs another startCountdown call.
     */
    private class CountdownHandler(looper: Looper, reporter: ExitGuideAdReporter) : Handler(looper) {
        private val reporter: ExitGuideAdReporter = reporter
        init {
            TraceWeaver.i(105470)
            TraceWeaver.o(105470)
        }
        override fun handleMessage(msg: Message) {
            TraceWeaver.i(105474)
            if (msg.what ==  reporter.countdownMessageWhat) {
                Logger2.debug(reporter.tag, " 请求接口，重新开始倒计时")
                ExitGuideDialogManager.requestData()
            }
            TraceWeaver.o(105474)
        }
    }

    /**
     * 开始计时
     */
    fun startTimer() {
        TraceWeaver.i(105522)
        Logger2.debug(tag, " 创建倒计时")
        // A new HandlerThread is started on every call. Any earlier thread is stopped first.
        stopTimer()
        handlerThread = HandlerThread("AdHandlerThread")
        handlerThread?.start()
        // Inside run, this is the looper and this@ExitGuideAdReporter is the reporter; no handler
        // is made if the thread has no looper.
        handlerThread?.looper?.run {
            handler = CountdownHandler(this, this@ExitGuideAdReporter)
        }
        TraceWeaver.o(105522)
    }

    /**
     * app切换到后台时暂停计时器。
     */
    fun onAppBackground() {
        TraceWeaver.i(105544)
        // On this early return any posted countdown stays pending and can still fire in the
        // background.
        if (intervalMillis <= 0 || !ExitGuideDialogManager.shouldShow(false)) {
            TraceWeaver.o(105544)
            return
        }
        Logger2.debug(tag," app back background 应用到后台，暂停倒计时")
        // The thread stays alive, so onAppForeground can post a new countdown on the same handler.
        handler?.removeMessages(countdownMessageWhat)
        TraceWeaver.o(105544)
    }

    /**
     * 开始倒计时需要重新计算间隔。
     */
    fun onAppForeground() {
        TraceWeaver.i(105566)
        // firstLaunch is cleared on every early return, so from the second call on, only the
        // interval and shouldShow decide.
        if (firstLaunch || intervalMillis <= 0 || !ExitGuideDialogManager.shouldShow(false)) {
            firstLaunch = false
            TraceWeaver.o(105566)
            return
        }
        Logger2.debug(tag," app foreground 应用回到前台  当前时间 - 上一次请求时间差 = " + (System.currentTimeMillis() - lastRequestTime) / 1000 / 60 +
                "  gap time = ${intervalMillis /1000 / 60}" )
        // 已经到时间了，直接请求接口
        if (System.currentTimeMillis() - lastRequestTime > intervalMillis) {
            ExitGuideDialogManager.requestData()
        } else {
           // Counts down only the rest of the interval: with a 30-minute interval and a request 10
           // minutes ago it waits 20 minutes, and after 40 minutes it requests at once. Elapsed
           // time equal to the interval gives a zero delay.
           startCountdown(intervalMillis -  (System.currentTimeMillis() - lastRequestTime))
        }
        TraceWeaver.o(105566)
    }

    fun startCountdown(inMillis: Long) {
        TraceWeaver.i(105536)
        if (!ExitGuideDialogManager.shouldShow(false)) {
            TraceWeaver.o(105536)
            return
        }
        Logger2.debug(tag," 开启倒计时 时差 = ${inMillis / 1000 / 60}")
        // Does nothing when startTimer has not run or stopTimer has cleared the handler; the delay
        // is measured in uptime.
        handler?.sendEmptyMessageDelayed(countdownMessageWhat, inMillis)
        TraceWeaver.o(105536)
    }

    private val adSourceType1 = 1

    /***
     *   上报的主体
     */
    fun reportEvent(isClickReport: Boolean, url: String, result: String = "0", downX: Int = 0, downY: Int = 0, upX: Int = 0, upY: Int = 0, containerWidth: Int = 0, containerHeight: Int = 0, clickMode: Int = 0) {
        TraceWeaver.i(105554)
        Logger2.debug(tag, "上报埋点，当前上报是否为点击埋点 $isClickReport  url = $url" +
                "  竞价结果 = $result" +
                "  用户手指按下时的横坐标dowX = $downX" +
                "  用户手指按下时的纵坐标downY = $downY" +
                "  用户手指离开屏幕时的横坐标upX = $upX" +
                "  用户手指离开屏幕时的纵坐标upY = $upY" +
                "  实际展示的广告容器宽width = $containerWidth" +
                "  实际展示的广告容器宽height = $containerHeight" +
                "  点击动作类型clickMode = $clickMode")
        // An empty URL sends nothing; callers can pass URLs from a list without filtering.
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(105554)
            return
        }
        if (TextUtils.isEmpty(carrierId)) {
            // The carrier is computed only while carrierId is empty, so a change of operator later
            // does not change it.
            carrierId = NetworkStateManager.getOperatorType(BaseApp.getSharedBaseApp()).toString()
        }
        val map = HashMap<String, String>()
        val key = NetworkStateManager.getNetTypeName()
        // Falls back to "UNKNOWN" for net_type and "0" for carrier, so both keys are always
        // present.
        map[netTypeKey] = if (key != null) key else "UNKNOWN"
        map[carrierKey] = if (carrierId != null) carrierId!! else "0"
        // Click reports carry touch points, container size and mode; other reports carry only the
        // bid result.
        if (isClickReport) {
            map[downXKey] =  downX.toString()
            map[downYKey] =  downY.toString()
            map[upXKey] =  upX.toString()
            map[upYKey] =  upY.toString()
            map[containerWidthKey] =  containerWidth.toString()
            map[containerHeightKey] =  containerHeight.toString()
            map[interactiveModeKey] =  clickMode.toString()
        } else {
            map[bidResultKey] = result
        }
        val newUrl = UrlUtil.addQueryParams(url, map)
        Logger2.debug(tag, "替换后的url = $newUrl")
        // The callbacks only log; a failed report is not retried or queued.
        NetworkClientUtil.sendGetRequest(newUrl, null, JSONObject::class.java, object :
                ResponseCallback<JSONObject>() {
            init {
                TraceWeaver.i(105500)
                TraceWeaver.o(105500)
            }

            override fun onFailure(error: ResponseError?) {
                TraceWeaver.i(105511)
                Logger2.error(tag, "上报失败 ： ${error?.message}")
                TraceWeaver.o(105511)
            }

            override fun onSuccess(result: JSONObject?) {
                TraceWeaver.i(105503)
                Logger2.debug(tag, "上报结果 ： ${result?.toString()}")
                TraceWeaver.o(105503)
            }
        },
        1)
        TraceWeaver.o(105554)
    }

    /**
     * 曝光上报
     */
    fun reportExposure(gameDtoList: List<GameDto>?) {
        TraceWeaver.i(105588)
        // A null list is a no-op; only games whose sourceType equals adSourceType are reported,
        // each exposure URL carrying the game's biddingSuccessFlag as its bid result.
        if (gameDtoList != null) {
            gameDtoList.forEach {
                if (it.sourceType == adSourceType) {
                    Logger2.debug(tag," 曝光上报")
                    it.getAdGameReportDto()?.exposureUrls?.forEach { url ->
                        reportEvent(false, url, it.getAdGameReportDto().biddingSuccessFlag.toString())
                    }
                }
            }
        }
        TraceWeaver.o(105588)
    }

    /***
     *    竞价失败上报
     */
    fun reportBiddingFailure(biddingFailUrl: List<String>?, result: Int) {
        TraceWeaver.i(105575)
        Logger2.debug(tag," 竞价失败上报 result = $result")
        // Every failure URL is sent with the same result code, and a null list sends nothing.
        biddingFailUrl?.forEach { url ->
            reportEvent(false, url, result.toString())
        }
        TraceWeaver.o(105575)
    }

    /**
     *  竞价成功上报
     */
    fun reportBiddingSuccess(gameDtoList: List<GameDto?>?) {
        TraceWeaver.i(105581)
        if (gameDtoList != null) {
            Logger2.debug(tag," 竞价成功上报 ${gameDtoList.size}")
            gameDtoList.forEach {
                // Null entries and non-ad games are skipped; a missing success flag is sent as
                // "0".
                if (it != null && it.sourceType == adSourceType) {
                    it?.getAdGameReportDto()?.biddingSuccessUrl?.forEach { url ->
                        reportEvent(false, url, it?.getAdGameReportDto()?.biddingSuccessFlag?.toString() ?: "0")
                    }
                }
            }
        }
        TraceWeaver.o(105581)
    }

    /**
     * Does not restart a running countdown; the new value applies from the next background,
     * foreground or startCountdown call.
     */
    fun setIntervalMillis(intervalMillis: Long) {
        TraceWeaver.i(105502)
        this.intervalMillis = intervalMillis
        TraceWeaver.o(105502)
    }

    /**
     * Callers can compare a game's sourceType with this value; it is the same filter the exposure
     * and success reports use.
     */
    fun getAdSourceType(): Int {
        TraceWeaver.i(105496)
        TraceWeaver.o(105496)
        return adSourceType
    }

    /**
     * If never set it stays 0, so with a positive interval onAppForeground finds the interval
     * passed and requests at once.
     */
    fun setLastRequestTime(lastRequestTime: Long) {
        TraceWeaver.i(105515)
        this.lastRequestTime = lastRequestTime
        TraceWeaver.o(105515)
    }
}
