/*
 * Runs a recurring refresh on a one-shot Timer. resetTimer stamps the current time and arms a
 * RefreshTask for the configured interval. When that task runs it calls refresh, which starts a
 * count fetch, reinitialises the splash and calls resetTimer again. onAppBackground cancels the
 * pending task, while onAppForeground refreshes at once if the interval has passed and otherwise
 * re-arms for the time left. Shared state is changed under the object's monitor, and nothing is
 * scheduled before the first resetTimer.
 */
package com.nearme.play.feature.timedrefresh

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import app.data.CountSource
import logging.Logger
import io.reactivex.schedulers.Schedulers
import app.instance.ServiceHolder
import splash.plugin.SplashBridge
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

object TimedRefreshManager {
    private const val TAG = "TimedRefreshManager"

    /**
     * Stays 0 until the first resetTimer, and onAppForeground does nothing while it is 0.
     */
    private var lastRefreshTime: Long = 0L

    private var timerRef: WeakReference<Timer>? = null

    private var intervalMillis: Long = 0L

    private var refreshTask: RefreshTask? = null

    init {
        TraceWeaver.i(103855)
        TraceWeaver.o(103855)
    }

    private fun needRefresh(): Boolean {
        TraceWeaver.i(103875)
        Logger.info(TAG, "need2Refresh curr time: ${System.currentTimeMillis() - lastRefreshTime} " +
                " total: ${CommonConfigUtil.getRefreshPageIntervalFloat().toFloat() * 60 * 60 * 1000}")
        // Reads the config again rather than using intervalMillis. For 0.5 hours the limit is
        // 1,800,000 ms, and only a strictly longer gap refreshes.
        val needRefresh = System.currentTimeMillis() - lastRefreshTime > configuredIntervalMillis()
        TraceWeaver.o(103875)
        return needRefresh
    }

    /**
     * The configured interval, given in hours, in milliseconds.
     */
    private fun configuredIntervalMillis(): Long =
        (CommonConfigUtil.getRefreshPageIntervalFloat().toFloat() * 60 * 60 * 1000).toLong()

    private fun refresh() {
        TraceWeaver.i(103868)
        // If getInstance returns null, the safe calls skip the fetch. The splash and timer reset
        // below run either way, without waiting for the fetch to finish.
        ServiceHolder.getInstance(CountSource::class.java)
            ?.getCountObservable()
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                Logger.info(TAG, "loadConfig() refresh success")
            }) { error ->
                Logger.error(TAG, "loadConfig() refresh failed, err=$error")
            }

        SplashBridge.initSplash()

        resetTimer()
        TraceWeaver.o(103868)
    }

    @Synchronized
    private fun startCountdown(duration: Long) {
        TraceWeaver.i(103874)
        Logger.info(TAG, "startCountdown duration: $duration")
        var timer = timerRef?.get()
        if (timer == null) {
            timer = Timer()
            timerRef = WeakReference(timer)
        }
        // A TimerTask cannot be scheduled twice, so a new instance replaces the cancelled one,
        // leaving one pending refresh.
        refreshTask?.cancel()
        refreshTask = RefreshTask()
        timer.schedule(refreshTask, duration)
        TraceWeaver.o(103874)
    }

    @Synchronized
    fun onAppBackground() {
        TraceWeaver.i(103863)
        Logger.info(TAG, "onAppBackground")
        // lastRefreshTime is kept so that onAppForeground can work out the time left.
        refreshTask?.cancel()
        refreshTask = null
        timerRef?.get()?.purge()
        TraceWeaver.o(103863)
    }

    @Synchronized
    fun onAppForeground() {
        TraceWeaver.i(103861)
        if (lastRefreshTime != 0L && intervalMillis != 0L) {
            if (needRefresh()){
                Logger.info(TAG, "onAppForeground refresh()")
                refresh()
            }else{
                intervalMillis = configuredIntervalMillis()
                // Example: 2 hours is 7,200,000 ms, so 5,000,000 ms elapsed leaves a 2,200,000 ms
                // delay. The floor of 0 keeps the delay non-negative, as Timer.schedule requires.
                startCountdown((intervalMillis - (System.currentTimeMillis() - lastRefreshTime)).coerceAtLeast(0L))
            }
        }
        TraceWeaver.o(103861)
    }

    @Synchronized
    fun resetTimer() {
        TraceWeaver.i(103858)
        lastRefreshTime = System.currentTimeMillis()
        intervalMillis = configuredIntervalMillis()
        startCountdown(intervalMillis)
        TraceWeaver.o(103858)
    }

    private class RefreshTask : TimerTask() {

        init {
            TraceWeaver.i(103933)
            TraceWeaver.o(103933)
        }

        override fun run() {
            TraceWeaver.i(103936)
            Logger.info(TAG, "startCountdown finish count down time, start refresh ")
            // The lock and the identity check stop a task that was replaced or cancelled after it
            // began running from refreshing a second time.
            synchronized(TimedRefreshManager) {
                if (refreshTask === this) refresh()
            }
            TraceWeaver.o(103936)
        }

    }
}
