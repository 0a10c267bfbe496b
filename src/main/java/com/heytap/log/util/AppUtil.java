package com.heytap.log.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import appcontext.AppContextHolder;

/**
 * The application context that the app hands over at start, and facts about the app itself.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /** The application context, or null before the app has handed it over. */
    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    /** Whether the app is installed as a system app. */
    public static boolean isSystemApp() {
        Context context = getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
