package com.dalreren.perftest.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The monitor's one worker thread and the UI thread. */
public class ThreadPool {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "oapm-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void postWorkThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void postUI(Runnable runnable) {
        UI.post(runnable);
    }
}
