package com.platform.usercenter.tools.ui;

import android.content.Context;

/**
 * Stands in for the account SDK's display helper: dp to pixels by the screen density.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
