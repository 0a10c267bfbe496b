/*
 * Android logcat implementation of Logger2 that writes through android.util.Log at the matching
 * level. Each level method first checks isEnabled. That check is true if the instance flag was
 * set, or if either of two process-wide switches read once at class load is on:
 * DebugFlag.isEnabled(), or logcat loggability of the "WebLog" tag at VERBOSE. Tags are prefixed
 * with "WebLog", null or empty messages become empty strings, and only the first throwable of the
 * varargs is attached.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import debug.DebugFlag;

public class WebLogger implements Logger2 {
    /**
     * Both switches are fixed at class initialisation, so changing the debug flag or the log
     * property later has no effect on this class.
     */
    private static final boolean debugSwitch;
    private static final boolean logcatLoggable;

    static {
        TraceWeaver.i(77873);
        debugSwitch = DebugFlag.isEnabled();
        logcatLoggable = checkLoggable();
        TraceWeaver.o(77873);
    }


    private boolean enabled;

    public WebLogger() {
        TraceWeaver.i(77841);
        enabled = false;
        TraceWeaver.o(77841);
    }

    /**
     * Returns the first element, or null for a null or empty array. Extra throwables are dropped,
     * so warn(tag, msg, a, b) attaches only a.
     */
    private Throwable firstThrowable(Throwable... vararg) {
        boolean emptyArr;
        Throwable throwable;
        TraceWeaver.i(77870);
        if (vararg != null && vararg.length != 0) {
            emptyArr = false;
        } else {
            emptyArr = true;
        }
        if (emptyArr) {
            throwable = null;
        } else {
            throwable = vararg[0];
        }
        TraceWeaver.o(77870);
        return throwable;
    }



    @Override
    public void warn(String LOG_TAG, String message, Throwable... ex) {
        TraceWeaver.i(77865);
        if(!isEnabled()) {
            TraceWeaver.o(77865);
            return;
        }
        Log.w(buildTag(LOG_TAG), safeMessage(message), firstThrowable(ex));
        TraceWeaver.o(77865);
    }

    @Override
    public void error(String LOG_TAG, String message, Throwable... ex) {
        TraceWeaver.i(77866);
        if(!isEnabled()) {
            TraceWeaver.o(77866);
            return;
        }
        Log.e(buildTag(LOG_TAG), safeMessage(message), firstThrowable(ex));
        TraceWeaver.o(77866);
    }


    @Override
    public void debug(String LOG_TAG, String message, Throwable... ex) {
        TraceWeaver.i(77856);
        if(!isEnabled()) {
            TraceWeaver.o(77856);
            return;
        }
        Log.d(buildTag(LOG_TAG), safeMessage(message), firstThrowable(ex));
        TraceWeaver.o(77856);
    }

    @Override
    public void setEnabled(boolean enabled) {
        TraceWeaver.i(77847);
        // Affects only this instance; the two static switches are not touched.
        this.enabled = enabled;
        TraceWeaver.o(77847);
    }

    @Override
    public void info(String LOG_TAG, String message, Throwable... ex) {
        TraceWeaver.i(77861);
        if(!isEnabled()) {
            TraceWeaver.o(77861);
            return;
        }
        Log.i(buildTag(LOG_TAG), safeMessage(message), firstThrowable(ex));
        TraceWeaver.o(77861);
    }

    /**
     * A null or empty tag gives "WebLog", and tag "Net" gives "WebLog.Net".
     */
    private static String buildTag(String LOG_TAG) {
        String format;
        TraceWeaver.i(77872);
        if (TextUtils.isEmpty(LOG_TAG)) {
            format = "WebLog";
        } else {
            format = String.format("WebLog.%s", LOG_TAG);
        }
        TraceWeaver.o(77872);
        return format;
    }

    private static String safeMessage(String message) {
        TraceWeaver.i(77868);
        boolean whetherEmpty = TextUtils.isEmpty(message);
        if (whetherEmpty) {
            message = "";
        }
        TraceWeaver.o(77868);
        return message;
    }

    private static boolean checkLoggable() {
        boolean result = false;
        TraceWeaver.i(77848);
        // Controlled by the app.log.WebLog system property
        if(Log.isLoggable("WebLog", Log.VERBOSE)){
            result = true;
        }
        TraceWeaver.o(77848);
        return result;
    }


    public boolean isEnabled() {
        TraceWeaver.i(77844);
        // Setting enabled to false cannot silence output while either static switch is on.
        boolean result = enabled || WebLogger.debugSwitch || WebLogger.logcatLoggable;
        TraceWeaver.o(77844);
        return result;
    }


}
