package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.LoginSdkSwitch;

import logging.Logger;

import account.AccountManager;
import account.AccountService;
import account.LoginHelper2;

import login.LoginCallback;

import accountapi.AccountProvider;

import provider.ServiceProvider;

import app.instance.ServiceHolder;
public class DoLogin implements IJsApiSupport {

    private static Boolean isReloadWebView = true;

    @Override
    public Object execute(Context context, String data) {
        boolean isLogin = false;
        if (LoginSdkSwitch.isEnabled()) {
            isLogin = LoginHelper2.isLogin();
        } else {
            try {
                isLogin = ServiceProvider.get(AccountProvider.class).isLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.debug("common_js_interface", "reloadUrl：" + data);
        if (!isLogin) {
            AccountManager.login(new LoginCallback() {
                @Override
                public void onSuccess(SignInAccount result) {
                    Logger.debug("common_js_interface", "reloadUrl：" + data);
                    setIsReloadWebView(! "false".equals(data));
                    try {
                        ServiceHolder.getInstance(AccountService.class).onLoginSuccess();
                    } catch (Exception e) {
                        Logger.debug("common_js_interface", "reloadUrl： Exception" );
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    ServiceHolder.getInstance(AccountService.class).onLoginFailed(errorMsg);
                }
            });
        }
        return null;
    }

    public static Boolean getIsReloadWebView() {
        return isReloadWebView;
    }

    public static void setIsReloadWebView(Boolean isReloadWebView) {
        DoLogin.isReloadWebView = isReloadWebView;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
