/*
 * Gives two screen sizes in pixels: the real size of the whole display, and the available size of
 * the current window minus its system bars. When VersionChecks.isAtLeastAndroid11 is true, both
 * come from WindowManager window metrics. Otherwise the real size comes from Display.getRealSize
 * and the available size comes straight from the resources' DisplayMetrics. Each method pairs
 * TraceWeaver i and o calls under one number.
 */
package app.device;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.dalreren.perftest.trace.TraceWeaver;

import app.log.WebLog;
import sysinfo.VersionChecks;

public class ScreenSize {
    public static int getRealScreenHeight(Context context) {
        TraceWeaver.i(77819);
        int realScreenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (VersionChecks.isAtLeastAndroid11()) {
            // Maximum window metrics give the largest bounds a window could take, so a
            // split-screen window does not shrink this value.
            android.graphics.Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            realScreenHeight = bounds.height();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;
        }

        // Only the two real-size getters log their value.
        WebLog.debug(ScreenSize.class.getSimpleName(), "realScreenHeight = " + realScreenHeight);
        TraceWeaver.o(77819);
        return realScreenHeight;
    }

    public static int getRealScreenWidth(Context context) {
        TraceWeaver.i(77820);
        int realScreenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (VersionChecks.isAtLeastAndroid11()) {
            android.graphics.Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            realScreenWidth = bounds.width();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realScreenWidth = point.x;
        }
        WebLog.debug(ScreenSize.class.getSimpleName(), "realScreenWidth = " + realScreenWidth);
        TraceWeaver.o(77820);
        return realScreenWidth;
    }

    public static int getAvailableScreenHeight(Context context) {
        TraceWeaver.i(77818);
        // Reads WindowManager through the application context, whereas the real-size getters use
        // the passed context directly.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (VersionChecks.isAtLeastAndroid11()) {
            final WindowMetrics metrics = wm.getCurrentWindowMetrics();
            // Insets are taken ignoring visibility, so hidden bars are still subtracted: a bounds
            // height of 2400 with a top inset of 100 and a bottom inset of 48 gives 2252.
            final Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int availableHeight = metrics.getBounds().height() - insets.top - insets.bottom;
            TraceWeaver.o(77818);
            return availableHeight;
        } else {
            // No bars are subtracted on this path; the value is whatever DisplayMetrics reports.
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            TraceWeaver.o(77818);
            return heightPixels;
        }
    }

    public static int getAvailableScreenWidth(Context context) {
        TraceWeaver.i(77816);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (VersionChecks.isAtLeastAndroid11()) {
            final WindowMetrics metrics = wm.getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Side insets are nonzero only when a system bar sits at the left or right edge; a
            // 1080-wide window with none returns 1080.
            int availableWidth = metrics.getBounds().width() - insets.left - insets.right;
            TraceWeaver.o(77816);
            return availableWidth;
        } else {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            TraceWeaver.o(77816);
            return widthPixels;
        }
    }

    public ScreenSize() {
        TraceWeaver.i(77814);
        TraceWeaver.o(77814);
    }
}
