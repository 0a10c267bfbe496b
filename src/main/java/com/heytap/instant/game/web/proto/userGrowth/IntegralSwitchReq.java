/*
 * Request carrying one token on top of BaseReq. Besides the traced accessors, it builds a signing
 * string from the token and a toString that appends the BaseReq text.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.heytap.instant.game.web.proto.BaseReq;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 查询用户是否打开积分开关请求对象
 */
public class IntegralSwitchReq extends BaseReq {
    @Tag(1)
    private String token;

    public String getSignContent() {
        TraceWeaver.i(57638);
        // A null token signs as an empty value: token abc gives token=abc, while null gives
        // token=, unlike toString, which shows null.
        String signContent = "token=" + (this.token == null ? "" : this.token);
        TraceWeaver.o(57638);
        return signContent;
    }

    public void setToken(String token) {
        TraceWeaver.i(57635);
        this.token = token;
        TraceWeaver.o(57635);
    }

    public String getToken() {
        TraceWeaver.i(57631);
        String token = this.token;
        TraceWeaver.o(57631);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57647);
        String result = "IntegralSwitchReq{token='" + this.token + "'" + '}' + " " + super.toString();
        TraceWeaver.o(57647);
        return result;
    }

    public IntegralSwitchReq() {
        TraceWeaver.i(57624);
        TraceWeaver.o(57624);
    }
}
