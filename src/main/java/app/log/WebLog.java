/*
 * Static logging facade that forwards every call to a Logger2: the delegate field when it is set,
 * and the built-in WebLogger otherwise. Methods without a throwable pass a one-element array
 * holding null. The format variants build the text with String.format before handing it off.
 * Whether anything is printed is decided by the logger, not here, and setEnabled records the flag
 * and pushes it to the current logger.
 */
package app.log;

import com.dalreren.perftest.trace.TraceWeaver;

public class WebLog {
    /**
     * Created once during class initialisation and used whenever no delegate is present.
     */
    private static final Logger2 defaultLogger;
    private static boolean enabled;
    private static Logger2 delegate = null;

    static {
        TraceWeaver.i(77930);
        defaultLogger = new WebLogger();
        enabled = false;
        TraceWeaver.o(77930);
    }

    public static void debug(String tag, String msg) {
        TraceWeaver.i(77910);
        // Passing a single Throwable to a varargs parameter wraps it in a one-element array, so
        // the logger receives [t], or [null] here.
        debugWithThrowable(tag, msg, null);
        TraceWeaver.o(77910);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable t) {
        TraceWeaver.i(77906);
        Logger2 d = getDelegate();
        if (d != null) {
            d.debug(tag, msg, t);
        }
        TraceWeaver.o(77906);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        TraceWeaver.i(77903);
        // A null or empty format logs nothing. Otherwise, for example, debugFormat("Net", "%d ms",
        // 42) logs "42 ms". A mismatch between the format and its arguments throws from
        // String.format.
        if (format == null || format.isEmpty()) {
            TraceWeaver.o(77903);
        } else {
            debug(tag, String.format(format, args));
            TraceWeaver.o(77903);
        }
    }

    public static void error(String tag, String msg) {
        TraceWeaver.i(77926);
        errorWithThrowables(tag, msg, new Throwable[]{null});
        TraceWeaver.o(77926);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        TraceWeaver.i(77923);
        if (format == null || format.isEmpty()) {
            TraceWeaver.o(77923);
        } else {
            error(tag, String.format(format, args));
            TraceWeaver.o(77923);
        }
    }

    public static void errorWithThrowables(String tag, String msg, Throwable... t) {
        TraceWeaver.i(77928);
        Logger2 d = getDelegate();
        if (d != null) {
            d.error(tag, msg, t);
        }
        TraceWeaver.o(77928);
    }

    public static void errorWithThrowablesOnly(String tag, Throwable... t) {
        TraceWeaver.i(77925);
        // When WebLogger is the target, the null message is turned into an empty string before
        // printing.
        errorWithThrowables(tag, null, t);
        TraceWeaver.o(77925);
    }

    public static void info(String tag, String msg) {
        TraceWeaver.i(77917);
        infoWithThrowables(tag, msg, new Throwable[]{null});
        TraceWeaver.o(77917);
    }

    public static void infoWithThrowables(String tag, String msg, Throwable... t) {
        TraceWeaver.i(77915);
        Logger2 d = getDelegate();
        if (d != null) {
            d.info(tag, msg, t);
        }
        TraceWeaver.o(77915);
    }


    public static void setEnabled(boolean enabled2) {
        TraceWeaver.i(77895);
        enabled = enabled2;
        // getDelegate never returns null, so a missing delegate cannot make this call fail. The
        // static enabled field only mirrors the last value passed in.
        getDelegate().setEnabled(enabled);
        TraceWeaver.o(77895);
    }

    public static void warn(String tag, String msg) {
        TraceWeaver.i(77922);
        warnWithThrowables(tag, msg, new Throwable[]{null});
        TraceWeaver.o(77922);
    }

    public static void warnWithThrowables(String tag, String msg, Throwable... t) {
        TraceWeaver.i(77920);
        Logger2 d = getDelegate();
        if (d != null) {
            d.warn(tag, msg, t);
        }
        TraceWeaver.o(77920);
    }

    private static Logger2 getDelegate() {
        TraceWeaver.i(77929);
        Logger2 l = delegate;
        if (l == null) {
            l = defaultLogger;
        }
        TraceWeaver.o(77929);
        return l;
    }


}
