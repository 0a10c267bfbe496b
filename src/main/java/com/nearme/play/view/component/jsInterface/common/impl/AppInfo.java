package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.app.App;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import jsresponse.ResponseHelper;

public class AppInfo implements IJsApiSupport {
    @Override
    public Object execute(Context context, String data) {
        return ResponseHelper.wrapPackageName(App.getInstance().getPackageName());
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiDispatcher.dispatch(this, context, data, moduleName);
    }
}
