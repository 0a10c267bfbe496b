/*
 * Closes the page that hosts the caller by finishing its Context as an Activity, and reports the
 * outcome to the page as a JSON boolean.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import jsapi.JsApiResult;

public class ClosePage implements IJsApiSupport {

    @Override
    public Object execute(Context mContext, String data) {
        try {
            // A Context that is not an Activity throws ClassCastException here, and the catch
            // turns it into a false result so that it does not escape.
            Activity activity = (Activity) mContext;
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            return JsApiResult.toJsonValue(Boolean.FALSE);
        }
        return JsApiResult.toJsonValue(Boolean.TRUE);
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
