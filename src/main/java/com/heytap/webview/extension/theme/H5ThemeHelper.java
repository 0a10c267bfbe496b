/*
 * Static entry points for web view night mode. initTheme wraps a WebView in a ThemeObject, exposes
 * it to page script and registers it with the shared WebExtThemeManager. The notifyThemeChanged
 * overloads forward an activity's new mode to that manager. Each method is bracketed by
 * TraceWeaver enter and exit calls with a matching id.
 */
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 夜间模式辅助类
 */
public class H5ThemeHelper {
    public H5ThemeHelper() {
        TraceWeaver.i(9);
        TraceWeaver.o(9);
    }

    /**
     * 初始化夜间模式
     *
     * @param webView Target web view
     * @param needBg  Webview need change it's background
     */
    public static void initTheme(WebView webView, boolean needBg) {
        TraceWeaver.i(15);
        ThemeObject themeObject = new ThemeObject(webView, needBg);
        // Page script reaches the object as window.HeytapTheme, for example to read isNight.
        webView.addJavascriptInterface(themeObject, "HeytapTheme");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, automatic force-dark is turned off so the system does not
            // recolour the page itself.
            webView.setForceDarkAllowed(false);
        }
        WebExtThemeManager.instance().putThemeObserver(themeObject);
        TraceWeaver.o(15);
    }

    public static void notifyThemeChanged(Activity activity, boolean nightMode) {
        TraceWeaver.i(21);
        WebExtThemeManager.instance().notifyThemeChanged(activity, nightMode);
        TraceWeaver.o(21);
    }

    public static void notifyThemeChanged(Activity activity, Configuration configuration) {
        TraceWeaver.i(26);
        WebExtThemeManager.instance().notifyThemeChanged(activity, configuration);
        TraceWeaver.o(26);
    }

    public static boolean isNightMode(Configuration configuration) {
        TraceWeaver.i(33);
        // Masks the night bits of uiMode, so UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED both give
        // false.
        boolean night = Configuration.UI_MODE_NIGHT_YES == (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        TraceWeaver.o(33);
        return night;
    }
}
