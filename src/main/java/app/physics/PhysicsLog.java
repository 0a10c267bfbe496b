/*
 * Sends debug-level Android log messages, under a fixed tag or a given one, and exposes two static
 * flags.
 */
package app.physics;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Desp 描述: 日志类
 */
public class PhysicsLog {

    /**
     * Both flags are public and start false. The logging methods here never read them, so callers
     * that want to gate output check isDebug or isVerbose themselves.
     */
    static public boolean verbose = false;
    static public boolean debug = false;

    static {
        TraceWeaver.i(51384);
        TraceWeaver.o(51384);
    }

    public static void logMessage(String message) {
        TraceWeaver.i(51366);
        logWithTag("PhysicsWorld", message);
        TraceWeaver.o(51366);
    }

    public static void logWithTag(String tag, String message) {
        TraceWeaver.i(51367);
        Log.d(tag, message);
        TraceWeaver.o(51367);
    }

    public static boolean isDebug() {
        TraceWeaver.i(51382);
        boolean b = debug;
        TraceWeaver.o(51382);
        return b;
    }

    public static boolean isVerbose() {
        TraceWeaver.i(51379);
        boolean b = verbose;
        TraceWeaver.o(51379);
        return b;
    }
}
