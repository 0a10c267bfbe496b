/*
 * Gives each request bean a biz key and a creation timestamp when it is constructed. It signs the
 * bean on demand by hashing the request's parameter string with a "key=" pair appended. Subclasses
 * pass themselves to sign() once their own fields are set, since the signature covers whatever
 * ParamSerializer outputs for the object at that moment.
 */
package com.platform.account.net.netrequest.bean;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;
import com.platform.account.net.utils.AppInfoUtils;
import com.platform.account.net.utils.BizKeyUtils;
import com.platform.account.net.utils.HashUtils;
import com.platform.account.net.utils.ParamSerializer;

import signing.SignExcluded;

/**
 * the base class for setting some common params for network request
 * @param <Request> the concrete request type
 */
public abstract class BaseRequest<Request extends BaseRequest<Request>> {

    @SignExcluded
    private String sign;

    @SignExcluded
    private static final String ADD = "&";

    private final String bizk;

    private final long timestamp;

    protected BaseRequest() {
        TraceWeaver.i(30530);
        // The configured key is used only when a config exists and its key is non-empty; otherwise
        // one is built from the context.
        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRequestBizKey())) {
            this.bizk = BizKeyUtils.buildBizKey(AppContext.getContext(), AppInfoUtils.getBizKeyParam());
        } else {
            this.bizk = AppContext.getAppConfig().getRequestBizKey();
        }
        // Fixed at construction; sign() does not refresh it.
        this.timestamp = System.currentTimeMillis();
        TraceWeaver.o(30530);
    }

    private String signAddKey(String str) {
        String str2;
        TraceWeaver.i(30536);
        // With sign key K, "a=1" gives "a=1&key=K", "a=1&" gives "a=1&key=K", and "" gives
        // "key=K".
        if (TextUtils.isEmpty(str) || str.endsWith(ADD)) {
            str2 = str;
        } else {
            str2 = str + ADD;
        }
        String str3 = str2 + "key=" + AppInfoUtils.getSignKey();
        TraceWeaver.o(30536);
        return str3;
    }

    public void sign(Request request) {
        TraceWeaver.i(30533);
        this.sign = HashUtils.hash(signAddKey(ParamSerializer.toParamString(request)));
        TraceWeaver.o(30533);
    }

    public String getBizk() {
        TraceWeaver.i(30539);
        String str = this.bizk;
        TraceWeaver.o(30539);
        return str;
    }

    public long getTimestamp() {
        TraceWeaver.i(30538);
        long j = this.timestamp;
        TraceWeaver.o(30538);
        return j;
    }

    public String getSign() {
        TraceWeaver.i(30544);
        String str = this.sign;
        TraceWeaver.o(30544);
        return str;
    }
}
