/*
 * Sets the hosting Activity's title to the raw sParams string, without parsing it, on the UI
 * thread. When the context is not an Activity the call does nothing, and execute returns null in
 * both cases.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

/**
 * 设置标题信息。
 */
public class SetTitleBarText implements IJsApiSupport {

    public SetTitleBarText() {
        TraceWeaver.i(86066);
        TraceWeaver.o(86066);
    }

    @Override
    public Object execute(Context context, final String sParams) {
        TraceWeaver.i(86071);
        if (context instanceof Activity) {
            // The title change is queued through ThreadUtils.runOnUiThread because
            // Activity.setTitle touches views; sParams is captured as final for the inner
            // Runnable.
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(86030);
                    TraceWeaver.o(86030);
                }

                @Override
                public void run() {
                    TraceWeaver.i(86039);
                    ((Activity) context).setTitle(sParams);
                    TraceWeaver.o(86039);
                }
            });
        }
        TraceWeaver.o(86071);
        return null;
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
