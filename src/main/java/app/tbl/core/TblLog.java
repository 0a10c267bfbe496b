package app.tbl.core;

import android.util.Log;

import com.heytap.tbl.webkit.log.ILog;
import com.heytap.tbl.webkit.log.Logger;

/**
 * The TBL SDK's log: each line goes to the host's log sink when it gave one, else to
 * android.util.Log. Debug lines are written only when configured verbose (a debuggable app).
 */
public final class TblLog {
    private static volatile boolean verbose;

    private TblLog() {
    }

    public static void configure(boolean verboseEnabled) {
        verbose = verboseEnabled;
    }

    public static void debug(String tag, String msg) {
        if (!verbose) {
            return;
        }
        ILog sink = Logger.getInstance().getLoggerImpl();
        if (sink != null) {
            sink.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        ILog sink = Logger.getInstance().getLoggerImpl();
        if (sink != null) {
            sink.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        ILog sink = Logger.getInstance().getLoggerImpl();
        if (sink != null) {
            sink.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        ILog sink = Logger.getInstance().getLoggerImpl();
        if (sink != null) {
            sink.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
