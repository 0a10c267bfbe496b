/*
 * Starts an account login from the page when the user is not signed in, and records whether the
 * web view should reload afterwards. The sign-in check uses LoginHelper when LoginSdkSwitch is
 * enabled and the AccountProvider service otherwise. Any exception from the service is treated as
 * not logged in. The method always returns null, and the login outcome arrives later through the
 * SignInCallback.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.LoginSdkSwitch;

import logging.Logger;

import account.AccountManager2;
import app.account.UserSession;
import app.account.LoginHelper;

import account.SignInCallback;

import accountapi.AccountProvider;

import provider.ServiceProvider;

import app.instance.ServiceHolder;
public class DoLogin implements IJsApiSupport {

    /**
     * Shared by every DoLogin instance and read through getIsReloadWebView. It starts as true and
     * changes only after a successful login.
     */
    private static Boolean isReloadWebView = true;

    @Override
    public Object execute(Context context, String data) {
        boolean isLogin = false;
        if (LoginSdkSwitch.isEnabled()) {
            isLogin = LoginHelper.isUserLoggedIn();
        } else {
            try {
                isLogin = ServiceProvider.get(AccountProvider.class).isLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.debug("common_js_interface", "reloadUrl：" + data);
        // When the user is already logged in, nothing happens and the flag keeps its last value.
        if (!isLogin) {
            AccountManager2.loginUCenter(new SignInCallback() {
                @Override
                public void onSuccess(SignInAccount result) {
                    Logger.debug("common_js_interface", "reloadUrl：" + data);
                    // Only the exact string "false" turns reloading off: "false" stores false,
                    // while "true", "" or null stores true.
                    setIsReloadWebView(! "false".equals(data));
                    try {
                        // The session check runs after the flag is set, and any failure in it is
                        // logged and swallowed so that the callback never throws.
                        ServiceHolder.getInstance(UserSession.class).checkSession();
                    } catch (Exception e) {
                        Logger.debug("common_js_interface", "reloadUrl： Exception" );
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    // On failure, the error message is passed to the UserSession's
                    // setPlatformToken.
                    ServiceHolder.getInstance(UserSession.class).setPlatformToken(errorMsg);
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
