/*
 * Adjusts spacing and orientation for large screens and multi-window. getSpacing yields a pixel
 * spacing only for a landscape tablet outside multi-window mode. setOrientation locks the
 * orientation on small screens outside flexible mode, and isLargeScreen reports the 8-column grid
 * threshold.
 */
package com.platform.usercenter.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.ui.DisplayUtil;

/**
 * 多窗口兼容
 *
 */

public class McScreenCompatUtil {

    public McScreenCompatUtil() {
        TraceWeaver.i(21397);
        TraceWeaver.o(21397);
    }

    /**
     * 平板横屏且不在多窗口模式时的间距适配
     *
     * @param activity activity
     * @param primeValue 间距，单位dp
     * @return 间距
     */
    public static int getSpacing(Activity activity, int primeValue) {
        TraceWeaver.i(21408);
        int divideValue;
        // The version check comes first because isInMultiWindowMode exists only from N; if any
        // condition fails the result is 0, so callers add no spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && UCDeviceTypeFactory.isPad(activity) && !activity.isInMultiWindowMode()
                && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            divideValue = DisplayUtil.dip2px(activity, primeValue);
        } else {
            divideValue = 0;
        }
        TraceWeaver.o(21408);
        return divideValue;
    }

    /**
     * 设置设备的方向，非大屏且非Flexible时设置为不跟随传感器
     *
     * @param activity ctx
     * @param orientation 设备的方向
     */
    public static void setOrientation(Activity activity, int orientation) {
        TraceWeaver.i(21402);
        // Example: a 4-column grid outside flexible mode ignores the requested orientation and
        // uses NOSENSOR, while an 8-column grid or a flexible window applies it as given.
        boolean isLarge8 = ScreenAdapterUtil.getGridColumns(activity) >= 8;
        if (!FlexibleActivityUtil.isFlexibleActivity(activity.getResources().getConfiguration()) && !isLarge8) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            activity.setRequestedOrientation(orientation);
        }
        TraceWeaver.o(21402);
    }

    /**
     * 设备是否为大屏（栅格列数至少为8）
     *
     * @param context ctx
     * @return true 大屏
     */
    public static boolean isLargeScreen(Context context) {
        TraceWeaver.i(21413);
        boolean isLarge8 = ScreenAdapterUtil.isGridLeast8(context);
        TraceWeaver.o(21413);
        return isLarge8;
    }
}
