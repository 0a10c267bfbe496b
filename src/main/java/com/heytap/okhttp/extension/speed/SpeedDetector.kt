/*
 * Measures upload and download throughput for speed-limited HTTP bodies. The body wrappers add
 * transferred byte counts to two atomic counters, and after a successful register a scheduled task
 * drains both counters every sampleRatio milliseconds. It converts the counts to speeds and
 * reports them to the listener together with the limiter's current limits. The same task seeds
 * each direction's speed limit from the measured speed when none is set. The shown wrappers count
 * only while a listener is registered.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class SpeedDetector(
    listener: SpeedListener?,
    sampleRatio: Long,
    private val manager: SpeedLimiter
) {

    @Volatile
    private var speedListener: SpeedListener? = listener

    @Volatile
    private var sampleRatio = sampleRatio

    /**
     * Base speed in bytes per second that the body wrappers pass to the limiter when throttling. A
     * value of 0 or less counts as unset and is replaced by the next sampled speed.
     */
    @Volatile
    var downSpeedLimit = 0L
        private set
    @Volatile
    var upSpeedLimit = 0L
        private set

    @Volatile
    private var downSpeed = 0L

    @Volatile
    private var upSpeed = 0L

    @Volatile
    private var scheduledTask: ScheduledFuture<*>? = null


    private val downFlow: AtomicLong by lazy {
        TraceWeaver.i(22719);
        AtomicLong(0).apply { 
            TraceWeaver.o(22719)
        }
    }
    private val upFlow: AtomicLong by lazy {
        TraceWeaver.i(22773);
        AtomicLong(0).apply { 
            TraceWeaver.o(22773)
        }
    }

    private val callbackExecutor: ScheduledExecutorService by lazy {
        TraceWeaver.i(22693);
        Executors.newScheduledThreadPool(2).apply { 
            TraceWeaver.o(22693)
        }
    }

    private val task: Runnable by lazy {
        TraceWeaver.i(22744)
        object : Runnable {
            override fun run() {
                TraceWeaver.i(22748)
                // bytes per millisecond -> KB per second
                val factor = 1000 / 1024.0
                // Example: 2048 bytes drained after a 1000 ms period gives 2048 / 1000 * 1000 /
                // 1024 = 2.0 KB/s for the listener, and upSpeed = 2.0 * 1024 = 2048 bytes per
                // second. getAndSet clears the counter, so each sample covers only its own period.
                val upSp = upFlow.getAndSet(0).toDouble() / sampleRatio * factor
                val downSp = downFlow.getAndSet(0).toDouble() / sampleRatio * factor
                upSpeed = (upSp * 1024).toLong()
                downSpeed = (downSp * 1024).toLong()
                if (downSpeedLimit <= 0) {
                    downSpeedLimit = downSpeed
                }
                if (upSpeedLimit <= 0) {
                    upSpeedLimit = upSpeed
                }
                speedListener?.upSpeedCallback(upSp, manager.getUpLimit())
                speedListener?.downSpeedCallback(downSp, manager.getDownLimit())
                TraceWeaver.o(22748)
            }
        }.apply {
            TraceWeaver.o(22744)
        }
    }

    init {
        TraceWeaver.i(22788)
        TraceWeaver.o(22788)
    }

    fun setDownSpeedLimit(e: Long) {
        TraceWeaver.i(22847);
        downSpeedLimit = e
        TraceWeaver.o(22847);
    }

    fun setUpSpeedLimit(e: Long) {
        TraceWeaver.i(22851);
        upSpeedLimit = e
        TraceWeaver.o(22851);
    }

    fun addDownFlow(l: Long) {
        TraceWeaver.i(22833);
        downFlow.getAndAdd(l)
        TraceWeaver.o(22833);
    }

    fun addUpFlow(l: Long) {
        TraceWeaver.i(22839);
        upFlow.getAndAdd(l)
        TraceWeaver.o(22839);
    }

    fun isRegistered(): Boolean {
        TraceWeaver.i(22829);
        return (speedListener != null).apply {
            TraceWeaver.o(22829);
        }
    }

    @Synchronized
    fun register(listener: SpeedListener, sampleRatio: Long): Boolean {
        TraceWeaver.i(22819);
        try {
            // Only one listener is allowed at a time, so a second call fails until unregister. A
            // shut-down executor cannot accept a new schedule either.
            if (speedListener != null || callbackExecutor.isShutdown) {
                TraceWeaver.o(22819);
                return false
            }
            // The listener is set before scheduling, so the catch below has to clear it again when
            // the executor rejects the task.
            speedListener = listener
            this.sampleRatio = sampleRatio
            scheduledTask = callbackExecutor.scheduleAtFixedRate(
                task, sampleRatio, sampleRatio, TimeUnit.MILLISECONDS
            )
        } catch (e: RejectedExecutionException) {
            speedListener = null
            TraceWeaver.o(22819);
            return false
        }
        TraceWeaver.o(22819);
        return true
    }

    @Synchronized
    fun unregister() {
        TraceWeaver.i(22824);
        // cancel(false) does not interrupt a sample that is already running.
        scheduledTask?.cancel(false)
        speedListener = null
        TraceWeaver.o(22824);
    }

    /**
     * Copies the latest sampled speed, which is 0 before any sample has run. A 0 limit is then
     * reseeded by the next sample.
     */
    fun resetDownSpeedLimit() {
        TraceWeaver.i(22842);
        downSpeedLimit = downSpeed
        TraceWeaver.o(22842);
    }

    fun resetUpSpeedLimit() {
        TraceWeaver.i(22845);
        upSpeedLimit = upSpeed
        TraceWeaver.o(22845);
    }

    companion object {
        init {
            TraceWeaver.i(22894);
            TraceWeaver.i(22677);
            TraceWeaver.o(22677);
            TraceWeaver.o(22894);
        }
    }
}
