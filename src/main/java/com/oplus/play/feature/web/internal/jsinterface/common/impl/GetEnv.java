/*
 * Tells a page which environment it runs in by returning the fixed value "gameHall" through
 * JsApiResult.toJsonValue, ignoring param. The callback form uses JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import jsapi.JsApiResult;

/**
 * 获取运行环境
 *
 */
public class GetEnv implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85741);
        // The value is constant, so every call gets the same answer.
        Object result = JsApiResult.toJsonValue("gameHall");
        TraceWeaver.o(85741);
        return result;
    }

    public GetEnv() {
        TraceWeaver.i(85737);
        TraceWeaver.o(85737);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
