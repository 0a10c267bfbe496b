/*
 * Reports as a JSON boolean whether NightModeUtils finds the caller's Context in night mode. The
 * data argument is ignored, and the moduleName overload delegates to JsApiExecutor.run.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import nightmode.NightModeUtils;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import jsapi.JsApiResult;

public class IsNightMode implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        return JsApiResult.toJsonValue(NightModeUtils.isNightMode(context));
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
