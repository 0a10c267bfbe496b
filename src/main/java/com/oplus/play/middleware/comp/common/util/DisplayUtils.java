/*
 * Reads the default display's size in pixels through the context's window manager. Each call fills
 * a fresh DisplayMetrics, so values match the current orientation. The plain pair uses getMetrics,
 * which can leave out system bars, while the Real pair uses getRealMetrics for the whole display.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        TraceWeaver.i(122628);
        // The context must be able to supply the window service, since its result is cast and used
        // directly.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the size available to the app, which can be smaller than the physical
        // display.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        TraceWeaver.o(122628);
        return width;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        TraceWeaver.i(122633);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        TraceWeaver.o(122633);
        return height;
    }

    /**
     * 获取屏幕真实宽度（包含系统栏）
     */
    public static int getRealScreenWidth(Context context) {
        TraceWeaver.i(122620);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics includes areas taken by system decorations, so this is at least the
        // getScreenWidth value.
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        TraceWeaver.o(122620);
        return width;
    }

    /**
     * 获取屏幕真实高度（包含系统栏）
     */
    public static int getRealScreenHeight(Context context) {
        TraceWeaver.i(122624);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        TraceWeaver.o(122624);
        return height;
    }

}
