/*
 * Static logging helpers: each warn and error overload, with or without a throwable, funnels into
 * one log method, which writes only while the enabled flag is true.
 */
package io.util;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

public class CacheLog {
    /**
     * Starts false, so nothing is written until some code sets this public flag.
     */
    public static boolean enabled;

    static {
        TraceWeaver.i(57481);
        enabled = false;
        TraceWeaver.o(57481);
    }

    public static void warn(String tag, String message) {
        TraceWeaver.i(57458);
        warn(tag, message, null);
        TraceWeaver.o(57458);
    }

    public static void warn(String tag, String message, Throwable e) {
        TraceWeaver.i(57467);
        log(tag, message, e, false);
        TraceWeaver.o(57467);
    }

    public static void error(String tag, String message) {
        TraceWeaver.i(57465);
        error(tag, message, null);
        TraceWeaver.o(57465);
    }

    public static void error(String tag, String message, Throwable e) {
        TraceWeaver.i(57474);
        log(tag, message, e, true);
        TraceWeaver.o(57474);
    }

    /**
     * Writes message at error or warning level under the fixed tag cache_log; a throwable's stack
     * trace is printed separately through printStackTrace.
     */
    private static void log(String tag, String message, Throwable e, boolean error) {
        TraceWeaver.i(57477);
        if (!enabled) {
            TraceWeaver.o(57477);
            return;
        }
        if (error) {
            Log.e("cache_log", message);
        } else {
            Log.w("cache_log", message);
        }
        if (e != null) {
            e.printStackTrace();
        }
        TraceWeaver.o(57477);
    }
}
