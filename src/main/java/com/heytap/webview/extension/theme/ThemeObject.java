package com.heytap.webview.extension.theme;

import android.content.Context;
import android.graphics.Color;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Theme object to invoked by javascript. When the app switches to night mode, "window.applyNightMode" will be invoked.
 * When it switches to day mode, "window.removeNightMode" will be invoked
 *
 */
class ThemeObject {
    /**
     * Current theme mode
     */
    private volatile boolean mNight;
    /**
     * Target web view
     */
    private WebView mWebView;
    /**
     * If need change web view's background. ture：night-#000000,daytime-#ffffff
     */
    private boolean mNeedBackground;

    /**
     * @param webView Target web view
     * @param needBg  True:night-#000000,daytime-#ffffff
     */
    ThemeObject(WebView webView, boolean needBg) {
        // The initial mode comes from the web view's context configuration, so the first change
        // notification is skipped if it matches.
        TraceWeaver.i(50);
        mWebView = webView;
        mNeedBackground = needBg;
        mNight = H5ThemeHelper.isNightMode(webView.getContext().getResources().getConfiguration());
        TraceWeaver.o(50);
    }

    /**
     * Called from page JavaScript on a binder thread, not the UI thread, so it may read a value
     * that onThemeChanged is updating.
     */
    @JavascriptInterface
    @Keep
    public boolean isNight() {
        TraceWeaver.i(59);
        boolean night = mNight;
        TraceWeaver.o(59);
        return night;
    }

    /**
     * Repeated notifications with the same mode do nothing, so page scripts run only on a real
     * switch.
     */
    void onThemeChanged(boolean nightMode) {
        TraceWeaver.i(62);
        if (nightMode != mNight) {
            mNight = nightMode;
            notifyThemeChange(mWebView, nightMode);
        }
        TraceWeaver.o(62);
    }

    /**
     * 主题改变，设置背景
     *
     * @param webView   需要修改背景的WebView
     * @param isNight 是否是夜间模式
     */
    void notifyThemeChange(WebView webView, boolean isNight) {
        // The background is set before the script runs, so the view shows the new colour even
        // while the page is still reacting.
        TraceWeaver.i(74);
        if (isNight) {
            if (mNeedBackground) {
                webView.setBackgroundColor(Color.BLACK);
            }

            // The guard keeps pages that do not define applyNightMode from throwing a script
            // error.
            webView.loadUrl("javascript:" + "if(window.applyNightMode){window.applyNightMode();}");
        } else {
            if (mNeedBackground) {
                webView.setBackgroundColor(Color.WHITE);
            }

            webView.loadUrl("javascript:" + "if(window.removeNightMode){window.removeNightMode();}");
        }

        TraceWeaver.o(74);
    }

    Context getContext() {
        TraceWeaver.i(84);
        // Returns null when there is no web view, and callers then treat it as matching no
        // activity.
        Context context = mWebView == null ? null : mWebView.getContext();
        TraceWeaver.o(84);
        return context;
    }


}
