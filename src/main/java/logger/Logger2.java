package logger;

import android.util.Log;

/**
 * The log of the monitoring and launch helpers: like android.util.Log, each call returns the number of
 * bytes written. Debug and verbose lines are written only after enableDebugLog().
 */
public class Logger2 {
    private static volatile boolean debugEnabled;

    public static void enableDebugLog() {
        debugEnabled = true;
    }

    public static int verbose(String tag, String msg) {
        return debugEnabled ? Log.v(tag, String.valueOf(msg)) : 0;
    }

    public static int debug(String tag, String msg) {
        return debugEnabled ? Log.d(tag, String.valueOf(msg)) : 0;
    }

    public static int a(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(tag, String.valueOf(msg));
    }

    public static int log(String tag, String msg) {
        return info(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return Log.w(tag, String.valueOf(msg));
    }

    public static int error(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }

    public static int error(String tag, String msg, Throwable t) {
        return Log.e(tag, String.valueOf(msg), t);
    }
}
