package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import clipboard.ClipboardUtils;

public class CopyText implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        ClipboardUtils.copyText(data);
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiDispatcher.dispatch(this, context, data, moduleName);
    }
}
