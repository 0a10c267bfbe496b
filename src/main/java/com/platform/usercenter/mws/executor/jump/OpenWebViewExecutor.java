/*
 * JS API "openWebView" for product "vip". It wraps the url and type arguments in a LinkInfo, opens
 * that link from the hosting activity, and then reports success to the page.
 */
package com.platform.usercenter.mws.executor.jump;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.IJsApiFragment;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.mws.executor.MwsBaseExecutor;
import com.platform.usercenter.newcommon.router.LinkInfo;

import org.json.JSONException;

/**
 * Registered under OPEN_WEBVIEW through its JsApi annotation. Unlike OpenOapsUrlExecutor, it
 * carries no SecurityExecutor score.
 */
@Deprecated
@Keep
@JsApi(method = OpenWebViewExecutor.OPEN_WEBVIEW, product = "vip")
public class OpenWebViewExecutor extends MwsBaseExecutor {

    public static final String OPEN_WEBVIEW = "openWebView";

    public OpenWebViewExecutor() {
        TraceWeaver.i(1087);
        TraceWeaver.o(1087);
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsapiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        TraceWeaver.i(1094);
        // Missing arguments fall back to an empty url and the type WEBVIEW. For example,
        // {"url":"x"} opens x with linkType WEBVIEW.
        String url = jsapiObject.getString("url", "");
        String type = jsapiObject.getString("type", "WEBVIEW");
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.linkType = type;
        linkInfo.linkUrl = url;
        linkInfo.open(fragment.getActivity());
        // Success follows open directly. An exception from getString or open leaves the method
        // before this call.
        invokeSuccess(callback);
        TraceWeaver.o(1094);
    }
}
