/*
 * Returns the account token as a JSON value. It reads from AccountManager2 when LoginSdkSwitch is
 * enabled and from the AccountProvider service otherwise.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.LoginSdkSwitch;

import jsapi.JsApiResult;

import account.AccountManager2;

import accountapi.AccountProvider;

import provider.ServiceProvider;

public class RefreshToken implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        String token = "";
        if (LoginSdkSwitch.isEnabled()) {
            token = AccountManager2.getToken();
        } else {
            try {
                token = ServiceProvider.get(AccountProvider.class).getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // TextUtils.isEmpty also treats null as empty, so a missing token and a swallowed provider
        // exception both reach the page as an empty string value.
        if (TextUtils.isEmpty(token))
            return JsApiResult.toJsonValue("");
        else
            return JsApiResult.toJsonValue(token);
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
