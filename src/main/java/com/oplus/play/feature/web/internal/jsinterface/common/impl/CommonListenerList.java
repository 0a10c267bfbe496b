/*
 * Reports the listener names held by the CommonJsInterfaces singleton as a JSON array string, so a
 * page can see what the singleton exposes. The callback form passes this object, param and
 * callback to JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.CommonJsInterfaces;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import jsapi.JsApiResult;

public class CommonListenerList implements IJsApiSupport {

    @Override
    public String execute(Context context, String param) {
        TraceWeaver.i(85491);
        // The singleton is queried again on every call and param is not used, so the array
        // reflects whatever the singleton returns at that moment.
        String args = JsApiResult.arrayToJsonString(CommonJsInterfaces.getInstance().getListenerNames());
        TraceWeaver.o(85491);
        return args;
    }

    public CommonListenerList() {
        TraceWeaver.i(85490);
        TraceWeaver.o(85490);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
