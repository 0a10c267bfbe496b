/*
 * Holds one shared bridge that attaches a CommonNativeApiProxy to a WebView under the JavaScript
 * name __ISCbridge__. bindWebView fills the API registry first and then adds the proxy, so the
 * name table exists before the page can call in; unbind only drops the stored WebView reference.
 */
package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;
import android.webkit.WebView;

import com.dalreren.perftest.trace.TraceWeaver;

public class ISCBridge {
    private static final String TAG = "ISCBridge";
    private WebView mWebView;

    public ISCBridge() {
        TraceWeaver.i(85434);
        TraceWeaver.o(85434);
    }

    public static final class INSTANCE {
        public static final ISCBridge IS_BRIDGE;

        static {
            TraceWeaver.i(85429);
            IS_BRIDGE = new ISCBridge();
            TraceWeaver.o(85429);
        }

        public INSTANCE() {
            TraceWeaver.i(85427);
            TraceWeaver.o(85427);
        }
    }

    public static ISCBridge getInstance() {
        TraceWeaver.i(85435);
        ISCBridge instance = INSTANCE.IS_BRIDGE;
        TraceWeaver.o(85435);
        return instance;
    }

    public WebView getWebView() {
        TraceWeaver.i(85436);
        WebView webView = mWebView;
        TraceWeaver.o(85436);
        return webView;
    }

    private void addJavaScriptInterface(Context context) {
        TraceWeaver.i(85440);
        // The proxy keeps its own WebView and context, so clearing mWebView in unbind does not
        // detach the proxy already added.
        mWebView.addJavascriptInterface(new CommonNativeApiProxy(mWebView, context), "__ISCbridge__");
        TraceWeaver.o(85440);
    }

    public final void bindWebView(WebView webView, Context context) {
        TraceWeaver.i(85437);
        CommonJsApiRegistry.init();
        this.mWebView = webView;
        addJavaScriptInterface(context);
        TraceWeaver.o(85437);
    }

    public final void unbind() {
        TraceWeaver.i(85439);
        mWebView = null;
        TraceWeaver.o(85439);
    }
}
