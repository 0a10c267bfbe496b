/*
 * Static helpers that take a WebViewBridge. getWebView returns null for every bridge, so callers
 * must handle null.
 */
package app.web.bridge;

import android.view.View;

import app.webview.WebEventListener;

/**
 * WebViewBridge 的辅助方法，均为空实现
 */
public final class WebViewUtils {

    public static View getWebView(WebViewBridge bridge) {
        return null;
    }

    public static void setWebViewClient(WebViewBridge bridge, WebEventListener client) {
    }

    public static void setProgressValue(WebViewBridge bridge, int progress) {
    }

}
