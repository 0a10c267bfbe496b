package log;

import android.util.Log;

/**
 * Log helper of the store-link (oaps) parts: tagged messages and caught exceptions go to the
 * Android log while debug logging is on (setDebug, from the download client's setLogEnabled);
 * errors are logged always.
 */
public class ExceptionLogger {

    private static final String TAG = "oaps_sdk";
    private static volatile boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The same switch, under the name the storage code asks. */
    public static boolean isLoggable() {
        return debug;
    }

    /** The same switch, under the name the download timeout asks. */
    public static boolean isEnabled() {
        return debug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void log(Throwable throwable) {
        logException(throwable);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logException(Throwable throwable) {
        if (debug) {
            Log.w(TAG, throwable);
        }
    }
}
