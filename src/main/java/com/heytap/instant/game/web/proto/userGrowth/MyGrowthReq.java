/*
 * Request object holding one token under protostuff tag 1, with a getter, setter and toString,
 * each bracketed by TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 查询用户游戏成长值请求对象
 */
public class MyGrowthReq {

    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(68108);
        this.token = token;
        TraceWeaver.o(68108);
    }

    public String getToken() {
        TraceWeaver.i(68107);
        String token = this.token;
        TraceWeaver.o(68107);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68109);
        // The token goes inside single quotes, and a null token appears as 'null'.
        String result = "MyGrowthReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(68109);
        return result;
    }

    public MyGrowthReq() {
        TraceWeaver.i(68106);
        TraceWeaver.o(68106);
    }
}
