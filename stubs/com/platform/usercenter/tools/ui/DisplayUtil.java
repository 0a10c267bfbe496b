package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stands in for the account SDK's display helper: dp to pixels by the screen density, and whether the page is light
 * (not in night mode), so that the status bar takes dark text.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean getDarkLightStatus(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }
}
