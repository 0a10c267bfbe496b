package util;

import android.content.Context;
import android.content.res.Resources;

import app.media.PlayCountFormatter;
import com.oplus.play.core.util.DarkModeUtils;
import com.oplus.play.core.util.ScreenUtils;

/**
 * dp to pixels with the screen's density, the screen's height, the night-mode check, and play counts
 * written short.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.resourcesDpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return ScreenUtils.resourcesDpToPx(resources, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static boolean isDarkMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }

    public static boolean isNightMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }

    /** Counts from 10000 up are written in units of ten thousand. */
    public static String formatCount(long count) {
        return PlayCountFormatter.formatCount(count);
    }

    /** The device's performance level, as PerformanceLevel reads it. */
    public static int getModelLevel() {
        return performance.PerformanceLevel.getLevel();
    }
}
