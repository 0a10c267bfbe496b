package com.dalreren.perftest.memoryleak.hproflib.utils;

import com.dalreren.perftest.lib.util.PerfLog;

/**
 * Log of the memory-leak module, through the monitor's PerfLog.
 */
public class LeakLog {

    public static void i(String tag, String msg, Object... args) {
        PerfLog.i(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        PerfLog.e(tag, msg, args);
    }
}
