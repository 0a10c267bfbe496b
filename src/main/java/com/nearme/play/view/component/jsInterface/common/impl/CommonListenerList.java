/*
 * Returns the listener names registered in the CommonJsInterfaces singleton as a JSON array
 * string. The data argument is ignored.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.CommonJsInterfaces;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import jsapi.JsApiResult;

public class CommonListenerList implements IJsApiSupport {
    @Override
    public String execute(Context context, String data) {
        // The array holds whatever names are registered when the call runs, so an empty registry
        // gives an empty array.
        return JsApiResult.arrayToJsonString(CommonJsInterfaces.getInstance().getListenerNames());
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
