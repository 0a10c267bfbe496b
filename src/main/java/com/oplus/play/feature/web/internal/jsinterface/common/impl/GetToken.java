/*
 * Returns a login value to a web page as a JSON value. In the main process it reads
 * AccountFacade.getUserId, and in other processes the token from the AccountProvider found in
 * InstanceCache. A failed provider lookup, or a null or empty value, yields an empty string, so
 * the page never receives null.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import app.account.AccountFacade;
import jsapi.JsApiResult;
import app.service.InstanceCache;

import accountapi.AccountProvider;

/**
 * 获取登录态Token
 *
 */
public class GetToken implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85750);
        String token;
        if (ProcessNameHelper.isMainProcessFlag()) {
            token = AccountFacade.getUserId();
        } else {
            try {
                AccountProvider accountService = InstanceCache.getProvider(AccountProvider.class);
                token = accountService.getToken();
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }


        // TextUtils.isEmpty treats null and "" alike, so a null from either branch becomes
        // toJsonValue("") rather than a null value.
        if (TextUtils.isEmpty(token)) {
            Object result = JsApiResult.toJsonValue("");
            TraceWeaver.o(85750);
            return result;
        }
        Object result = JsApiResult.toJsonValue(token);
        TraceWeaver.o(85750);
        return result;
    }

    public GetToken() {
        TraceWeaver.i(85747);
        TraceWeaver.o(85747);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
