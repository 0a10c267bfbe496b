/*
 * Sets the hosting Activity's title to the data string on the UI thread. For any other kind of
 * Context the call does nothing. It returns null without waiting for the title to change.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.ThreadUtils;

public class SetTitleBarText implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        if (context instanceof Activity) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).setTitle(data);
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
