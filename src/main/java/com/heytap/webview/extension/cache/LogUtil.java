/*
 * Wraps android.util.Log so that each message is tagged with the prefix "WebExt-" plus a caller
 * tag, and is dropped entirely when a shared static debug switch is off. The switch starts on and
 * can be changed at any time through setDebug. Each logging method reads the switch at call time,
 * so a change takes effect from the next call. There are plain-message, format-string and
 * exception overloads for the levels each one covers.
 */
package com.heytap.webview.extension.cache;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogUtil {
    private static final String TAG;
    /**
     * Shared by all overloads; the static block sets it to true, so logging stays on until
     * setDebug(false) is called.
     */
    private static boolean isDebug;

    static {
        TraceWeaver.i(17892);
        TAG = "WebExt-";
        isDebug = true;
        TraceWeaver.o(17892);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private LogUtil() {
        TraceWeaver.i(17772);
        TraceWeaver.o(17772);
    }

    /**
     * The caller's tag is appended to the prefix, so the tag "Cache" logs under "WebExt-Cache".
     */
    public static void d(String tag, String msg) {
        TraceWeaver.i(17843);
        if (isDebug) {
            Log.d(TAG + tag, msg);
        }

        TraceWeaver.o(17843);
    }

    public static void e(String tag, String msg) {
        TraceWeaver.i(17862);
        if (isDebug) {
            Log.e(TAG + tag, msg);
        }

        TraceWeaver.o(17862);
    }

    public static boolean getDebug() {
        TraceWeaver.i(17786);
        boolean debug = isDebug;
        TraceWeaver.o(17786);
        return debug;
    }

    public static void i(String tag, String msg) {
        TraceWeaver.i(17809);
        if (isDebug) {
            Log.i(TAG + tag, msg);
        }

        TraceWeaver.o(17809);
    }

    public static void setDebug(boolean debug) {
        TraceWeaver.i(17779);
        isDebug = debug;
        TraceWeaver.o(17779);
    }

    public static void v(String tag, String msg) {
        TraceWeaver.i(17792);
        if (isDebug) {
            Log.v(TAG + tag, msg);
        }

        TraceWeaver.o(17792);
    }

    public static void w(String tag, String msg) {
        TraceWeaver.i(17825);
        if (isDebug) {
            Log.w(TAG + tag, msg);
        }

        TraceWeaver.o(17825);
    }

    /**
     * String.format runs only inside the debug check. When logging is off, no formatting work is
     * done, and a format string that does not match its arguments raises no
     * IllegalFormatException.
     */
    public static void d(String tag, String format, Object... args) {
        TraceWeaver.i(17852);
        if (isDebug) {
            Log.d(TAG + tag, String.format(format, args));
        }

        TraceWeaver.o(17852);
    }

    public static void e(String tag, String format, Object... args) {
        TraceWeaver.i(17869);
        if (isDebug) {
            Log.e(TAG + tag, String.format(format, args));
        }

        TraceWeaver.o(17869);
    }

    public static void i(String tag, String format, Object... args) {
        TraceWeaver.i(17817);
        if (isDebug) {
            Log.i(TAG + tag, String.format(format, args));
        }

        TraceWeaver.o(17817);
    }

    public static void v(String tag, String format, Object... args) {
        TraceWeaver.i(17801);
        if (isDebug) {
            Log.v(TAG + tag, String.format(format, args));
        }

        TraceWeaver.o(17801);
    }

    public static void w(String tag, String format, Object... args) {
        TraceWeaver.i(17833);
        if (isDebug) {
            Log.w(TAG + tag, String.format(format, args));
        }

        TraceWeaver.o(17833);
    }

    public static void e(String tag, Exception e) {
        TraceWeaver.i(17877);
        if (isDebug) {
            Log.e(TAG + tag, Log.getStackTraceString(e));
        }

        TraceWeaver.o(17877);
    }

    /**
     * With no caller tag, the bare prefix "WebExt-" is used, and the message is the full stack
     * trace text from Log.getStackTraceString.
     */
    public static void e(Exception e) {
        TraceWeaver.i(17885);
        if (isDebug) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        TraceWeaver.o(17885);
    }
}
