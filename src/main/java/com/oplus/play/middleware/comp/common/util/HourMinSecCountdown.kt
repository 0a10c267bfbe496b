/*
 * Counts down a preset number of milliseconds, reports the time left once a second as an
 * "HH:MM:SS" string, and calls a finish callback when it runs out. Call setRemainingTime before
 * startOnlineTimer, because starting is refused while nothing remains or while an earlier timer is
 * still live. Ticks come from an RxJava interval observed on the io scheduler, so both callbacks
 * run off the main thread. The first tick fixes startTime, and each later tick measures wall-clock
 * time from it. stop disposes the subscription and zeroes the remaining time.
 */
package com.oplus.play.middleware.comp.common.util

import android.os.Looper
import com.dalreren.perftest.trace.TraceWeaver
import io.reactivex.disposables.Disposable
import logging.Logger2
import io.reactivex.Observable as RxObservable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HourMinSecCountdown {
    companion object {
        private const val TAG = "HourMinSecCountdown"

        init {
            TraceWeaver.i(94084)
            TraceWeaver.o(94084)
        }
    }

    /**
     * Zero means no anchor yet; the first tick of a run sets it.
     */
    private var startTime: Long = 0L
    private var remainingTime: Long = 0L

    private val secondMillis: Long = 1000L
    private val minuteMillis: Long = 60 * secondMillis
    private val hourMillis: Long = 60 * minuteMillis
    private var timer: Disposable? = null

    /**
     * Pads only 0 to 9, so 5 gives "05", while 12 gives "12" and 120 hours gives "120".
     */
    private fun padTwoDigits(l: Long): String {
        TraceWeaver.i(94075)
        val s = if (l > 9) {
            l.toString()
        } else {
            "0$l"
        }
        TraceWeaver.o(94075)
        return s
    }

    fun stop() {
        TraceWeaver.i(94070)
        timer?.dispose()
        remainingTime = 0
        TraceWeaver.o(94070)
    }

    fun setRemainingTime(millis: Long) {
        TraceWeaver.i(94062)
        remainingTime = millis
        // Clearing the anchor makes the next run measure from its own first tick, not from an
        // earlier run's.
        startTime = 0
        TraceWeaver.o(94062)
    }

    fun startOnlineTimer(end: (() -> Unit)?, update: ((String) -> Unit)?) {
        TraceWeaver.i(94065)
        if (isRunning()) {
            TraceWeaver.o(94065)
            return
        }

        if (remainingTime <= 0) {
            TraceWeaver.o(94065)
            return
        }

        // With a zero initial delay, the first update fires at once, showing the full preset time.
        timer = RxObservable.interval(0, 1L, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .subscribe { tick: Long ->
                TraceWeaver.i(94027)
                if (startTime <= 0) startTime = System.currentTimeMillis()
                // Example: with remainingTime 90,000 and 2,500 ms elapsed, the result is 87,500.
                val countdownTime = remainingTime - (System.currentTimeMillis() - startTime)

                // Only a negative value ends the countdown, so a value of exactly 0 still shows
                // "00:00:00".
                if (countdownTime < 0) {
                    stop()
                    end?.invoke()
                    TraceWeaver.o(94027)
                    return@subscribe
                }

                // Example: 3,725,000 ms gives 1 hour and a remainder of 125,000, then 2 minutes
                // and a remainder of 5,000, then 5 seconds, shown as "01:02:05".
                val hours = countdownTime / hourMillis
                val hourRemainder = countdownTime % hourMillis
                val minutes = hourRemainder / minuteMillis
                val minuteRemainder = hourRemainder % minuteMillis
                val seconds = minuteRemainder / secondMillis
                update?.invoke("${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)}")

                Logger2.debug(
                    TAG,
                    "u=$hours:$minutes:$seconds a=${Looper.myLooper() == Looper.getMainLooper()}")
                TraceWeaver.o(94027)
            }
        TraceWeaver.o(94065)
    }

    fun isRunning(): Boolean {
        TraceWeaver.i(94078)
        // True from a successful start until stop runs, including the stop made at the end of the
        // countdown.
        val running = timer != null && !timer!!.isDisposed
        TraceWeaver.o(94078)
        return running
    }

}
