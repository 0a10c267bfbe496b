/*
 * Adapts pages to gesture navigation on Android 12 and above. Each public page-case method first
 * checks isNeedAdapterNavigation and does nothing when it is false. Otherwise it calls
 * NavigationUtils.immerseNavigation and may pad one view by the status-bar height. It then clears
 * fitsSystemWindows on the given views and sets the status-bar icon colour from
 * DisplayUtil.getDarkLightStatus. taskbarAdapter first handles the bottom inset and then applies
 * the scrolling-page case.
 */
package com.platform.usercenter.support.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;

/**
 * 手势导航适配
 *
 */

public class NavigationCommonUtils {
    /**
     * 未支持 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 的系统上使用的状态栏染色标志
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private NavigationCommonUtils() {
        TraceWeaver.i(21428);
        TraceWeaver.o(21428);
    }

    /**
     * 导航染色，情况1：不滚动页面，统一标题栏导航染色，M浅色（字体深色）/O深色（字体白色）
     *
     * @param activity
     * @param color    统一标题栏顶部颜色
     */
    public static void unScrollPage(Activity activity, int color) {
        TraceWeaver.i(21429);
        if (isNeedAdapterNavigation()) {
            // This case only tints; there is no immersion, padding or fitsSystemWindows change.
            NavigationUtils.tintNavigationColor(activity, color);
        }
        TraceWeaver.o(21429);
    }

    /**
     * 导航染色，情况1：不滚动页面，统一标题栏导航染色，背景是白色，M浅色（字体深色）/O深色（字体白色）
     * <pre>
     *     页面背景透明的，用这个
     * </pre>
     *
     * @param activity
     */
    public static void unScrollPage(Activity activity) {
        TraceWeaver.i(21442);
        // Opaque white, matching the white-background case.
        unScrollPage(activity, Color.WHITE);
        TraceWeaver.o(21442);
    }

    /**
     * 导航设计适配，情况2：对应滚动页面，标题栏边界上移的页面
     * <p>
     * <pre>
     *     这里默认M浅色（字体深色/icon深色）/O深色（字体白色/icon白色）
     * </pre>
     *
     * @param activity
     * @param mainViewArray 不需要根据状态栏padding
     */
    public static void scrollPageNoNeedPadding(Activity activity, View... mainViewArray) {
        TraceWeaver.i(21443);
        if (!isNeedAdapterNavigation()) {
            TraceWeaver.o(21443);
            return;
        }

        immerseNavigation(activity);
        setFitsSystemWindowsFalse(mainViewArray);
        setStatusTextColor(activity);
        TraceWeaver.o(21443);
    }

    /**
     * 导航设计适配，情况3：对应滚动页面，标题栏边界下移的页面
     * <p>
     * 这里默认M浅色（字体深色/icon深色）
     *
     * @param activity
     * @param needAdapterNavigationView 根据statusbar高度padding
     * @param mainViewArray  不需要根据状态栏padding
     */
    public static void scrollPageNeedStatusBarPadding(Activity activity,
            View needAdapterNavigationView, View... mainViewArray) {
        TraceWeaver.i(21465);
        if (!isNeedAdapterNavigation()) {
            TraceWeaver.o(21465);
            return;
        }

        immerseNavigation(activity);
        // A null view skips only the padding; the remaining steps still run.
        if (needAdapterNavigationView != null) {
            NavigationUtils.addStatusBarHeightToPage(activity, needAdapterNavigationView);
        }
        setFitsSystemWindowsFalse(mainViewArray);
        setStatusTextColor(activity);
        TraceWeaver.o(21465);
    }

    /**
     * 导航设计适配，情况4：有些页面是一个Activity中包含两个Fragment，需要多加状态栏高度
     * <p>
     * 这里默认M浅色（字体深色/icon深色）
     *
     * @param needMarginView 根据statusbar高度顶部空出，不被覆盖
     * @param mainViewArray  不需要根据statusbar高度padding的View
     */
    public static void activityContainMultiFragmentPage(View needMarginView, View... mainViewArray) {
        TraceWeaver.i(21470);
        if (isNeedAdapterNavigation()) {
            if (needMarginView != null) {
                // setPadding replaces all four paddings, so any left, right or bottom padding the
                // view had is reset to 0.
                needMarginView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            }

            setFitsSystemWindowsFalse(mainViewArray);
        }
        TraceWeaver.o(21470);
    }

    /**
     * 是否需要需要导航适配，安卓12以上且是手势导航
     *
     * @return
     */
    public static boolean isNeedAdapterNavigation() {
        TraceWeaver.i(21452);
        // Both conditions are re-evaluated on every call, and gesture mode is read from the
        // application context, not the activity.
        boolean need = Version.hasS() && NavigationUtils.isGestureNavMode(BaseApp.mContext);
        TraceWeaver.o(21452);
        return need;
    }

    private static void immerseNavigation(Activity activity) {
        TraceWeaver.i(21461);
        NavigationUtils.immerseNavigation(activity);
        TraceWeaver.o(21461);
    }

    private static void setFitsSystemWindowsFalse(View... mainViewArray) {
        TraceWeaver.i(21476);
        // An explicit null array and any null entries are ignored.
        if (mainViewArray == null) {
            TraceWeaver.o(21476);
            return;
        }

        for (View view : mainViewArray) {
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
        TraceWeaver.o(21476);
    }

    private static void setStatusTextColor(Activity activity) {
        TraceWeaver.i(21447);
        // The value from getDarkLightStatus is passed straight in as the dark argument.
        boolean isLightStatus = DisplayUtil.getDarkLightStatus(activity);
        setStatusBarTextColor(activity.getWindow(), isLightStatus);
        TraceWeaver.o(21447);
    }

    private static void setStatusBarTextColor(Window window, boolean dark) {
        TraceWeaver.i(21456);
        if (!Version.hasL_MR1()) {
            TraceWeaver.o(21456);
            return;
        }

        // The current visibility is read first so that flags other than the one toggled below are
        // kept.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Version.hasL()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Version.hasM()) {
            // From M, true sets the platform light-status-bar flag and false clears it; below M
            // the custom tint flag is toggled instead.
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (Version.hasKitKat()) {
                if (dark) {
                    vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                } else {
                    vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                }
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
        TraceWeaver.o(21456);
    }

    /**
     * android.graphics.Insets exists only from API 29, hence the requirement.
     */
    @RequiresApi(api = 29)
    public static void taskbarAdapter(Activity activity, Insets imeInsets, int color, View... mainViewArray) {
        TraceWeaver.i(21436);
        int dip20 = DisplayUtil.dip2px(activity, 20f);
        // Example: if 20 dp converts to 60 px, a bottom inset of 800 colours the bar and
        // background and pads the root's bottom by 800, while an inset of 48 resets all root
        // padding to 0.
        if (imeInsets.bottom > dip20) {
            activity.getWindow().setNavigationBarColor(color);
            activity.getWindow().getDecorView().setBackgroundColor(color);
            activity.getWindow().getDecorView().getRootView().setPadding(0, 0, 0, imeInsets.bottom);
        } else {
            activity.getWindow().getDecorView().getRootView().setPadding(0, 0, 0, 0);
        }
        // This runs whichever branch was taken; its own gate still decides whether anything more
        // happens.
        scrollPageNoNeedPadding(activity, mainViewArray);
        TraceWeaver.o(21436);
    }
}
