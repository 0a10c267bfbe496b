/*
 * Runs two RaceTasks on a two-thread scheduler, the second after a delay, and blocks the caller
 * until one offers a ConnectionAttempt, both throw, or the timeout passes. The task threads and
 * the waiting caller share resultReady, failureCount and result under one lock, and
 * resultAvailable wakes the caller. Each task is handed this executor as its TaskFilter, so offer
 * decides which result wins.
 */
package app.net.connect

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http3.QuicTimeoutRetryException

/**
 * Races two tasks, the second started after a delay, and serves the first accepted result,
 * or a failure once both tasks have failed.
 */
class RaceExecutor() : TaskFilter {
    /**
     * Set to 1 once a result has been accepted.
     */
    private var resultReady = 0
    /**
     * Counts the tasks that threw; reaching 2 means both failed, and the stored result then
     * becomes a failed attempt.
     */
    private var failureCount = 0
    private val lock: Lock = ReentrantLock()
    private val resultAvailable: Condition = lock.newCondition()
    /**
     * Stays the shared no-op attempt if the wait times out before any task offers or both fail, so
     * race then returns it.
     */
    private var result: ConnectionAttempt = ConnectionAttempt.noOpAttempt()
    /**
     * Two threads let the delayed task start while the first task is still running.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(2)

    private fun runFirstTask(firstTask: RaceTask, executor: RaceExecutor) {
        Thread.currentThread().name = "Racing"
        try {
            firstTask.run(executor)
        } catch (e: Exception) {
            executor.lock.lock()
            try {
                executor.failureCount += 1
                // Only the second failure publishes an error; after one failure the other task can
                // still win. On this path the first task's own exception is kept as is.
                if (executor.failureCount == 2) {
                    executor.result = ConnectionAttempt.failed(e)
                    executor.resultAvailable.signal()
                }
            } finally {
                executor.lock.unlock()
            }
        }
    }

    private fun runDelayedTask(executor: RaceExecutor, delayTask: RaceTask) {
        Thread.currentThread().name = "RacingFinished"
        // Skips the delayed task if a result was already accepted by the time its delay ends.
        if (executor.resultReady == 1) {
            return
        }
        try {
            delayTask.run(executor)
        } catch (e: Exception) {
            executor.lock.lock()
            try {
                executor.failureCount += 1
                if (executor.failureCount == 2) {
                    // When this task is the second to fail, its exception becomes the cause of a
                    // QUIC timeout retry exception instead of being rethrown directly.
                    val qte: IOException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                    qte.initCause(e)
                    executor.result = ConnectionAttempt.failed(qte)
                    executor.resultAvailable.signal()
                }
            } finally {
                executor.lock.unlock()
            }
        }
    }

    /**
     * Offers the only result of a race. All later results are rejected.
     *
     * Otherwise wake the main thread.
     */
    override fun offer(task: ConnectionAttempt): Boolean {
        lock.lock()
        try {
            // Any offer after the first gets false, so the winner is whichever task takes the lock
            // first.
            if (resultReady != 0) {
                return false
            }
            resultReady = 1
            result = task
            resultAvailable.signal()
        } finally {
            lock.unlock()
        }
        return true
    }

    /**
     * Starts both tasks and blocks until a result is accepted or both tasks have failed.
     */
    @Throws(IOException::class)
    fun race(timeout: Long, delay: Long, firstTask: RaceTask, delayTask: RaceTask): ConnectionAttempt {
        val executor = this
        scheduler.schedule(
            Runnable { runFirstTask(firstTask, executor) }, 0L, TimeUnit.MILLISECONDS
        )
        scheduler.schedule(
            Runnable { runDelayedTask(executor, delayTask) }, delay, TimeUnit.MILLISECONDS
        )
        lock.lock()
        try {
            // For example, a timeout of 3000 ms gives 3,000,000,000 ns; awaitNanos returns the
            // time left, so early wakeups keep the total budget.
            var remaining = TimeUnit.MILLISECONDS.toNanos(timeout)
            while (resultReady != 1 && failureCount != 2 && remaining > 0L) {
                remaining = resultAvailable.awaitNanos(remaining)
            }
        } catch (e: InterruptedException) {
            // The interrupt flag is restored before it is turned into an IOException, so callers
            // can still see it.
            Thread.currentThread().interrupt()
            throw InterruptedIOException()
        } finally {
            // After shutdown the scheduler accepts no new tasks, so each instance serves a single
            // race; tasks already running are not interrupted.
            scheduler.shutdown()
            lock.unlock()
        }
        // Can be the no-op attempt after a timeout; a failed attempt rethrows its stored exception
        // only when connect is called.
        return result
    }
}
