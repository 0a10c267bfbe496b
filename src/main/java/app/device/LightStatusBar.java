/*
 * Tells whether the current configuration is in night mode, and sets or clears the
 * light-status-bar flag on an activity's decor view; that flag tints the status-bar icons dark.
 * Both setters return early below API 23, where the flag first appeared, and they change only that
 * one bit. Each method pairs TraceWeaver i and o calls under one number and emits o before every
 * return.
 */
package app.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public class LightStatusBar {
    public static boolean isDarkMode(Context context) {
        TraceWeaver.i(77828);
        // The mask keeps only the night bits, so the UI-type bits also packed into uiMode cannot
        // spoil the comparison; night-no and night-undefined both give false.
        boolean result = Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        TraceWeaver.o(77828);
        return result;
    }

    public static void setLightStatusBar(final Activity activity, boolean isLightMode) {
        TraceWeaver.i(77827);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TraceWeaver.o(77827);
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        if (isLightMode) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        TraceWeaver.o(77827);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarIfAttached(final Activity activity, boolean isLightMode) {
        TraceWeaver.i(77829);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TraceWeaver.o(77829);
            return;
        }

        // A null activity is skipped here and the trace exit is still emitted; setLightStatusBar
        // has no such check.
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            if (isLightMode) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        TraceWeaver.o(77829);
    }
}
