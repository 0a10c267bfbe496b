package com.platform.usercenter.tools.ui;

import android.content.res.Resources;

/**
 * Stands in for the account SDK's system bar helper (com.platform.usercenter.tools.ui.BarUtils): the
 * status bar's height, from the framework's dimension.
 */
public final class BarUtils {
    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
