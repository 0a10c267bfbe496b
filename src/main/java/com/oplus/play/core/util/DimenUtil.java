package com.oplus.play.core.util;

import android.content.res.Resources;

/**
 * The dp conversion of {@link ScreenUtils} under the name the voucher list uses.
 */
public class DimenUtil {

    public static int dpToPx(Resources resources, float dp) {
        return ScreenUtils.resourcesDpToPx(resources, dp);
    }
}
