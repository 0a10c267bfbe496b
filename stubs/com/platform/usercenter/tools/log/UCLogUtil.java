package com.platform.usercenter.tools.log;

import android.util.Log;

/**
 * Stands in for the account SDK's log helper: lines go to android.util.Log; debug lines print only
 * when the "UCLog" tag is loggable at DEBUG, which is also what devMode() and getDecideResult() say.
 */
public class UCLogUtil {

    private static final String TAG = "UCLog";

    public static boolean devMode() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean getDecideResult() {
        return devMode();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (devMode()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(Throwable tr) {
        e(TAG, tr);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}
