/*
 * Answers a web page's request for app details by passing the shared application's package name to
 * JsApiResult.getAppInfo. The three-argument execute hands this object, the parameter and the
 * callback name to JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import jsapi.JsApiResult;

/**
 * 返回当前应用的信息
 *
 */
public class AppInfo implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85461);
        // The param is not used, so the result depends only on the running application and not on
        // what the page sends.
        Object appInfo = JsApiResult.getAppInfo(BaseApp.getSharedBaseApp().getPackageName());
        TraceWeaver.o(85461);
        return appInfo;
    }

    public AppInfo() {
        TraceWeaver.i(85458);
        TraceWeaver.o(85458);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
