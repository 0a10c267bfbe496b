package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import jsresponse.ResponseHelper;

public class ClosePage implements IJsApiSupport {

    @Override
    public Object execute(Context mContext, String data) {
        try {
            Activity activity = (Activity) mContext;
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseHelper.wrap(Boolean.FALSE);
        }
        return ResponseHelper.wrap(Boolean.TRUE);
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiDispatcher.dispatch(this, context, data, moduleName);
    }
}
