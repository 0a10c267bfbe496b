/*
 * Returns a token string wrapped by JsApiResult.toJsonValue, and picks its source by process. The
 * main process reads AccountFacade.getUserId(), and any other process asks the AccountProvider
 * held in InstanceCache.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import app.service.InstanceCache;

import accountapi.AccountProvider;

import jsapi.JsApiResult;

import app.account.AccountFacade;

public class RefreshToken implements IJsApiSupport {

    public RefreshToken() {
        TraceWeaver.i(85933);
        TraceWeaver.o(85933);
    }

    @Override
    public Object execute(Context context, String sParams) {
        TraceWeaver.i(85935);
        // Starts empty so that a failed provider lookup or a missing value still yields a result.
        String token = "";
        if (ProcessNameHelper.isMainProcessFlag()) {
            token = AccountFacade.getUserId();
        } else {
            // Any exception from fetching or calling the provider is printed and resets the token
            // to "", so callers never see the error.
            try {
                token = InstanceCache.getProvider(AccountProvider.class).getToken();
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        // TextUtils.isEmpty also treats null as empty, so a null token from either source is
        // returned as "" and the wrapped value is never null.
        if (TextUtils.isEmpty(token)) {
            Object object = JsApiResult.toJsonValue("");
            TraceWeaver.o(85935);
            return object;
        } else {
            Object object = JsApiResult.toJsonValue(token);
            TraceWeaver.o(85935);
            return object;
        }
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
