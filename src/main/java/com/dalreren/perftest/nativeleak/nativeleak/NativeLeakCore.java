package com.dalreren.perftest.nativeleak.nativeleak;

import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.nativeleak.config.NativeLeakConfig;

/**
 * Starts and stops the native leak detector. Its native library isn't in this build, so init only
 * tries to load it and records whether detection runs.
 */
public class NativeLeakCore {
    private static final String TAG = "Perf.NativeLeakCore";
    private static final NativeLeakCore INSTANCE = new NativeLeakCore();
    private volatile boolean running;

    public static NativeLeakCore getInstance() {
        return INSTANCE;
    }

    public void init(NativeLeakConfig config) {
        try {
            System.loadLibrary("oapm-leak");
            running = true;
        } catch (Throwable e) {
            PerfLog.w(TAG, "native leak detector unavailable: " + e);
            running = false;
        }
        PerfLog.i(TAG, "init " + config + " running=" + running);
    }

    public void stop() {
        running = false;
    }
}
