package netlog;

import android.content.Context;
import android.util.Log;

import com.platform.account.net.log.CloudLogLevel;

import logging.Logger2;

/**
 * Log of the account network layer. NetRequestManager sets the level and provider from the app
 * config: LEVEL_NONE drops every line; otherwise lines go to the provider, or to the app log when
 * the config names none.
 */
public final class NetLog {
    private static volatile CloudLogLevel level;
    private static volatile LogProvider provider;

    private NetLog() {
    }

    public static void init(Context context, CloudLogLevel logLevel, LogProvider logProvider) {
        level = logLevel;
        provider = logProvider;
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if (level == CloudLogLevel.LEVEL_NONE) {
            return;
        }
        LogProvider p = provider;
        if (p != null) {
            p.log(priority, tag, msg);
            return;
        }
        switch (priority) {
            case Log.DEBUG:
                Logger2.debug(tag, msg);
                break;
            case Log.INFO:
                Logger2.info(tag, msg);
                break;
            case Log.WARN:
                Logger2.warn(tag, msg);
                break;
            default:
                Logger2.error(tag, msg);
                break;
        }
    }
}
