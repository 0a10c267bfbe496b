/*
 * Static display helpers: dp and px conversion, screen and status-bar sizes, orientation and
 * dark-mode checks, window flag setup, and colour arithmetic. Conversions scale by
 * DisplayMetrics.density and round by adding 0.5 before the int cast. getScreenWidth and
 * getScreenHeight report the size from getMetrics, while getRealScreenSize goes on to query raw
 * and real sizes. Colour helpers either replace HSV components, blend ARGB channels linearly with
 * a 1.2 speed-up, or delegate to ArgbEvaluator.
 */
package com.oplus.play.core.util;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

import logging.Logger2;

/**
 * Display the relevant tool class
 *
 */
public class ScreenUtils {

    /**
     * dp to px。
     *
     * @param dpValue
     */
    public static int dipToPx(Context context, float dpValue) {
        TraceWeaver.i(104092);
        // dipToPx and dpToPx(Context) both delegate here and give identical results.
        int px = resourcesDpToPx(context.getResources(), dpValue);
        TraceWeaver.o(104092);
        return px;
    }


    /**
     * dp to px。
     *
     * @param dpValue
     */
    public static int resourcesDpToPx(Resources resources, float dpValue) {
        TraceWeaver.i(104087);
        // A null Resources yields 0 instead of throwing; pxToDp has no such guard.
        if (resources == null) {
            TraceWeaver.o(104087);
            return 0;
        }

        final float scale = resources.getDisplayMetrics().density;
        // Density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so 28. The cast truncates toward zero, so
        // -10 dp gives -27.5 + 0.5 = -27.0, which is -27.
        int px = (int) (dpValue * scale + 0.5);
        TraceWeaver.o(104087);
        return px;
    }

    /**
     * px to dp。
     *
     * @param pxValue
     */
    public static int pxToDp(Resources resources, float pxValue) {
        TraceWeaver.i(104097);
        final float scale = resources.getDisplayMetrics().density;
        // 100 px at density 3 gives 33.33 + 0.5 = 33.83, which truncates to 33.
        int dp = (int) (pxValue / scale + 0.5);
        TraceWeaver.o(104097);
        return dp;
    }

    /**
     * Get screen Width
     *
     * @return screen Width
     */
    public static int getScreenWidth(final Context c) {
        TraceWeaver.i(104101);
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        // getMetrics on the default display fills dm; getRealScreenSize queries raw and real sizes
        // on top of this.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        TraceWeaver.o(104101);
        return width;
    }

    /**
     * Get screen height
     *
     * @return screen height
     */
    public static int getScreenHeight(final Context c) {
        TraceWeaver.i(104109);
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        // Same getMetrics query as getScreenWidth, reading the height instead.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        TraceWeaver.o(104109);
        return height;
    }

    /**
     * dp to px。
     *
     * @param dpValue
     */
    public static int dpToPx(final Context context, final float dpValue) {
        TraceWeaver.i(104089);
        int px = resourcesDpToPx(context.getResources(), dpValue);
        TraceWeaver.o(104089);
        return px;
    }

    public static int dpToPx(Resources resources, float dpValue) {
        // Same rounding and null handling as resourcesDpToPx, without the trace calls.
        return resourcesDpToPx(resources, dpValue);
    }

    public static int getScreenWidth(Resources resources) {
        // Reads widthPixels directly and, unlike resourcesDpToPx, does not check for a null
        // Resources.
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system status bar, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the android package defines no such dimension, and the id >
        // 0 check turns that into 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isDarkMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }

    public static int getWidthDivided(final Context context, final int divide) {
        TraceWeaver.i(104085);
        final float scale = context.getResources().getDisplayMetrics().widthPixels;
        // Truncates rather than rounds: 1080 / 7 = 154.28, giving 154. A divide of 0 gives float
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        int result = (int) ((scale) * 1.0f / divide + 0.0f);
        TraceWeaver.o(104085);
        return result;
    }

    public static boolean isPortrait(Context context) {
        TraceWeaver.i(104143);
        // Only ORIENTATION_PORTRAIT returns true; landscape and undefined both return false.
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        TraceWeaver.o(104143);
        return portrait;
    }

    public static void setTransparentStatusBar(Activity activity) {
        TraceWeaver.i(104114);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor with these flags need API 23, so
        // older versions fall back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the status bar
            // colour set on the next line.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing keeps the window's other flags, and setAttributes is what applies the change.
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
        TraceWeaver.o(104114);
    }

    /**
     * Excludes the window's views from the Android autofill framework
     */
    public static void setAutofillImportant(Activity activity) {
        TraceWeaver.i(104132);
        // setImportantForAutofill exists from API 26, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        TraceWeaver.o(104132);
    }

    /**
     * obtain Color with specified Saturation and Value
     */
    public static int colorWithSaturationAndValue(int color, float saturation, float value) {
        TraceWeaver.i(104146);
        float[] hsv = new float[3];
        // colorToHSV fills hue, saturation and value; only hue survives here, and HSVToColor with
        // this array returns a fully opaque colour whatever the input alpha.
        Color.colorToHSV(color, hsv);
        hsv[1] = saturation;
        hsv[2] = value;
        int result = Color.HSVToColor(hsv);
        TraceWeaver.o(104146);
        return result;
    }


    public static int[] getRealScreenSize(Context context) {
        TraceWeaver.i(104135);

        // Each later step overwrites these values, so the result comes from the last step that
        // succeeded. If every later step fails, the getMetrics values remain.
        int screenWidth = 0, screenHeight = 0;
        int[] screenSize = {screenWidth, screenHeight};

        DisplayMetrics dm = new DisplayMetrics();
        Display dd = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getMetrics seeds width and height so there is a result even if both reflective steps
        // below fail.
        dd.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            // The raw size getters are looked up by name. If getRawWidth succeeds but getRawHeight
            // fails, the width is raw while the height stays from getMetrics.
            Class c = Display.class;
            Method method = c.getMethod("getRawWidth");
            screenWidth = (Integer) method.invoke(dd);
            method = c.getMethod("getRawHeight");
            screenHeight = (Integer) method.invoke(dd);
        } catch (Exception e) {
            Logger2.log("uiuril",e.getMessage());
        }
        try {
            Method method;
            Point pt = new Point();
            // Width and height are copied from pt only when both getRealSize calls return without
            // throwing; otherwise the earlier values stand.
            dd.getRealSize(pt);
            method = Display.class.getMethod("getRealSize",Point.class);
            method.invoke(dd,pt);
            screenWidth = pt.x;
            screenHeight = pt.y;
        } catch (Exception e) {
            Logger2.log("uiuril",e.getMessage());
        }

        // Index 0 holds the width and index 1 the height.
        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
        TraceWeaver.o(104135);
        return screenSize;

    }

    /**
     * @param time       Blend fraction
     * @param startColor Start color
     * @param endColor   End color
     * @return Intermediate color
     */
    public static int blendColors(float time, int startColor, int endColor) {
        TraceWeaver.i(104123);
        // Speeds the blend up by 1.2 and clamps the fraction at 1
        time = Math.min(time * 1.2f,1.0f);
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int alphaStart = Color.alpha(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int alphaEnd = Color.alpha(endColor);
        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;
        // time 0.5 becomes 0.6, so red blending from 0 to 200 gives 0 + 0.6 * 200 = 120. Only the
        // upper end is clamped, so a negative time is not raised to 0, and each cast truncates
        // toward zero.
        int redCurrent = (int) (redStart + time * redDifference);
        int blueCurrent = (int) (blueStart + time * blueDifference);
        int greenCurrent = (int) (greenStart + time * greenDifference);
        int alphaCurrent = (int) (alphaStart + time * alphaDifference);

        // Logs the scaled fraction and three colour channels on every call, which adds up when
        // this is called per frame.
        Logger2.log("alphaDifference","fraction="+time+" redCurrent="+redCurrent+" greenCurrent="+greenCurrent+" blueCurrent="+blueCurrent);
        int color = Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
        TraceWeaver.o(104123);
        return color;
    }

    /**
     * One evaluator instance serves every evaluateColor call.
     */
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    /** The colour a fraction of the way from start to end (a transition calls it every frame). */
    public static int evaluateColor(float fraction, int start, int end) {
        // Unlike blendColors, this applies no 1.2 speed-up or clamp and does no logging; evaluate
        // returns an Object that is unboxed to int.
        return (Integer) ARGB.evaluate(fraction, start, end);
    }
}
