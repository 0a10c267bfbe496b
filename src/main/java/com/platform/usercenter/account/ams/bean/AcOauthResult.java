/*
 * Holds one OAuth authorization code, which the constructor sets and getAuthCode() reads back; the
 * class has no setter.
 */
package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class AcOauthResult {
    private String authCode;

    public AcOauthResult(String authCode) {
        TraceWeaver.i(34618);
        this.authCode = authCode;
        TraceWeaver.o(34618);
    }

    public String getAuthCode() {
        TraceWeaver.i(34624);
        String result = authCode;
        TraceWeaver.o(34624);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        TraceWeaver.i(34629);
        String acOauthResult = super.toString();
        TraceWeaver.o(34629);
        return acOauthResult;
    }
}
