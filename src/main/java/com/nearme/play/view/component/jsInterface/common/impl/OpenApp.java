/*
 * Launches the app whose package name is the data string, using the package manager's launch
 * intent.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.content.Intent;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import logging.Logger;

public class OpenApp implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        Intent launchIntent;
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(data);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. That case only logs a debug message, and the method returns null
        // either way.
        if (launchIntent != null) {
            context.startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            Logger.debug("common_js_interface", "app open failed");
        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
