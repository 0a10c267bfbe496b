package com.oplus.play.core.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels and the screen width for the welfare screens; see {@link ScreenUtils}.
 */
public class DisplayUtil2 {

    public static int dpToPx(Resources resources, float dp) {
        return ScreenUtils.resourcesDpToPx(resources, dp);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
