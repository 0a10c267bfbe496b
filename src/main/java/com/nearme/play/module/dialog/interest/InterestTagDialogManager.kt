/*
 * Decides whether to show an interest-tag popup, runs a countdown for it, and submits the tags the
 * user picked, retrying a bounded number of times. queryInterestTagDialogStrategy returns early if
 * a preference flag is set or the popup has been seen. Otherwise, a main-thread strategy response
 * stores the offered tags and starts an InterestTagCountdown, whose finish posts an
 * InterestDialogStub on EventBus2. Showing is a separate step: showDialog and resetDialog build an
 * InterestTagDialog, and tryShowPendingPopup does so only while pendingPopup is set. Submission
 * goes through implementTicketWorker, which calls requestCommit on an IO thread; the network
 * callback calls implementTicketWorker again on any failure until the retry counter stops it.
 */
package com.nearme.play.module.dialog.interest

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.interesttag.InterestTagsReq
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag
import com.heytap.instant.game.web.proto.popup.strategy.InterestTagStrategyRsp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import net.ralrero.UrlParams
import app.popup.PopupStrategyManager
import app.net.response.ResponseError

object InterestTagDialogManager {
    /**
     * Only the latest dialog is held. showDialog and resetDialog overwrite it, and releaseDialog
     * dismisses and clears it.
     */
    private var dialog: InterestTagDialog? = null
    /**
     * Replaced whenever startCountdown finds no running timer. Pausing clears the running flag, so
     * a paused timer is replaced by a new one at full duration.
     */
    private var countdownTimer: InterestTagCountdown? = null
    /**
     * Set here only from a strategy response that asks for the popup; stays null until one
     * arrives.
     */
    var interestTags: List<InterestTag>? = null
    var pendingPopup: Boolean = false // 弹窗待弹出标记
    /**
     * Set only by isDialogShowing when it sees the dialog on screen. Nothing here resets it, so
     * once true, queryInterestTagDialogStrategy stops querying.
     */
    private var popupShown = false // 弹窗显示完成标记
    private const val TAG = "InterestTagDialogManager"

    /**
     * requestCommit reads this set on every attempt, so a retry sends whatever IDs it holds at
     * that moment.
     */
    var interestLabelSet: HashSet<Long> = HashSet() // 标签提交参数，存储标签ID
    /**
     * Counts requestCommit calls since the last reset. First attempts and retries share this one
     * counter.
     */
    private var commitRetryCount = 0
    val MAX_COMMIT_RETRY = 3

    /**
     * Any outcome other than a non-null response with code "2000" schedules another submission
     * through implementTicketWorker. That covers a null response, any other code, and a network
     * failure.
     */
    class InterestTagRequestCallback : ResponseCallback<Response<*>>() {

        override fun onSuccess(rsp: Response<*>?) {
            TraceWeaver.i(106234)
            if (rsp == null) {
                implementTicketWorker()
                TraceWeaver.o(106234)
                return
            }
            if ("2000" == rsp.code) { // 业务处理
                commitRetryCount = 0
                Logger.d(TAG, " 上报成功")
            } else {
                Logger.d(TAG, " 上报失败")
                implementTicketWorker()
            }
            TraceWeaver.o(106234)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(106244)
            Logger.d(TAG, "Request onFailure() ${rsp.message}")
            implementTicketWorker()
            TraceWeaver.o(106244)
        }
    }

    // 倒计时回调
    class CountdownCallback : InterestTagCountdown.TickListener {
        override fun onTick(seconds: Long) {
            TraceWeaver.i(106278)
            Logger.d(TAG, " onTick=$seconds")
            TraceWeaver.o(106278)
        }

        /**
         * The manager shows nothing itself when time runs out; it only posts an InterestDialogStub
         * on EventBus2.
         */
        override fun onFinish() {
            TraceWeaver.i(106285)
            Logger.d(TAG, " onFinish")
            EventBus2.post(InterestDialogStub())
            TraceWeaver.o(106285)
        }
    }

    /** 显示弹窗 */
    private fun showPendingPopup(context: Context) {
        TraceWeaver.i(106267)
        // The flag is cleared after showDialog, so further calls do nothing until pendingPopup is
        // set true again.
        if (pendingPopup) {
            showDialog(context)
            pendingPopup = false
        }
        TraceWeaver.o(106267)
    }

    /** 启动倒计时 */
    private fun startCountdown(durationMillis: Long) {
        TraceWeaver.i(106272)
        // A countdown that is still ticking is kept, so a repeated strategy response cannot
        // restart it from the full duration.
        if (isCountdownRunning()) {
            Logger.d(TAG, " 正在计时中")
            TraceWeaver.o(106272)
            return
        }
        countdownTimer = InterestTagCountdown(durationMillis, CountdownCallback())
        startCountdownTimer()
        TraceWeaver.o(106272)
    }

    /** 提交当前选中的标签，返回空字符串 */
    private fun commitSelectedLabels(): String {
        // The empty string gives Observable.fromCallable a non-null value to emit; the subscriber
        // ignores it.
        TraceWeaver.i(106294)
        requestCommit(interestLabelSet)
        TraceWeaver.o(106294)
        return ""
    }

    fun showDialog(context: Context) {
        TraceWeaver.i(106227)
        Logger.d(TAG, " popupDialog() $dialog")
        dialog = InterestTagDialog(context, false)
        TraceWeaver.o(106227)
    }

    /**
     * 提交选中的标签。
     * 如果上传失败，最多重新上传 3 次。
     *
     */
    @SuppressLint("CheckResult")
    fun implementTicketWorker() {
        TraceWeaver.i(106256)
        // The callable only starts the network post. The success branch therefore fires when
        // requestCommit returns, not when the server answers.
        Observable.fromCallable { commitSelectedLabels() }
            .subscribeOn(Schedulers.io()) // 转换到IO线程
            .observeOn(AndroidSchedulers.mainThread()) // 回到主线程
            .subscribe({
                // 处理结果
                Logger.d(TAG, "执行后台任务成功")
            }, {
                // 错误处理
                Logger.d(TAG, "执行后台任务 is error ${it.message}")
            })
        TraceWeaver.o(106256)
    }

    fun isDialogShowing(): Boolean {
        TraceWeaver.i(106270)
        if (dialog == null) {
            TraceWeaver.o(106270)
            return false
        }
        // Reading this has a side effect: a showing dialog sets popupShown, which blocks later
        // strategy queries.
        if (dialog?.isShowing == true) {
            popupShown = true
        }
        val isShowing = dialog?.isShowing ?: false
        TraceWeaver.o(106270)
        return isShowing
    }

    fun isCountdownRunning(): Boolean {
        TraceWeaver.i(106288)
        Logger.d(TAG, " isTimerRunning=${countdownTimer?.isRunning()}")
        // A null timer counts as not running, and so does a paused one.
        val isTimerRunning = countdownTimer != null && countdownTimer?.isRunning() == true
        TraceWeaver.o(106288)
        return isTimerRunning
    }

    fun tryShowPendingPopup(context: Context) {
        TraceWeaver.i(106276)
        showPendingPopup(context)
        TraceWeaver.o(106276)
    }

    fun pauseCountdown() {
        TraceWeaver.i(106281)
        Logger.d(TAG, " pauseCountdownTimer")
        countdownTimer?.pauseTimer()
        TraceWeaver.o(106281)
    }

    /**
     * 查询兴趣标签弹窗策略，
     * 根据返回的数据决定是否启动弹窗倒计时，并保存兴趣标签。
     */
    fun queryInterestTagDialogStrategy(context: Context) {
        TraceWeaver.i(106243)
        // The preference flag is checked first, then whether the popup has been seen. Either one
        // skips the network query.
        if (hasCachedTags(context)) {
            Logger.d(TAG, " 兴趣标签缓存已存在")
            TraceWeaver.o(106243)
            return
        }
        if (popupShown) {
            Logger.d(TAG, " 弹框已经显示过")
            TraceWeaver.o(106243)
            return
        }

        Logger.d(TAG, " queryInterestTagDialogStrategy ")
        val appId = 0L
        val hostId = "all"
        val scene = 8
        PopupStrategyManager.getInstance()?.queryPopupStrategy(appId, hostId, scene)?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe {
            val rsp = it?.data
            // Responses whose data is any other type are ignored.
            if (rsp is InterestTagStrategyRsp) {
                Logger.d(TAG, " InterestTagStrategyRsp =$rsp")
                val isPopup = rsp.isPopup
                // A missing isPopup counts as yes; only an explicit 0 suppresses the countdown.
                // popupTime is multiplied into milliseconds, so 15 gives a 15000 ms countdown.
                if (isPopup == null || isPopup != 0) {
                    startCountdown(rsp.popupTime * 1000L)
                    interestTags = rsp.interestTag
                }
            }
        }
        TraceWeaver.o(106243)
    }

    private fun startCountdownTimer() {
        TraceWeaver.i(106277)
        Logger.d(TAG, " startCountdownTimer")
        countdownTimer?.startTimer()
        TraceWeaver.o(106277)
    }

    fun releaseDialog() {
        TraceWeaver.i(106238)
        Logger.d(TAG, " releaseDialog() ")
        // The dialog is dismissed before the reference is dropped, so it does not stay on screen
        // unreferenced.
        dialog?.dismiss()
        dialog = null
        TraceWeaver.o(106238)
    }

    /**
     * 上报选中的兴趣标签；调用次数超过重试上限时重置计数并停止。
     */
    fun requestCommit(commitSelectedLabels: HashSet<Long>?) {
        TraceWeaver.i(106248)
        Logger.d(TAG, " requestCommit ")
        // Post-increment compares the old value, so calls made while the counter is at 0 to 3 send
        // a request (four in all). The fifth call resets the counter to 0 and sends nothing. The
        // counter is also reset on success.
        if (commitRetryCount++ > MAX_COMMIT_RETRY) {
            // Resetting here lets a later, separate submission start with a fresh set of attempts.
            commitRetryCount = 0
            Logger.d(TAG, " 结束重试")
            TraceWeaver.o(106248)
            return
        }
        val request = InterestTagsReq()
        Logger.d(TAG, " requestCommit mLabelSet=$commitSelectedLabels")
        // Builds a comma-separated ID string, so {5, 9} becomes "5,9" in HashSet iteration order.
        // A null or empty set leaves interestTags null, and the request is still posted.
        commitSelectedLabels?.forEach {
            val tagId = it.toString()
            if (request.interestTags != null) {
                request.interestTags += ",$tagId"
            } else {
                request.interestTags = tagId
            }
        }
        Logger.d(TAG, " requestCommit interestTags=$request")
        // The request object travels to the post as the UrlParams tag.
        val params = UrlParams.Builder().apply {
            setTag(request)
        }.build()
        // Each post gets its own callback, whose outcome feeds back into the retry loop through
        // implementTicketWorker.
        NetworkClientUtil.postRequest(
            PlayApiUrls.InterestTagApi.reportUrl(),
            params,
            Response::class.java,
            InterestTagRequestCallback()
        )
        TraceWeaver.o(106248)
    }

    fun resetDialog(context: Context) {
        TraceWeaver.i(106233)
        Logger.d(TAG, " reset popupDialog() $dialog")
        dialog = InterestTagDialog(context, true)
        TraceWeaver.o(106233)
    }

    fun resumeCountdown() {
        TraceWeaver.i(106284)
        Logger.d(TAG, " resumeCountdownTimer")
        countdownTimer?.resumeTimer()
        TraceWeaver.o(106284)
    }

    private fun hasCachedTags(context: Context): Boolean {
        TraceWeaver.i(106266)
        val result = PreferenceHelper.isInterestTagDialogFlag(context)
        TraceWeaver.o(106266)
        return result
    }

    // 倒计时计时器
    class InterestTagCountdown(
        private val initialDuration: Long,
        private val callback: TickListener
    ) {
        /**
         * Remaining milliseconds, updated on each tick so that pause and resume continue from the
         * last tick.
         */
        private var timeLeft = initialDuration
        private var timer: CountDownTimer? = null
        private var timerRunning = false

        fun startTimer() {
            TraceWeaver.i(106293)
            if (!timerRunning) {
                // Counts down from timeLeft, not initialDuration, ticking every 1000 ms. Each tick
                // reports whole seconds by integer division, so 14500 ms gives 14.
                timer = object : CountDownTimer(timeLeft, 1000) {
                    // 每秒更新
                    override fun onTick(millisUntilFinished: Long) {
                        TraceWeaver.i(106316)
                        timeLeft = millisUntilFinished
                        callback.onTick(millisUntilFinished / 1000)
                        TraceWeaver.o(106316)
                    }

                    override fun onFinish() {
                        TraceWeaver.i(106321)
                        timerRunning = false
                        timeLeft = 0
                        callback.onFinish()
                        TraceWeaver.o(106321)
                    }
                }.start()
                // The running flag is set only after the CountDownTimer has started, and only on
                // this branch, so a second startTimer call does nothing.
                timerRunning = true
            }
            TraceWeaver.o(106293)
        }

        fun pauseTimer() {
            TraceWeaver.i(106297)
            Logger.d(TAG, " pauseTimer isTimerRunning=$timerRunning--timeLeft=$timeLeft")
            // After finish, timeLeft is 0 and pausing does nothing. Otherwise the timer is
            // cancelled and timeLeft keeps the last ticked value, so time elapsed since that tick
            // is counted again on resume.
            if (timerRunning && timeLeft > 0) {
                timer?.cancel()
                timer = null
                timerRunning = false
            }
            TraceWeaver.o(106297)
        }

        fun resumeTimer() {
            TraceWeaver.i(106300)
            Logger.d(TAG, " resumeTimer isTimerRunning=$timerRunning--timeLeft=$timeLeft")
            // Builds a fresh CountDownTimer from the remaining time. Nothing happens while it is
            // running or after it has finished.
            if (!timerRunning && timeLeft > 0) {
                timer = object : CountDownTimer(timeLeft, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        TraceWeaver.i(106317)
                        timeLeft = millisUntilFinished
                        callback.onTick(millisUntilFinished / 1000)
                        TraceWeaver.o(106317)
                    }

                    override fun onFinish() {
                        TraceWeaver.i(106319)
                        timerRunning = false
                        timeLeft = 0
                        callback.onFinish()
                        TraceWeaver.o(106319)
                    }
                }
                timer?.start()
                timerRunning = true
            }
            TraceWeaver.o(106300)
        }

        fun getCallback(): TickListener {
            TraceWeaver.i(106287)
            TraceWeaver.o(106287)
            return callback
        }

        fun isRunning(): Boolean {
            TraceWeaver.i(106290)
            TraceWeaver.o(106290)
            return timerRunning
        }

        /**
         * Changes only the flag; the underlying CountDownTimer is neither started nor cancelled.
         */
        fun setRunning(running: Boolean) {
            TraceWeaver.i(106292)
            this.timerRunning = running
            TraceWeaver.o(106292)
        }

        // 回调接口定义
        interface TickListener {
            /**
             * Receives the remaining time already converted to whole seconds.
             */
            fun onTick(secondsLeft: Long)
            fun onFinish()
        }

    }
}
