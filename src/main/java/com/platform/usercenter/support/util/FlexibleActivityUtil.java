/*
 * Supports launching and closing activities in flexible-window mode and adapting URLs and the
 * navigation bar to it. isFlexibleActivity is the central check: it needs OS version Q or higher,
 * FlexibleWindowManager reporting flexible, and either the fold-mode value "1" or a tablet.
 * addOutSideTouchListener uses it to install a decor-view listener. On a touch-down outside the
 * view, that listener finishes every tracked activity that FlexibleWindowManager deems suitable.
 * It gets the list from the public-service provider, which it looks up through ARouter. Calls into
 * FlexibleWindowManager are wrapped so that failures are logged and fall back to plain behaviour.
 */
package com.platform.usercenter.support.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.flexiblewindow.FlexibleWindowManager;
import com.plateform.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;

import java.lang.ref.Reference;
import java.util.List;

/**
 * <p>Flexible Window 支持</p>
 *
 */
public class FlexibleActivityUtil {
    private static final String TAG = "FlexibleActivityUtil";
    /**
     * Position value written into the launch bundle and into URLs to request right-hand placement.
     */
    public static final int FLEXIBLE_ACTIVITY_POSITION_RIGHT = 2;

    public FlexibleActivityUtil() {
        TraceWeaver.i(21282);
        TraceWeaver.o(21282);
    }

    /**
     * 启动活动
     *
     * @param activity          activity
     * @param intent            要开启的活动intent
     * @param position          定位在固定的位置显示，右边显示：FLEXIBLE_ACTIVITY_POSITION_RIGHT
     * @param isAsLeftDescendant 继承顶层左侧的activity，isAsLeftDescendant为true有效；假如isAsLeftDescendant为false，会和顶层左侧的activity相分离，放在右侧显示
     */
    public static void startActivity(Activity activity, Intent intent, int position,
                                     boolean isAsLeftDescendant) {
        TraceWeaver.i(21285);
        // Flexible options are attempted only at OS version code 29 or above; below that the
        // intent is started plainly.
        if (UCOSVersionUtil.getOSVersionCode() >= 29) {
            try {
                // The three keys tell the flexible window manager to open flexibly, where to place
                // the window, and whether to stay tied to the left-side activity; setExtraBundle
                // combines them with the basic options passed to startActivity.
                ActivityOptions flexibleOptions = ActivityOptions.makeBasic();
                Bundle launchBundle = new Bundle();
                launchBundle.putBoolean("androidx.activity.StartFlexibleActivity", true);
                launchBundle.putInt("androidx.activity.FlexiblePosition", position);
                launchBundle.putBoolean("androidx.activity.FlexibleDescendant", isAsLeftDescendant);

                FlexibleWindowManager flexibleWindowMgr = FlexibleWindowManager.getInstance();
                activity.startActivity(intent, flexibleWindowMgr.setExtraBundle(flexibleOptions, launchBundle));
            } catch (Exception exception) {
                UCLogUtil.e(TAG, exception);
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(intent);
        }
        TraceWeaver.o(21285);
    }

    /**
     * 监听Flexible窗口外部的触摸事件
     *
     * @param activity activity
     */
    public static void addOutSideTouchListener(Activity activity) {
        TraceWeaver.i(21298);
        // The listener is installed only when the current configuration is flexible; otherwise
        // touch handling is unchanged.
        if (isFlexibleActivity(activity.getResources().getConfiguration())) {
            activity.getWindow().getDecorView().setOnTouchListener((view, motionEvent) -> {
                // Only touch-down is checked; returning false leaves the event unconsumed so
                // normal dispatch continues.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(view, motionEvent)) {
                    finishFlexibleActivity();
                }
                return false;
            });
        }
        TraceWeaver.o(21298);
    }

    /**
     * 关闭Flexible窗口中的活动
     */
    private static void finishFlexibleActivity() {
        TraceWeaver.i(21303);
        // The provider is resolved by route path on every call; a null result makes this a no-op.
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider")
                .navigation();
        if (provider == null) {
            TraceWeaver.o(21303);
            return;
        }
        // Each value in the sparse array is a list of references to created activities; null or
        // empty lists and cleared references are skipped.
        SparseArray activityList = provider.getCreateActivity();
        for (int index = 0; index < activityList.size(); index++) {
            List referenceList = (List) activityList.valueAt(index);
            if (referenceList == null || referenceList.isEmpty()) {
                continue;
            }

            for (Reference activityWeakReference : (List<Reference>) referenceList) {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    continue;
                }

                Activity curActivity = (Activity) activityWeakReference.get();
                Configuration configuration = curActivity.getResources().getConfiguration();
                try {
                    // Each finish is guarded separately, so a failure on one activity is logged
                    // and the remaining ones are still processed.
                    if (FlexibleWindowManager.isFlexibleActivitySuitable(configuration)) {
                        curActivity.finish();
                    }
                } catch (Throwable throwable) {
                    UCLogUtil.e(TAG, throwable.getMessage());
                }
            }
        }
        TraceWeaver.o(21303);
    }

    /**
     * 判断事件的位置是否超出View的范围
     *
     * @param view View
     * @param event 事件
     * @return true 超出范围
     */
    private static boolean isOutOfBounds(View view, MotionEvent event) {
        TraceWeaver.i(21333);
        // Coordinates are truncated to int and the edges count as inside: with right = 1000, an x
        // of 1000.7 becomes 1000 and is inside, while 1001 is outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final boolean result = (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom());
        TraceWeaver.o(21333);
        return result;
    }

    /**
     * 是否是Flexible模式
     *
     * @param configuration Configuration
     * @return true 是Flexible模式
     */
    public static boolean isFlexibleActivity(Configuration configuration) {
        TraceWeaver.i(21343);
        // All conditions must hold; any Throwable from the flexible-window library or the device
        // queries yields false instead of propagating.
        if (UCOSVersionUtil.getOSVersionCode() >= Build.VERSION_CODES.Q) {
            try {
                boolean result = FlexibleWindowManager.isFlexibleActivity(configuration)
                        && (TextUtils.equals("1", UCDeviceInfoUtil.getFoldMode(BaseApp.mContext))
                        || UCDeviceTypeFactory.isPad(BaseApp.mContext));
                TraceWeaver.o(21343);
                return result;
            } catch (Throwable throwable) {
                UCLogUtil.e(TAG, throwable.getMessage());
                TraceWeaver.o(21343);
                return false;
            }
        }
        TraceWeaver.o(21343);
        return false;
    }

    /**
     * 给Url添加Flexible的一些参数
     *
     * @param configuration Configuration
     * @param urlPattern    url格式
     * @return 新的url
     */
    public static String addUrlFlexibleParams(Configuration configuration, String urlPattern) {
        TraceWeaver.i(21350);
        // Parameters are appended after any query the URL already has, in a fixed order; only
        // isHideStatusBarHeight depends on the configuration, and a null configuration gives
        // "false".
        final Uri.Builder urlBuilder = Uri.parse(urlPattern).buildUpon();
        // 标记为Flexible页面
        urlBuilder.appendQueryParameter("isFlexibleActivity", "true");
        // Flexible的位置，2表示右边
        urlBuilder.appendQueryParameter("flexiblePosition", FLEXIBLE_ACTIVITY_POSITION_RIGHT + "");
        //表示是否继承顶层的activity
        urlBuilder.appendQueryParameter("isDescendant", "false");
        //表示是否需要隐藏状态栏的高度，仅Flexible模式下为true
        if (configuration != null && isFlexibleActivity(configuration)) {
            urlBuilder.appendQueryParameter("isHideStatusBarHeight", "true");
        } else {
            urlBuilder.appendQueryParameter("isHideStatusBarHeight", "false");
        }
        String result = urlBuilder.toString();
        TraceWeaver.o(21350);
        return result;
    }

    /**
     * 检查并且给Url添加Flexible的一些参数
     *
     * @param configuration Configuration
     * @param urlPattern 需要跳转的Url
     * @return 新的url
     */
    public static String checkAndAddUrlFlexibleParams(Configuration configuration, String urlPattern) {
        TraceWeaver.i(21359);
        // Null or empty input returns an empty string, not null.
        if (TextUtils.isEmpty(urlPattern)) {
            TraceWeaver.o(21359);
            return "";
        } else {
            final Uri uri = Uri.parse(urlPattern);
            String isFlexibleActivityStr = uri.getQueryParameter("isFlexibleActivity");
            // Only an exact, case-sensitive "true" triggers the rewrite; "TRUE" or a missing
            // parameter returns the URL unchanged.
            if (isFlexibleActivityStr != null && isFlexibleActivityStr.equals("true")) {
                String result = FlexibleActivityUtil.addUrlFlexibleParams(configuration, urlPattern);
                TraceWeaver.o(21359);
                return result;
            }
            TraceWeaver.o(21359);
            return urlPattern;
        }
    }

    /**
     * Flexible模式的折叠屏上改变导航栏的颜色
     *
     * @param activity activity
     * @param color    颜色值
     */
    public static void setStatusBarColorValue(Activity activity, @ColorInt int color) {
        TraceWeaver.i(21364);
        Configuration configuration = activity.getResources().getConfiguration();
        try {
            // Unlike isFlexibleActivity, the tablet case does not qualify here, only the fold-mode
            // value "1"; the colour goes to the navigation bar, and any Throwable is logged and
            // ignored.
            if (UCOSVersionUtil.getOSVersionCode() >= Build.VERSION_CODES.Q
                    && FlexibleWindowManager.isFlexibleActivity(configuration)
                    && TextUtils.equals("1", UCDeviceInfoUtil.getFoldMode(BaseApp.mContext))) {
                activity.getWindow().setNavigationBarColor(color);
            }
        } catch (Throwable throwable) {
            UCLogUtil.e(TAG, throwable.getMessage());
        }
        TraceWeaver.o(21364);
    }
}
