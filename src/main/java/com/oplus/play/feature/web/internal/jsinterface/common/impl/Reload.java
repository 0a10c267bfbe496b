/*
 * Reloads the page in the shared WebView held by ISCBridge by loading a javascript: URL that calls
 * window.location.reload(true). The work is posted to the UI thread, where WebView calls belong.
 * execute returns null at once without waiting for the reload.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.ISCBridge;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

/**
 * 在WebView中，有时候加载某个页面失败，希望重新加载一次，那么可以调用本方法再加载一次。
 */
public class Reload implements IJsApiSupport {

    public Reload() {
        TraceWeaver.i(85972);
        TraceWeaver.o(85972);
    }

    @Override
    public Object execute(Context context, String sParams) {
        TraceWeaver.i(85977);
        ThreadUtils.runOnUiThread(new Runnable() {
            {
                TraceWeaver.i(85950);
                TraceWeaver.o(85950);
            }

            @Override
            public void run() {
                TraceWeaver.i(85953);
                // Any exception here, including a missing bridge WebView, is printed and
                // swallowed, so the H5 side gets no failure signal.
                try {
                    String js = "javascript:window.location.reload(true)";
                    ISCBridge.getInstance().getWebView().loadUrl(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(85953);
            }
        });
        TraceWeaver.o(85977);
        return null;
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
