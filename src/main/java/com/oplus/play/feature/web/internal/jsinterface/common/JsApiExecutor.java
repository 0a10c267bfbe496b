package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsApiExecutor {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the API's two-argument execute off the calling thread, then calls the page's callback
     * with {"ret": result} in the bridged web view, as invoke answers the synchronous calls.
     */
    public static void run(IJsApiSupport jsInterface, Context context, String params, String callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Object ret;
            try {
                ret = jsInterface.execute(context, params);
            } catch (Exception e) {
                ret = e.getMessage();
            }
            JSONObject result = new JSONObject();
            try {
                result.put("ret", ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = "javascript:" + callback + "(" + result + ")";
            MAIN_HANDLER.post(() -> {
                WebView webView = ISCBridge.getInstance().getWebView();
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            });
        });
    }
}
