/*
 * Passes the raw sParams string to PreferenceHelper.saveString on the Activity's UI thread, and
 * does nothing when the context is not an Activity. execute returns null without waiting for the
 * result.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

public class Toast implements IJsApiSupport {

    public Toast() {
        TraceWeaver.i(86122);
        TraceWeaver.o(86122);
    }

    @Override
    public Object execute(Context context, final String sParams) {
        TraceWeaver.i(86127);
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            // Activity.runOnUiThread runs the Runnable at once when already on the UI thread and
            // otherwise posts it, so the save may happen before or after execute returns.
            act.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(86091);
                    TraceWeaver.o(86091);
                }

                @Override
                public void run() {
                    TraceWeaver.i(86097);
                    PreferenceHelper.saveString(sParams);
                    TraceWeaver.o(86097);
                }
            });
        }
        TraceWeaver.o(86127);
        return null;
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
