/*
 * Answers an app-info request by passing the running app's package name, taken from the App
 * singleton rather than the caller's Context, to JsApiResult.getAppInfo. The moduleName overload
 * hands this object to JsApiExecutor.run instead.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.app.App;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import jsapi.JsApiResult;

public class AppInfo implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        return JsApiResult.getAppInfo(App.getInstance().getPackageName());
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
