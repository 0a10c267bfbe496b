/*
 * Runs a callback once, 3000 ms after schedule() is called, on a single background thread that
 * each instance creates for itself. schedule() arms a timeout only while none is pending. When the
 * timer fires, its task reads the current callback and posts the callback's call onto the same
 * executor, and runCallback clears the scheduled flag once the callback returns so that the next
 * schedule() can arm again. cancel() drops the pending future and clears the flag. setCallback may
 * come before or after schedule(), because the callback is read only when the timer fires.
 */
package app.game2

import com.dalreren.perftest.trace.TraceWeaver

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DelayedRunner {
    private val executor: ScheduledExecutorService
    private val delayMillis: Long
    private val timeoutTask: Runnable
    /**
     * Future of the most recently armed timeout; only cancel() cancels it and sets it to null.
     */
    private var pendingTask: ScheduledFuture<*>? = null
    private var callback: Callback2? = null
    // Set while a timeout is pending; cleared after the callback has run or the task is cancelled
    @Volatile
    private var scheduled: Boolean = false

    interface Callback2 {
        fun onFired()
    }

    init {
        TraceWeaver.i(89529)
        this.executor = Executors.newSingleThreadScheduledExecutor()
        this.delayMillis = 3000

        // Built once, so every schedule() submits this same Runnable.
        this.timeoutTask = Runnable { onTimeout(this) }
        TraceWeaver.o(89529)
    }

    private fun onTimeout(runner: DelayedRunner) {
        TraceWeaver.i(89552)
        val cb = runner.callback
        if (cb != null) {
            // The callback runs as a separate task on the same single thread, after the timer task
            // has returned.
            runner.executor.execute {
                runCallback(cb, runner)
            }
        }
        TraceWeaver.o(89552)
    }

    private fun runCallback(cb: Callback2, runner: DelayedRunner) {
        TraceWeaver.i(89548)
        cb.onFired()
        runner.scheduled = false
        TraceWeaver.o(89548)
    }

    fun setCallback(callback: Callback2?) {
        TraceWeaver.i(89543)
        this.callback = callback
        TraceWeaver.o(89543)
    }

    fun cancel() {
        TraceWeaver.i(89536)
        if (this.pendingTask != null) {
            // false means a callback that is already running is not interrupted.
            this.pendingTask!!.cancel(false)
            this.pendingTask = null
            this.scheduled = false
        }
        TraceWeaver.o(89536)
    }

    fun schedule() {
        TraceWeaver.i(89532)
        if (!this.scheduled) {
            // Clears any stale future before the new one is stored; the flag is set afterwards, so
            // cancel() does not reset it.
            cancel()
            this.scheduled = true
            this.pendingTask = executor.schedule(
                timeoutTask,
                this.delayMillis,
                TimeUnit.MILLISECONDS
            )
        }
        TraceWeaver.o(89532)
    }

}
