/*
 * Schedules work on the main thread, on one background HandlerThread, and on three executors: a
 * network pool, a work pool and a single thread. Each of these is created lazily on first use
 * through double-checked locking on one shared lock, with volatile fields so that other threads
 * see the finished object. After creation each is kept in its static field and shared by every
 * caller. runOnUiThread and the execute methods ignore a null Runnable; runOnUiThread runs inline
 * when already on the main thread, and executeWork runs inline when not on it.
 */
package com.oplus.play.core.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread-related utility class kit
 *
 */
public class ThreadUtils {


    /**
     * A single lock guards creation of every lazy field here, so two first uses of different
     * executors wait on each other briefly.
     */
    private static final Object lock;

    static {
        TraceWeaver.i(104462);
        lock = new Object();
        TraceWeaver.o(104462);
    }

    /**
     * volatile is what makes the unlocked null checks in the double-checked creation read a fully
     * built Handler.
     */
    private static volatile Handler mainHandler;

    private static volatile HandlerThread handlerThread;
    private static volatile Handler backgroundHandler;

    private static volatile ExecutorService workExecutor;
    private static volatile Executor netExecutor;
    private static volatile Executor singleExecutor;


    /**
     * Network thread pool
     */
    private static Executor getNetExecutor() {
        TraceWeaver.i(104453);
        if (netExecutor == null) {
            synchronized (lock) {
                if (netExecutor == null) {
                    int cpuNums = Runtime.getRuntime().availableProcessors();
                    // Four cores give 4 * 2 + 1 = 9 threads; two cores give 5, which is raised to
                    // the floor of 6.
                    int poolSize = cpuNums * 2 + 1;
                    if (poolSize < 6) {
                        poolSize = 6;
                    }
                    // Core size equals max size, so the pool is fixed and the 10-second keep-alive
                    // retires no core thread. The unbounded queue holds extra tasks instead of
                    // rejecting them.
                    netExecutor = new ThreadPoolExecutor(poolSize, poolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger counter;

                        {
                            TraceWeaver.i(104339);
                            counter = new AtomicInteger(1);
                            TraceWeaver.o(104339);
                        }

                        @Override
                        public Thread newThread(Runnable r) {
                            TraceWeaver.i(104346);
                            // Threads are numbered tu-netRequest-1, tu-netRequest-2 and so on by
                            // this factory's own counter.
                            Thread thread = new Thread(r, "tu-netRequest-" + counter.getAndIncrement());
                            TraceWeaver.o(104346);
                            return thread;
                        }
                    });
                }
            }
        }
        Executor executor = netExecutor;
        TraceWeaver.o(104453);
        return executor;
    }

    /**
     * Single-thread executor
     */
    private static Executor getSingleExecutor() {
        TraceWeaver.i(104435);
        if (singleExecutor == null) {
            synchronized (lock) {
                if (singleExecutor == null) {
                    // Tasks run one at a time in submission order on one thread.
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        Executor executor = singleExecutor;
        TraceWeaver.o(104435);
        return executor;
    }

    /**
     * Common thread pool
     */
    public static ExecutorService getWorkExecutor() {
        TraceWeaver.i(104443);
        if (workExecutor == null) {
            synchronized (lock) {
                if (workExecutor == null) {
                    int cpuNums = Runtime.getRuntime().availableProcessors();
                    // Sized by the same rule as the network pool but kept separate, so tasks in
                    // one pool never wait on the other.
                    int poolSize = cpuNums * 2 + 1;
                    if (poolSize < 6) {
                        poolSize = 6;
                    }
                    workExecutor = new ThreadPoolExecutor(poolSize, poolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger counter;

                        {
                            TraceWeaver.i(104304);
                            counter = new AtomicInteger(1);
                            TraceWeaver.o(104304);
                        }

                        @Override
                        public Thread newThread(Runnable r) {
                            TraceWeaver.i(104311);
                            Thread thread = new Thread(r, "tu-work-" + counter.getAndIncrement());
                            TraceWeaver.o(104311);
                            return thread;
                        }
                    });
                }
            }
        }
        ExecutorService executor = workExecutor;
        TraceWeaver.o(104443);
        return executor;
    }

    /**
     * Lazily create the main thread handler
     */
    private static void ensureMainHandler() {
        TraceWeaver.i(104417);
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    // Bound to the main looper, so runnables posted here run on the UI thread
                    // whichever thread posts them.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        TraceWeaver.o(104417);
    }

    /**
     * Lazily start the background HandlerThread and create its handler
     */
    private static void ensureBackgroundHandler() {
        TraceWeaver.i(104424);
        // If either field is null, a new thread is started and both fields are replaced together.
        if (handlerThread == null || backgroundHandler == null) {
            synchronized (lock) {
                if (handlerThread == null || backgroundHandler == null) {
                    handlerThread = new HandlerThread("tuHandlerThread");
                    handlerThread.start();
                    // getLooper blocks until the new thread has prepared its looper, so the
                    // handler is never built with a null looper.
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        TraceWeaver.o(104424);
    }


    public static void post(Runnable r) {
        TraceWeaver.i(104396);
        // false means a normal post to the back of the main queue.
        postWithFront(r, false);
        TraceWeaver.o(104396);
    }

    public static void postWithFront(Runnable r, boolean atFront) {
        TraceWeaver.i(104399);
        ensureMainHandler();
        if (atFront) {
            // postAtFrontOfQueue runs r before messages already waiting in the main queue.
            mainHandler.postAtFrontOfQueue(r);
        } else {
            mainHandler.post(r);
        }
        TraceWeaver.o(104399);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        TraceWeaver.i(104404);
        ensureMainHandler();
        // Handler delays count uptime, so time the device spends in deep sleep does not count
        // toward delayMillis.
        mainHandler.postDelayed(r, delayMillis);
        TraceWeaver.o(104404);
    }


    public static void postDelayedBackground(Runnable r, long delayMillis) {
        TraceWeaver.i(104391);
        ensureBackgroundHandler();
        // Background runnables run one after another on tuHandlerThread.
        backgroundHandler.postDelayed(r, delayMillis);
        TraceWeaver.o(104391);
    }

    public static void removeCallbacks(Runnable r) {
        TraceWeaver.i(104406);
        // Only the main handler is searched: runnables posted with postDelayedBackground are not
        // removed, and before any main post there is nothing to remove.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(r);
        }
        TraceWeaver.o(104406);
    }


    /**
     * Runs on the main thread, directly if already there
     */
    public static void runOnUiThread(final Runnable r) {
        TraceWeaver.i(104383);
        if (r == null) {
            TraceWeaver.o(104383);
            return;
        }

        // On the main thread r finishes before this returns; from any other thread it is only
        // queued.
        if (isMainThread()) {
            r.run();
        } else {
            ensureMainHandler();
            mainHandler.post(r);
        }
        TraceWeaver.o(104383);
    }

    /**
     * Network thread
     */
    public static void executeNet(final Runnable r) {
        TraceWeaver.i(104376);
        if (r == null) {
            TraceWeaver.o(104376);
            return;
        }
        // Always queued on the pool, even when the caller is itself on a pool thread.
        getNetExecutor().execute(r);
        TraceWeaver.o(104376);
    }

    public static void executeSingle(final Runnable r) {
        TraceWeaver.i(104380);
        if (r == null) {
            TraceWeaver.o(104380);
            return;
        }
        getSingleExecutor().execute(r);
        TraceWeaver.o(104380);
    }

    public static void executeWork(final Runnable r) {
        TraceWeaver.i(104370);
        if (r == null) {
            TraceWeaver.o(104370);
            return;
        }

        // Run directly if the current thread is not the main thread
        if (!isMainThread()) {
            // The work pool therefore only receives tasks submitted from the main thread, and a
            // background caller blocks until r finishes.
            r.run();
            TraceWeaver.o(104370);
            return;
        }

        getWorkExecutor().execute(r);
        TraceWeaver.o(104370);
    }

    /**
     * Whether the current thread is the main thread
     */
    public static boolean isMainThread() {
        TraceWeaver.i(104411);
        // myLooper is null on a thread without a looper, which compares unequal and yields false.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        TraceWeaver.o(104411);
        return mainThread;
    }
}
