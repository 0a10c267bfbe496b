/*
 * Puts the raw data string onto the clipboard through ClipboardUtils and returns null, so the page
 * gets no result value. The Context is not used.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import clipboard.ClipboardUtils;

public class CopyText implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        ClipboardUtils.copyText(data);
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
