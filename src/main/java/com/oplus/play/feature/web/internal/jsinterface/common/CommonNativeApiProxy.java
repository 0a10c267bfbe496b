/*
 * Exposes native calls to page JavaScript as the object that ISCBridge adds to the WebView. A call
 * to invoke passes JSON naming a method; the proxy resolves the name to a handler class through
 * the CommonJsInterfaces singleton and checks the page's main URL unless the handler is OpenUrl or
 * OpenApp. It then creates a new handler and wraps its result as {"ret": value}.
 * getCommonMethodList and getCommonListenerList reach their fixed handlers directly, without the
 * URL check.
 */
package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.webview.H5WebView;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class CommonNativeApiProxy {
    private static final String TAG = "CommonNativeApiProxy";
    private final WebView mWebView;
    private final Context mContext;
    private String jsCallBack;

    public CommonNativeApiProxy(WebView webView, Context context) {
        TraceWeaver.i(85374);
        this.mWebView = webView;
        this.mContext = context;
        TraceWeaver.o(85374);
    }

    @JavascriptInterface
    public final String getCommonListenerList() {
        TraceWeaver.i(85378);
        Logger2.debug("common_js_interface", "getCommonListenerList() :");
        Object result = null;
        try {
            // Handlers get null params here; other exceptions, such as a NullPointerException for
            // an unregistered name or a ClassCastException, propagate out to the WebView, and a
            // non-String result makes the cast on return throw.
            result = ((IJsApiSupport) CommonJsInterfaces.getInstance().getJsApiClazz("getCommonListenerList").newInstance()).execute(mContext, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(85378);
        return (String) result;
    }

    @JavascriptInterface
    public final String getCommonMethodList() {
        TraceWeaver.i(85385);
        Logger2.debug("common_js_interface", "getCommonMethodList() :");
        Object result = null;
        try {
            result = ((IJsApiSupport) CommonJsInterfaces.getInstance().getJsApiClazz("getCommonMethodList").newInstance()).execute(mContext, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(85385);
        return (String) result;
    }

    @JavascriptInterface
    public final void _log(String logInfo) {
        TraceWeaver.i(85390);
        Logger2.debug("common_js_interface", "_log() :" + logInfo);
        TraceWeaver.o(85390);
    }

    @JavascriptInterface
    public final void initListener(String callback) {
        TraceWeaver.i(85389);
        Logger2.debug("common_js_interface", "initListener() :" + callback);
        jsCallBack = callback;
        TraceWeaver.o(85389);
    }

    @JavascriptInterface
    public final boolean invokeAsync(String methodName, String arguments, String callback) {
        TraceWeaver.i(85408);
        TraceWeaver.o(85408);
        return false;
    }

    @JavascriptInterface
    public final String invoke(String jsonJs) {
        TraceWeaver.i(85394);
        Logger2.debug("common_js_interface", "invoke() :");
        Object quitJS = null;
        try {
            Logger2.debug("common_js_interface", jsonJs + ", args = ");
            JSONObject jsonObject = new JSONObject(jsonJs);
            // get throws JSONException when "method" is missing, and the cast throws when it is
            // not a string; both are caught below and become the ret value.
            String methodName = (String) jsonObject.get("method");
            Class<?> cs = CommonJsInterfaces.getInstance().getJsApiClazz(methodName);
            String currentUrl = ((H5WebView) mWebView).getMainUrl();
            IJsApiSupport jsApiObj;
            if (isInterceptJsMethod(cs.getSimpleName(), currentUrl)) {
                Logger2.warn("common_js_interface", "Url:" + currentUrl + " is not in whitelist");
                TraceWeaver.o(85394);
                return "";
            } else {
                jsApiObj = (IJsApiSupport) cs.newInstance();
            }
            // params is passed as JSON text, so an object arrives as a string such as {"a":1}; a
            // missing params key gives null.
            quitJS = jsApiObj.execute(mContext, (jsonObject.has("params") ? jsonObject.get("params").toString() : null));
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup, cast, JSON or handler failure reaches the page as the exception message
            // inside ret instead of being thrown.
            quitJS = e.getMessage();
        }
        JSONObject result = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null result yields "{}"
            // rather than {"ret":null}.
            result.put("ret", quitJS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String retValue = result.toString();
        TraceWeaver.o(85394);
        return retValue;
    }

    /**
     * Returns true to block the call; any handler other than OpenUrl or OpenApp passes only for a
     * local asset page or a URL UrlWhitelistUtil accepts.
     */
    private boolean isInterceptJsMethod(String simpleName, String currentUrl) {
        TraceWeaver.i(85405);
        if (simpleName.equals("OpenUrl") || simpleName.equals("OpenApp")) {
            TraceWeaver.o(85405);
            return false;
        } else {
            boolean result =
                    !(isLocalHtml(currentUrl) || UrlWhitelistUtil.isUrlInWhiteList(currentUrl));
            TraceWeaver.o(85405);
            return result;
        }
    }

    private boolean isLocalHtml(String url) {
        TraceWeaver.i(85404);
        // A null URL counts as not local, leaving the decision to the whitelist call alone.
        boolean result = url != null && url.startsWith("file:///android_asset");
        TraceWeaver.o(85404);
        return result;
    }
}
