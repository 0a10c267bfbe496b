package com.dalreren.perftest.lib.util;

import android.util.Log;

/**
 * Log of the performance monitor: messages below the set level (android.util.Log priorities,
 * VERBOSE to ERROR) are dropped; messages take String.format arguments.
 */
public class PerfLog {

    private static volatile int sLogLevel = Log.INFO;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String msg, Object... args) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, format(msg, args), tr);
        }
    }

    private static void log(int priority, String tag, String msg, Object... args) {
        if (priority >= sLogLevel) {
            Log.println(priority, tag, format(msg, args));
        }
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
