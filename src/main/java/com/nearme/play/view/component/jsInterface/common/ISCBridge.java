/*
 * Singleton that attaches one CommonNativeApiProxy to a WebView under the JavaScript name
 * __ISCbridge__, filling the API registry first so the proxy can resolve names.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;
import android.webkit.WebView;

public class ISCBridge {

    private static final String TAG = "ISCBridge";

    private WebView mWebView;

    public static final class INSTANCE {
        public static final ISCBridge IS_BRIDGE = new ISCBridge();
    }

    public static ISCBridge getInstance() {
        return INSTANCE.IS_BRIDGE;
    }

    public final void bindWebView(WebView webView, Context context) {
        // Runs before the interface is added, so the registry is filled before the page can call
        // in.
        CommonJsApiRegistry.init();
        this.mWebView = webView;
        addJavaScriptInterface(context);
    }

    private void addJavaScriptInterface(Context context) {
        CommonNativeApiProxy nativeApiProxy = new CommonNativeApiProxy(mWebView, context);
        mWebView.addJavascriptInterface(nativeApiProxy,"__ISCbridge__");
    }

    public WebView getWebView() {
        return this.mWebView;
    }

    public final void unbind() {
        // Clears only the stored reference; the proxy already added to the WebView stays attached.
        mWebView = null;
    }
}
