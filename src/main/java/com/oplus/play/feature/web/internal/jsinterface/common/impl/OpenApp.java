/*
 * Launches the app whose package name is passed in, using the package manager's launch intent, and
 * only logs when no such intent exists. It returns null either way.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;
import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import logging.Logger2;

/**
 * 打开指定包名的应用
 *
 */
public class OpenApp implements IJsApiSupport {

    @Override
    public Object execute(Context context, String packageName) {
        TraceWeaver.i(85857);
        Context mContext = context;
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which takes the logging branch instead of starting anything.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            mContext.startActivity(intent);
        } else {
            Logger2.debug("common_js_interface", "app open failed");
        }
        TraceWeaver.o(85857);
        return null;
    }

    public OpenApp() {
        TraceWeaver.i(85856);
        TraceWeaver.o(85856);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
