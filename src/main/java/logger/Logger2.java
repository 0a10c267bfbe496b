package logger;

import android.content.Context;
import android.util.Log;

import logapi.LogConfig;
import logapi.UploadCallback;
import logapi.UploadTask;

/**
 * The log of the monitoring and launch helpers: like android.util.Log, each call returns the number of
 * bytes written. Debug and verbose lines are written only after enableDebugLog().
 */
public class Logger2 {
    private static volatile boolean debugEnabled;
    private static volatile boolean buriedPointEnabled;
    private static volatile boolean touristMode;

    public static void enableDebugLog() {
        debugEnabled = true;
    }

    /**
     * Takes a backend's settings: a console level of debug (2) or lower turns the debug lines on.
     */
    public static void init(LogConfig config) {
        if (config != null && config.consoleLevel <= 2) {
            debugEnabled = true;
        }
    }

    /**
     * There is no log upload service behind this log (its lines go to android.util.Log), so the
     * callback hears that nothing needs uploading.
     */
    public static void upload(UploadTask task, UploadCallback callback) {
        if (callback != null) {
            callback.onDontNeedUpload("no log upload service");
        }
    }

    /** Whether the monitors' tracking-point lines are logged. */
    public static void setBuriedPointSwitch(boolean enabled) {
        buriedPointEnabled = enabled;
    }

    /** Tourist mode: the user browses without signing in. */
    public static void setTouristModeSwitch(Context context, boolean enabled) {
        touristMode = enabled;
    }

    public static boolean isLogin(Context context) {
        return !touristMode;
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
