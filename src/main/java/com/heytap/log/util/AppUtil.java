package com.heytap.log.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Method;

/**
 * The log library's view of the application it runs in: the process's Application (from the
 * framework's ActivityThread) and whether it is a system app.
 */
public final class AppUtil {
    private static volatile Context appContext;

    private AppUtil() {
    }

    @SuppressLint("PrivateApi")
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getMethod("currentApplication");
                Object app = currentApplication.invoke(null);
                if (app instanceof Context) {
                    appContext = ((Context) app).getApplicationContext() != null
                            ? ((Context) app).getApplicationContext() : (Context) app;
                }
            } catch (Exception ignored) {
                // no application in this process yet
            }
        }
        return appContext;
    }

    /** Whether the application is installed as a system app; false when there is none yet. */
    public static boolean isSystemApp() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
