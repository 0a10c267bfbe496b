/*
 * Reports as a JSON boolean whether the user is logged in. It asks LoginHelper when LoginSdkSwitch
 * is enabled and the AccountProvider service otherwise.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.LoginSdkSwitch;

import jsapi.JsApiResult;

import app.account.LoginHelper;

import accountapi.AccountProvider;

import provider.ServiceProvider;

public class IsLogin implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        boolean isLogin = false;
        if (LoginSdkSwitch.isEnabled()) {
            isLogin = LoginHelper.isUserLoggedIn();
        } else {
            // Any exception from looking up or calling the service is printed, and the answer
            // stays false.
            try {
                isLogin = ServiceProvider.get(AccountProvider.class).isLogin();
            } catch (Exception e) {
                e.printStackTrace();
                JsApiResult.toJsonValue("");
            }
        }
        return JsApiResult.toJsonValue(isLogin);
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
