/*
 * Wraps android.util.Log so that debug and info messages are written only after enableDebug has
 * been called, while warn and error are always written.
 */
package app.crypto;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

// Logging utility for debugging
public class DebugLogger {
    /**
     * Starts false and, in this class, can only be switched on, never back off.
     */
    private static boolean debugEnabled;

    static {
        // The static block only emits the trace pair and sets no state.
        TraceWeaver.i(44069);
        TraceWeaver.o(44069);
    }

    public static void enableDebug() {
        TraceWeaver.i(44029);
        debugEnabled = true;
        TraceWeaver.o(44029);
    }

    public static void debug(String tag, String message) {
        TraceWeaver.i(44041);
        if (debugEnabled) Log.d(tag, message);
        TraceWeaver.o(44041);
    }

    public static void info(String tag, String message) {
        TraceWeaver.i(44048);
        if (debugEnabled) Log.i(tag, message);
        TraceWeaver.o(44048);
    }

    public static void warn(String tag, String message) {
        TraceWeaver.i(44056);
        Log.w(tag, message);
        TraceWeaver.o(44056);
    }

    public static void error(String tag, String message) {
        TraceWeaver.i(44063);
        Log.e(tag, message);
        TraceWeaver.o(44063);
    }
}
