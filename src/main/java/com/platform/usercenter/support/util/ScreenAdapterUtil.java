package com.platform.usercenter.support.util;

import android.content.Context;

/**
 * The responsive grid the account pages lay out on: 4 columns on a phone-wide window, 8 from 600dp,
 * 12 from 840dp.
 */
public class ScreenAdapterUtil {

    public static int getGridColumns(Context context) {
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        if (widthDp >= 840) {
            return 12;
        }
        return widthDp >= 600 ? 8 : 4;
    }

    public static boolean isGridLeast8(Context context) {
        return getGridColumns(context) >= 8;
    }
}
