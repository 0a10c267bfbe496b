/*
 * The object a WebView exposes to page JavaScript as its native bridge. invoke takes JSON text
 * such as {"method":"toast","params":{...}}, finds the implementing class by name in
 * CommonJsInterfaces, checks the page URL, creates a new instance and returns its result wrapped
 * as {"ret": value}. The two list getters call fixed registry entries with no params, and
 * initListener stores a callback name in jsCallBack.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;

import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtils;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript代理类
 */
public class CommonNativeApiProxy {

    private static final String TAG = "CommonNativeApiProxy";
    private final WebView mWebView;
    private String jsCallBack;

    private final Context mContext;
    public CommonNativeApiProxy(WebView webView, Context context) {
        this.mWebView = webView;
        this.mContext = context;
    }

    @JavascriptInterface
    public final String getCommonListenerList() {
        Logger.debug("common_js_interface", "getCommonListenerList() :");
        Class jsApiClassClass = CommonJsInterfaces.getInstance().getJsApiClazz(
                CommonJsApiRegistry.ApiName.GET_COMMON_LISTENER_LIST);
        String ret = null;
        try {
            // A new instance is made on every call, so the list is computed afresh each time.
            IJsApiSupport apiClassInstance = (IJsApiSupport) jsApiClassClass.newInstance();
            Object result = apiClassInstance.execute(mContext, null);
            ret = (String) result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @JavascriptInterface
    public final void initListener(String jsCallBack) {
        Logger.debug("common_js_interface", "initListener() :" + jsCallBack);
        this.jsCallBack = jsCallBack;
    }

    @JavascriptInterface
    public final boolean invokeAsync(String method, String params, String jsCallBack) {
        return false;
    }

    @JavascriptInterface
    public final String getCommonMethodList() {
        Logger.debug("common_js_interface", "getCommonMethodList() :");
        Class jsApiClassClass = CommonJsInterfaces.getInstance().getJsApiClazz(
                CommonJsApiRegistry.ApiName.GET_COMMON_METHOD_LIST);
        String ret = null;
        try {
            IJsApiSupport apiClassInstance = (IJsApiSupport) jsApiClassClass.newInstance();
            Object result = apiClassInstance.execute(mContext, null);
            ret = (String) result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @JavascriptInterface
    public final String invoke(String paramsInfo) {
        Logger.debug("common_js_interface", "invoke() :");
        Object ret;
        try {
            Logger.debug("common_js_interface", paramsInfo + ", args = ");
            // Malformed text throws JSONException here. That exception and every later failure,
            // including a null class for an unknown name or a WebView that is not an H5WebView, go
            // to the catch below, and the exception message becomes ret.
            JSONObject paramsInfoJsonObject = new JSONObject(paramsInfo);
            String method = (String)paramsInfoJsonObject.get("method");
            Class jsApiClassClass = CommonJsInterfaces.getInstance().getJsApiClazz(method);
            String url = ((H5WebView) mWebView).getMainUrl();
            // The check comes before instantiation, so a blocked call creates nothing. A blocked
            // call returns an empty string rather than a JSON object, unlike every other path.
            if (isInterceptJsMethod(jsApiClassClass.getSimpleName(), url)) {
                Logger.warn("common_js_interface", "Url:" + url + " is not in whitelist");
                return "";
            }
            IJsApiSupport apiClassInstance = (IJsApiSupport) jsApiClassClass.newInstance();
            String paramsContent = null;
            // params may be any JSON value. toString gives its JSON text, such as {"text":"hi"},
            // or the string itself for a plain string, and absent params are passed as null.
            if (paramsInfoJsonObject.has("params")) {
                paramsContent = paramsInfoJsonObject.get("params").toString();
            }
            ret = apiClassInstance.execute(mContext, paramsContent);

        } catch (Exception e) {
            e.printStackTrace();
            ret = e.getMessage();
        }
        JSONObject result = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null result yields {}.
            result.put("ret", ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @JavascriptInterface
    public final void _log(String info) {
        Logger.debug("common_js_interface", "_log() :" + info);
    }

    private boolean isInterceptJsMethod(String simpleName, String url) {
        // Blocks the call unless the class is OpenUrl or OpenApp, the page is a bundled asset, or
        // the whitelist accepts the URL. For example, Toast on an unlisted https page is blocked,
        // while OpenUrl on the same page runs.
        return !simpleName.equals("OpenUrl")
                && !simpleName.equals("OpenApp")
                && !isLocalHtml(url)
                && !UrlWhitelistUtils.isWhitelisted(url);
    }

    private boolean isLocalHtml(String mainUrl) {
        // A null URL does not count as local, so it falls through to the whitelist check.
        return mainUrl != null && mainUrl.startsWith("file:///android_asset");
    }


}
