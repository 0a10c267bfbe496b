/*
 * Gives callers one entry point for speed reporting and limiting. It builds a SpeedDetector bound
 * to the same SpeedLimiter and forwards listener registration to it. It also validates limit
 * arguments before passing them to the limiter and detector. Each percentage setter stores the
 * limiter's fraction, clears the limiter's absolute speed to 0, then sets the detector's base
 * speed from either the last measurement or an explicit value. The upper-bound setters store an
 * absolute speed and fix the fraction at 1.0.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.TimeUnit

class SpeedDispatcher(internal val speedManager: SpeedLimiter) {
    /**
     * Starts with no listener and a 1 ms period; register replaces both.
     */
    val speedDetector: SpeedDetector = SpeedDetector(null, 1, speedManager)
    /**
     * Only stored and returned here.
     */
    private var enableSpeedLimit = false

    init {
        TraceWeaver.i(22914);
        TraceWeaver.o(22914);
    }

    fun enableSpeedLimit(enableSpeedLimit: Boolean) {
        TraceWeaver.i(22924);
        this.enableSpeedLimit = enableSpeedLimit
        TraceWeaver.o(22924);
    }

    fun enableSpeedLimit(): Boolean {
        TraceWeaver.i(22931);
        return enableSpeedLimit.apply {
            TraceWeaver.o(22931);
        }
    }

    fun registerSpeedListener(
        listener: SpeedListener,
        sampleRatio: Int,
        timeUnit: TimeUnit
    ): Boolean {
        TraceWeaver.i(22936);
        require(sampleRatio > 0) { "sample ratio must larger than 0" }
        // Converted to milliseconds with truncation; for example, 2 seconds becomes 2000.
        val ratio = TimeUnit.MILLISECONDS.convert(sampleRatio.toLong(), timeUnit)
        val res = speedDetector.register(listener, ratio)
        TraceWeaver.o(22936);
        return res
    }

    fun unregisterSpeedListener() {
        TraceWeaver.i(22941);
        speedDetector.unregister()
        TraceWeaver.o(22941);
    }

    fun setDownSpeedLimit(d: Double) {
        TraceWeaver.i(22943);
        // Rejects fractions at or below 0 or above 1, so 0.5 passes while 0 or 1.5 throws
        // IllegalArgumentException.
        require(!(d <= 0.0) && !(d > 1.0)) { "Percentage must be between 0~1" }
        speedManager.setDownLimit(d)
        speedManager.setDownSpeed(0L)
        // The base becomes the last measured download speed, so the fraction applies to the
        // current throughput.
        speedDetector.resetDownSpeedLimit()
        TraceWeaver.o(22943);
    }

    fun setDownSpeedLimit(d: Double, l: Long) {
        TraceWeaver.i(22950);
        require(!(d <= 0.0) && !(d > 1.0)) { "Percentage must be between 0~1" }
        speedManager.setDownLimit(d)
        speedManager.setDownSpeed(0L)
        // Here the caller's value replaces the measured base.
        speedDetector.setDownSpeedLimit(l)
        TraceWeaver.o(22950);
    }

    fun setDownSpeedUpperBound(l: Long) {
        TraceWeaver.i(22956);
        // Unlike the lower bound, 0 is accepted here.
        require(l >= 0L) { "speed must be lager than 0" }
        speedManager.setDownSpeed(l)
        speedManager.setDownLimit(1.0)
        TraceWeaver.o(22956);
    }

    fun setDownSpeedLowerBound(l: Long) {
        TraceWeaver.i(22960);
        require(l > 0L) { "speed must be lager than 0" }
        speedManager.setMinDownSpeed(l)
        TraceWeaver.o(22960);
    }

    fun setUpSpeedLimit(d: Double) {
        TraceWeaver.i(22967);
        require(!(d <= 0.0) && !(d > 1.0)) { "Percentage must be between 0~1" }
        speedManager.setUpLimit(d)
        speedManager.setUpSpeed(0L)
        speedDetector.resetUpSpeedLimit()
        TraceWeaver.o(22967);
    }

    fun setUpSpeedLimit(d: Double, l: Long) {
        TraceWeaver.i(22973);
        require(!(d <= 0.0) && !(d > 1.0)) { "Percentage must be between 0~1" }
        speedManager.setUpLimit(d)
        speedManager.setUpSpeed(0L)
        speedDetector.setUpSpeedLimit(l)
        TraceWeaver.o(22973);
    }

    fun setUpSpeedUpperBound(l: Long) {
        TraceWeaver.i(22979);
        require(l >= 0L) { "speed must be lager than 0" }
        speedManager.setUpSpeed(l)
        speedManager.setUpLimit(1.0)
        TraceWeaver.o(22979);
    }

    fun setUpSpeedLowerBound(l: Long) {
        TraceWeaver.i(22987);
        require(l > 0L) { "speed must be lager than 0" }
        speedManager.setMinUpSpeed(l)
        TraceWeaver.o(22987);
    }
}
