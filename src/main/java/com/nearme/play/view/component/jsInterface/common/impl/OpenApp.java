package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.content.Intent;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import logging.Logger;

public class OpenApp implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        Intent launchIntent;
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(data);
        if (launchIntent != null) {
            context.startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            Logger.debug("common_js_interface", "app open failed");
        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiDispatcher.dispatch(this, context, data, moduleName);
    }
}
