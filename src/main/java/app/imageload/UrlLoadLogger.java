/*
 * Logs messages and image URL load times. Info logging and timing run only when AppInfo2 reported
 * a first launch at class load, while debug and error logging always run.
 */
package app.imageload;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

import app.platform.AppInfo2;
import logging.Logger2;

/**
 * 日志收集
 */
public class UrlLoadLogger {
    private static final boolean enabled = AppInfo2.isFirstLaunch();
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void logInfo(String tag, String msg) {
        TraceWeaver.i(97577);
        if (enabled) {
            Logger2.info(tag, msg);
        }
        TraceWeaver.o(97577);
    }

    public static void logDebug(String tag, String msg) {
        TraceWeaver.i(97579);
        Logger2.debug(tag, msg);
        TraceWeaver.o(97579);
    }

    public static void logError(String tag, String msg, Exception e) {
        TraceWeaver.i(97581);
        Logger2.error(tag, msg);
        e.printStackTrace();
        TraceWeaver.o(97581);
    }

    /**
     * Starting the same URL again before it finishes overwrites its stored start time.
     */
    public static void onLoadStarted(String url) {
        TraceWeaver.i(97585);
        if (enabled) {
            if (!TextUtils.isEmpty(url)) {
                startTimes.put(url, System.currentTimeMillis());
            }
        }
        TraceWeaver.o(97585);
    }

    public static void onLoadFinished(String url, String postfix) {
        TraceWeaver.i(97588);
        if (enabled) {
            if (!TextUtils.isEmpty(url)) {
                // remove both reads and drops the start time, so a finish without a start, or a
                // second finish, logs nothing. For example, a start at 1000 ms and a finish at
                // 1250 ms log time consumed: 250.
                Long start = startTimes.remove(url);
                if (start != null) {
                    logInfo("Consumed", "url load finished: " + url + ", time consumed: " + (System.currentTimeMillis() - start) + ", append: " + postfix);
                }
            }
        }
        TraceWeaver.o(97588);
    }
}
