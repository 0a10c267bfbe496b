/*
 * Reloads the page in the bridge's WebView by running a JavaScript location.reload through
 * loadUrl. The call is posted to the UI thread, as Android requires for WebView access, so the
 * method returns null before the reload happens. Any exception on that thread is printed and
 * dropped.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.ThreadUtils;

public class Reload implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ISCBridge.getInstance().getWebView().loadUrl("javascript:window.location.reload(true)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
