package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

/**
 * Stands in for the account SDK's navigation bar helper (com.platform.usercenter.tools.ui
 * NavigationUtils): whether the device navigates by gestures (the system setting navigation_mode 2),
 * the navigation bar's colour, a page drawn under a transparent navigation bar, and a view moved below
 * the status bar.
 */
public final class NavigationUtils {
    private static final int NAV_MODE_GESTURE = 2;

    private NavigationUtils() {
    }

    public static boolean isGestureNavMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
    }

    public static void tintNavigationColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void immerseNavigation(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void addStatusBarHeightToPage(Activity activity, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BarUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
