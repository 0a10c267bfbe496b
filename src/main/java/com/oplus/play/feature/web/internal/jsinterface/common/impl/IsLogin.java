/*
 * Reports whether the user is logged in as a JSON boolean, reading LoginHelper in the main process
 * and the AccountProvider from InstanceCache in other processes. The callback form uses
 * JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import app.account.LoginHelper;
import jsapi.JsApiResult;
import app.service.InstanceCache;

import accountapi.AccountProvider;

public class IsLogin implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85810);
        boolean isLoginIn;
        if (ProcessNameHelper.isMainProcessFlag()) {
            isLoginIn = LoginHelper.isUserLoggedIn();
        } else {
            // Any exception from the lookup or the provider, including one from a null provider,
            // leads to false rather than an error reaching the page.
            try {
                AccountProvider accountService = InstanceCache.getProvider(AccountProvider.class);
                isLoginIn = accountService.isLogin();
            } catch (Exception e) {
                e.printStackTrace();
                JsApiResult.toJsonValue("");
                isLoginIn = false;
            }
        }

        Object result = JsApiResult.toJsonValue(isLoginIn);
        TraceWeaver.o(85810);
        return result;
    }

    public IsLogin() {
        TraceWeaver.i(85809);
        TraceWeaver.o(85809);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
