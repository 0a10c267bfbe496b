package com.nearme.play.view.component.jsInterface.common.impl;

import nightmode.NightModeUtils;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import jsresponse.ResponseHelper;

public class IsNightMode implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        return ResponseHelper.wrap(NightModeUtils.isNightMode(context));
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiDispatcher.dispatch(this, context, data, moduleName);
    }
}
