/*
 * Handles the setNavigationBar JS call by switching the page's activity between an immersive
 * navigation bar and the normal layout. handleJsApi reads isImmerseNavigation, which defaults to
 * true, and calls either setImmerseNavigation or cancelImmerseNavigation on the fragment's
 * activity. The immersive path acts only when Version.hasS() is true: it colors the navigation bar
 * and the decor view, and installs a window-insets listener that passes the same color to
 * NavigationCommonUtils.taskbarAdapter. The cancel path resets the decor padding and clears the
 * hide-navigation flags.
 */
package com.platform.usercenter.mws.executor.other;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.IJsApiFragment;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.heytap.webpro.tbl.score.SecurityExecutor;
import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.mws.executor.MwsBaseExecutor;
import com.platform.usercenter.support.util.NavigationCommonUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;

/**
 * 页面沉浸/非沉浸导航栏
 *
 */
@Keep
@JsApi(method = "setNavigationBar", product = "vip")
@SecurityExecutor(score = 0)
public class NavigationBarExecutor extends MwsBaseExecutor {
    private static final String TAG = "NavigationBarExecutor";

    public NavigationBarExecutor() {
        TraceWeaver.i(1112);
        TraceWeaver.o(1112);
    }

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws Throwable {
        TraceWeaver.i(1119);
        boolean isImmerseNavigation = jsApiObject.getBoolean("isImmerseNavigation", true);
        FragmentActivity activity = iJsApiFragment.getActivity();
        if (isImmerseNavigation) {
            setImmerseNavigation(activity, jsApiObject);
        } else {
            cancelImmerseNavigation(activity);
        }
        // Success is reported even when setImmerseNavigation skipped its work or logged a bad
        // color, so the page cannot tell those cases apart.
        invokeSuccess(iJsApiCallback);
        TraceWeaver.o(1119);
    }

    private void cancelImmerseNavigation(Activity activity) {
        TraceWeaver.i(1130);
        activity.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        final View decorView = activity.getWindow().getDecorView();
        // Only the two navigation bits are cleared and every other visibility flag is kept, e.g.
        // 0x302 (layout stable, layout hide navigation, hide navigation) becomes 0x100.
        int uiOptions = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        TraceWeaver.o(1130);
    }

    /**
     * 沉浸式导航栏：按页面传入的颜色设置导航栏背景并适配任务栏
     */
    private void setImmerseNavigation(final Activity activity, JsApiObject jsApiObject) {
        TraceWeaver.i(1135);
        if (Version.hasS()) {
            String navigationBgColor = jsApiObject.getString("navigationBgColor", "ffffff");
            // A bare hex value such as the default "ffffff" becomes "#ffffff", which
            // Color.parseColor accepts; a value that already starts with # is left as is.
            if (!navigationBgColor.startsWith("#")) {
                navigationBgColor = "#" + navigationBgColor;
            }
            try {
                final int color = Color.parseColor(navigationBgColor);
                final Window window = activity.getWindow();
                final View decorView = window.getDecorView();
                // The color is applied right away only when the root view already has more than
                // 20dp of bottom padding, e.g. over 60px at a density of 3; otherwise only the
                // insets listener below receives the color.
                if (decorView.getRootView().getPaddingBottom() > DisplayUtil.dip2px(activity, 20.0F)) {
                    window.setNavigationBarColor(color);
                    decorView.setBackgroundColor(color);
                    NavigationCommonUtils.scrollPageNoNeedPadding(activity, decorView);
                }
                // This replaces any earlier insets listener on the decor view. Returning CONSUMED
                // keeps the insets from reaching child views, so taskbarAdapter is the only place
                // they are handled.
                decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                    NavigationCommonUtils.taskbarAdapter(activity, insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()), color, view);
                    return WindowInsets.CONSUMED;
                });
            } catch (Exception e) {
                // A string that Color.parseColor rejects throws before any of the above, so
                // neither the bar color nor the listener is set.
                UCLogUtil.e(TAG, e);
            }
        }
        TraceWeaver.o(1135);
    }
}
