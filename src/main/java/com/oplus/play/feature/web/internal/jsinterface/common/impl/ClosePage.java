/*
 * Lets a web page close its screen by finishing the Activity it was given, with a JSON true when
 * finish was called and a JSON false when that threw. The callback form delegates to
 * JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import jsapi.JsApiResult;

/**
 * 关闭页面
 *
 */
public class ClosePage implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85476);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException, and the catch below turns that into a false result instead of
        // letting it reach the caller.
        try {
            ((Activity)context).finish();
        } catch (Exception e) {
            e.printStackTrace();
            Object result = JsApiResult.toJsonValue(Boolean.FALSE);
            TraceWeaver.o(85476);
            return result;
        }
        Object result = JsApiResult.toJsonValue(Boolean.TRUE);
        TraceWeaver.o(85476);
        return result;
    }

    public ClosePage() {
        TraceWeaver.i(85473);
        TraceWeaver.o(85473);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
