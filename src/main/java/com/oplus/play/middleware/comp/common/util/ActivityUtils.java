package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import dialog.StatusBarUtil;
import logging.Logger2;

/**
 * Whether an activity can still take UI work, and which package started it.
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    /** Window set-up shared by the app's plain screens: the vendor theme and the status bar. */
    public static void initActivity(Activity activity) {
        StatusBarUtil.setupStatusBar(activity);
    }

    /** Window set-up of the full-screen screens (video): navigation and status bars hidden until swiped in. */
    public static void initFullScreenActivity(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return !isActivityAlive(activity);
    }

    /**
     * The package that started the activity: the caller of startActivityForResult, else the host of
     * the activity's referrer (android-app://package).
     */
    public static String getCallingPackage(Activity activity) {
        if (activity == null) {
            return null;
        }
        String pkg = activity.getCallingPackage();
        if (pkg != null) {
            return pkg;
        }
        Object referrer = ReflectHelp.getFieldValue(Activity.class, activity, "mReferrer");
        if (referrer instanceof String) {
            return (String) referrer;
        }
        Uri uri = activity.getReferrer();
        return uri != null ? uri.getHost() : null;
    }

    /** The channel a launch came through is the package that started the activity. */
    public static String getChannel(Activity activity) {
        return getCallingPackage(activity);
    }

    /** Logs a failed lookup made for target: the step's code, the lookup's name and the cause. */
    public static void recordError(Object target, int code, String method, String description) {
        Logger2.warn(TAG, method + " failed(" + code + ") for "
                + (target != null ? target.getClass().getName() : "null") + ": " + description);
    }

    public static String describeThrowable(Throwable t) {
        return t == null ? "" : t.getClass().getSimpleName() + ": " + t.getMessage();
    }
}
