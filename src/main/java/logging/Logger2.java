package logging;

import android.content.Context;
import android.util.Log;

import com.heytap.log.consts.LogLevel;
import com.heytap.log.dto.TraceConfigDto;

/**
 * The app's log: every call writes its tag and message to the system log at the call's level. Debug and
 * verbose lines are written only while debug logging is on, which init() sets once the app starts.
 * The one-letter names are the same levels under their short names: a debug, b error, g warn.
 */
public class Logger2 {
    private static volatile boolean debugEnabled = true;

    public static void init(Context context, boolean debug, boolean loggedIn) {
        debugEnabled = debug;
        info("Logger2", "init debug=" + debug + ", loggedIn=" + loggedIn);
    }

    /** A log setting pushed to the app: debug and verbose lines are written while its level is debug or lower. */
    public static void applyTraceConfig(TraceConfigDto config) {
        debugEnabled = config.getLevel() <= LogLevel.DEBUG;
        info("Logger2", "trace config level=" + config.getLevel() + ", console=" + config.getConsole());
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warnThrowable(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void a(String tag, String msg) {
        debug(tag, msg);
    }

    public static void b(String tag, String msg) {
        error(tag, msg);
    }

    public static void g(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
