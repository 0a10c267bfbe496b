/*
 * Routes Runnables to lazily built executors or to the main-thread Handler, all held by one
 * private instance reached through static companion functions. runInBlock makes the caller wait
 * until a callback submits a value or a timeout passes. readLock and writeLock run a block while
 * holding one side of a ReentrantReadWriteLock.
 */
package com.platform.usercenter.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

class AcThreadPoolUtils {

    private val workerThread: ThreadPoolExecutor by lazy {
        // Example: with 4 processors this pool keeps 5 core threads and allows 9; idle threads
        // above the core count end after 1 second.
        ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>()
        )
    }

    private val schedulerThread: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "AcAccountSchedulerThread") }
    }

    private val schedulerCallBackThread: ExecutorService by lazy {
        Executors.newCachedThreadPool { Thread(it, "schedulerCallBackThread") }
    }

    private val ioThread: ExecutorService by lazy {
        return@lazy Executors.newSingleThreadExecutor()
    }

    private val mainThread: Handler by lazy {
        return@lazy Handler(Looper.getMainLooper())
    }

    companion object {

        private const val KEEP_ALIVE_TIME = 1L

        /**
         * The executors are lazy, so pool sizes declared below are already set when a pool is
         * first built.
         */
        private val INSTANCE = AcThreadPoolUtils()

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        private val CORE_POOL_SIZE = CPU_COUNT + 1
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1

        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        @JvmStatic
        fun <R> runInBlock(timeout: Long, async: Submitter<R>.() -> Unit): R? {
            // The first submit releases the waiter. Later submits only overwrite result, and the
            // countDown/await pair makes the written value visible to this thread.
            val latch = CountDownLatch(1)
            var result: R? = null
            try {
                async.invoke(object : Submitter<R> {
                    override fun submit(element: R) {
                        result = element
                        latch.countDown()
                    }
                })
                // A timeout of 0 waits with no limit. When a positive timeout expires, result
                // stays null unless submit was already called.
                if (timeout == 0L) {
                    latch.await()
                } else {
                    latch.await(timeout, TimeUnit.MILLISECONDS)
                }
            } catch (ex: Exception) {
                // An exception from async or an interrupted wait is only logged, and whatever
                // result holds is returned.
                AcLogUtil.e("AcThreadPoolUtils", "runInBlock error: ${ex.message}")
            }
            return result
        }

        @JvmStatic
        fun runOnIoThread(runnable: Runnable) = INSTANCE.ioThread.execute(runnable)

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // Already on the main thread, the runnable finishes before this call returns;
            // otherwise it is queued.
            if (isMainThread()) {
                runnable.run()
            } else {
                INSTANCE.mainThread.post(runnable)
            }
        }

        @JvmStatic
        fun runOnSchedulerCallBackThread(runnable: Runnable) = INSTANCE.schedulerCallBackThread.execute(runnable)

        @JvmStatic
        fun runOnSchedulerThread(runnable: Runnable) = INSTANCE.schedulerThread.execute(runnable)

        @JvmStatic
        fun runOnWorkerThread(runnable: Runnable) = INSTANCE.workerThread.execute(runnable)

        @JvmStatic
        inline fun <T> readLock(lock: ReentrantReadWriteLock, action: () -> T): T {
            val rl = lock.readLock()
            rl.lock()
            try {
                return action()
            } finally {
                rl.unlock()
            }
        }

        // Releases the current thread's read holds so the write lock can be taken, then restores them.
        @JvmStatic
        inline fun <T> writeLock(lock: ReentrantReadWriteLock, action: () -> T): T {
            val rl = lock.readLock()
            val wl = lock.writeLock()

            // A read lock cannot be upgraded, so the current thread's read holds are released
            // first. If it already holds the write lock, the write lock reenters and readCount is
            // 0.
            val readCount: Int = if (lock.writeHoldCount == 0) lock.readHoldCount else 0

            for (i in 0 until readCount) {
                rl.unlock()
            }
            wl.lock()
            try {
                return action()
            } finally {
                // Reads are retaken before the write unlock, which is a permitted downgrade.
                // Example: 2 read holds are released, the write lock is taken, then both are
                // restored.
                for (i in 0 until readCount) {
                    rl.lock()
                }
                wl.unlock()
            }
        }
    }
}
