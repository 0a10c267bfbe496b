package com.heytap.basic.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the vendor basic library's thread helper (not served by any registry): runs work on
 * the main thread or on a background thread. runOnThread runs main-thread work at once when already
 * there; postOnThread always queues it.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "basic-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void runOnThread(boolean uiThread, Runnable work) {
        if (uiThread && Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            postOnThread(uiThread, work);
        }
    }

    public static void postOnThread(boolean uiThread, Runnable work) {
        if (uiThread) {
            MAIN.post(work);
        } else {
            WORKER.execute(work);
        }
    }
}
