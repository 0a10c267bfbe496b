/*
 * Request object holding a single token string, encoded under protostuff tag 1, with traced
 * accessors and a toString for display.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 注销账号请求对象
 */
public class DropAccountReq {

    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(68086);
        this.token = token;
        TraceWeaver.o(68086);
    }

    public String getToken() {
        TraceWeaver.i(68085);
        String token = this.token;
        TraceWeaver.o(68085);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68087);
        // A null token prints as token='null', because string concatenation turns null into the
        // text null.
        String result = "DropAccountReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(68087);
        return result;
    }

    public DropAccountReq() {
        TraceWeaver.i(68084);
        TraceWeaver.o(68084);
    }
}
