/*
 * Returns whether dark mode is on, as DarkModeUtils judges it for the given context, wrapped by
 * JsApiResult.toJsonValue. The param is not used, and the callback form goes through
 * JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import jsapi.JsApiResult;

import com.oplus.play.core.util.DarkModeUtils;
/**
 * 是否为暗黑模式
 *
 */
public class IsNightMode implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85826);
        // The caller's context is passed straight to DarkModeUtils.
        Object result = JsApiResult.toJsonValue(DarkModeUtils.isDarkMode(context));
        TraceWeaver.o(85826);
        return result;
    }

    public IsNightMode() {
        TraceWeaver.i(85823);
        TraceWeaver.o(85823);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
