/*
 * Handles a page's login request. It first checks login state, through LoginHelper in the main
 * process or through the AccountProvider from InstanceCache in other processes. When the user is
 * not logged in, a new SignInCallback is handed to AccountFacade.removeListener. The static
 * isReloadWebView flag is shared with other code through its getter and setter, and the callback's
 * onSuccess sets it from param. The method returns null at once and never waits for any callback.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import account.SignInCallback;

import app.account.AccountFacade;
import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;
import app.service.InstanceCache;

import accountapi.AccountProvider;

import logging.Logger2;

public class DoLogin implements IJsApiSupport {

    // 是否刷新WebView
    private static Boolean isReloadWebView;

    static {
        TraceWeaver.i(85725);
        // The flag is static and shared by every instance; it starts as TRUE here and is changed
        // only through setIsReloadWebView.
        isReloadWebView = Boolean.TRUE;
        TraceWeaver.o(85725);
    }

    public static void setIsReloadWebView(Boolean isReloadWebView) {
        TraceWeaver.i(85724);
        DoLogin.isReloadWebView = isReloadWebView;
        TraceWeaver.o(85724);
    }

    @Override
    public Object execute(final Context context, final String param) {
        TraceWeaver.i(85717);
        boolean isLoginIn;
        // Outside the main process any exception during lookup, including a null provider, counts
        // as not logged in.
        if (ProcessNameHelper.isMainProcessFlag()) {
            isLoginIn = LoginHelper.isUserLoggedIn();
        } else {
            try {
                AccountProvider accountService = InstanceCache.getProvider(AccountProvider.class);
                isLoginIn = accountService.isLogin();
            } catch (Exception e) {
                isLoginIn = false;
                e.printStackTrace();
            }

        }
        Logger2.debug("common_js_interface", "reloadUrl=" + param);
        // When the user is already logged in nothing further happens and null is returned.
        if (!isLoginIn) {
            AccountFacade.removeListener(new SignInCallback () {
                {
                    TraceWeaver.i(85562);
                    TraceWeaver.o(85562);
                }

                @Override
                public void onSuccess (SignInAccount signInAccount){
                    TraceWeaver.i(85563);
                    Logger2.debug("common_js_interface", "reloadUrl=" + param);
                    // Only the exact string "false" turns reloading off; null, "" or "FALSE" all
                    // set the flag to true.
                    setIsReloadWebView(!"false".equals(param));
                    try {
                        // A failure while checking the session is logged and swallowed so
                        // onSuccess still completes.
                        ServiceHolder.getInstance(UserSession.class).checkSession();
                    } catch (Exception e) {
                        Logger2.debug("common_js_interface", "reloadUrl() Exception");
                        e.printStackTrace();
                    }
                    TraceWeaver.o(85563);
                }
                @Override
                public void onFailed (String s){
                    TraceWeaver.i(85696);
                    // The string handed to onFailed is stored as the platform token on the
                    // UserSession.
                    ServiceHolder.getInstance(UserSession.class).setPlatformToken(s);
                    TraceWeaver.o(85696);
                }
            });
        }
        TraceWeaver.o(85717);
        return null;
    }

    public DoLogin() {
        TraceWeaver.i(85714);
        TraceWeaver.o(85714);
    }

    /**
     * Returns the shared static flag, TRUE unless a setter call has changed it.
     */
    public static Boolean getIsReloadWebView() {
        TraceWeaver.i(85723);
        TraceWeaver.o(85723);
        return isReloadWebView;
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }

}
