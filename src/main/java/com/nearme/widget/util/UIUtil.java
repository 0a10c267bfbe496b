package com.nearme.widget.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import appcontext.AppContextHolder;
import com.oplus.play.core.util.ScreenUtils;

/**
 * Size, colour and touch helpers for the widgets.
 */
public class UIUtil {

    /** Standard size of a loaded app icon, in dp, and the corner radius it is drawn with, in dp. */
    private static final float LOAD_ICON_SIZE_DP = 80.0F;
    private static final float LOAD_ICON_CORNER_RADIUS_DP = 18.33F;

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dpToPx(context, dpValue);
    }

    /**
     * px to dp, cut (not rounded) to two decimals: 55 px at density 3 gives 18.33.
     */
    public static float px2dip2(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return ((int) (pxValue / scale * 100)) / 100.0F;
    }

    /** The colour with its alpha scaled by alpha (0..1). */
    public static int alphaColor(int color, float alpha) {
        int a = (int) (Color.alpha(color) * Math.max(0F, Math.min(1F, alpha)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The platform's status bar height in px, 0 when it gives none. */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setTextBoldStyle(Paint paint, boolean bold) {
        if (paint != null) {
            paint.setFakeBoldText(bold);
        }
    }

    /** Dims the view to alpha while it is pressed and restores it when the touch ends. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setIconOnTouchAlpha(View view, final float alpha) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(alpha);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1.0F);
                }
                return false;
            }
        });
    }

    /** Standard icon size in px. */
    public static int getLoadIconWidthHeight() {
        return dip2px(AppContextHolder.getContext(), LOAD_ICON_SIZE_DP);
    }

    /** Corner radius of the standard icon, in dp. */
    public static float getLoadIconCornerRadius() {
        return LOAD_ICON_CORNER_RADIUS_DP;
    }

    /** The standard corner scaled to an icon of the given height (px, cut to whole pixels). */
    public static int getCornerRadiusByIconScale(int standardSize, int standardCorner, int height) {
        return (int) ((float) standardCorner * height / standardSize);
    }

    /** The blur renders with RenderScript's blur intrinsic, which needs API 17. */
    public static boolean isBlurringEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
