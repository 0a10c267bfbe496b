package com.heytap.msp.sdk.base.common.log;

import android.util.Log;

/**
 * The SDK's log. Verbose, debug and info lines print only while the debug switch is on;
 * {@link #init()} reads the switch again (the "MspLog" tag's loggable level), and the SDK calls it
 * whenever the log switch setting changes. Warnings and errors always print, and iIgnore prints
 * whatever the switch.
 */
public class MspLog {

    private static final String TAG = "MspLog";
    private static ILog sLog = new DefaultLog();
    private static volatile boolean sDebug;

    static {
        init();
    }

    public static void init() {
        sDebug = Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void setLog(ILog log) {
        if (log != null) {
            sLog = log;
        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            sLog.log(Log.VERBOSE, tag, msg, true);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            sLog.log(Log.DEBUG, tag, msg, true);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            sLog.log(Log.INFO, tag, msg, true);
        }
    }

    public static void iIgnore(String tag, String msg) {
        sLog.log(Log.INFO, tag, msg, true);
    }

    public static void w(String tag, String msg) {
        sLog.log(Log.WARN, tag, msg, true);
    }

    public static void e(String tag, String msg) {
        sLog.log(Log.ERROR, tag, msg, true);
    }

    public static void e(String tag, Throwable tr) {
        sLog.e(tag, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        sLog.e(tag, msg, tr);
    }
}
