/*
 * Reports the method names held by the CommonJsInterfaces singleton as a JSON array string, so a
 * page can see which calls it may make. The callback form passes this object, param and callback
 * to JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.CommonJsInterfaces;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import jsapi.JsApiResult;

public class CommonMethodList implements IJsApiSupport {

    @Override
    public String execute(Context context, String param) {
        TraceWeaver.i(85507);
        // The singleton is queried again on every call and param is not used, so the array
        // reflects whatever the singleton returns at that moment.
        String args = JsApiResult.arrayToJsonString(CommonJsInterfaces.getInstance().getMethodNames());
        TraceWeaver.o(85507);
        return args;
    }

    public CommonMethodList() {
        TraceWeaver.i(85505);
        TraceWeaver.o(85505);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
