package com.oplus.play.core.util;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * The screen helpers of {@link ScreenUtils} under the shorter name part of the code uses.
 */
public class ScreenUtil {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    public static int resourcesDpToPx(Resources resources, float dp) {
        return ScreenUtils.resourcesDpToPx(resources, dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return ScreenUtils.resourcesDpToPx(resources, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dipToPx(context, dp);
    }

    public static int pxToDp(Resources resources, float px) {
        return ScreenUtils.pxToDp(resources, px);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /** The colour a fraction of the way from start to end. */
    public static int evaluateColor(float fraction, int start, int end) {
        return (Integer) ARGB.evaluate(fraction, start, end);
    }

    public static void setAutofillImportant(Activity activity) {
        ScreenUtils.setAutofillImportant(activity);
    }
}
