/*
 * Shows the data string as a message through ToastUtils, posted with the Activity's runOnUiThread.
 * A Context that is not an Activity gets no message. This class shares its simple name with
 * android.widget.Toast, so code in this package must qualify the Android class.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.util.ToastUtils;

/**
 * <p>
 * 类介绍：提示
 * </p>
 */
public class Toast implements IJsApiSupport {


    @Override
    public Object execute(final Context context, String data) {

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(data);
                }
            });

        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
