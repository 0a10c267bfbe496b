package com.nearme.play.view.component.jsInterface.common.impl;

import nightmode.NightModeUtils;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import jsresponse.ResponseHelper;

public class IsNightMode implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        return ResponseHelper.wrap(NightModeUtils.isNightMode(context));
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
