/*
 * Request object holding a single token under protostuff tag 1, exposed through a traced setter,
 * getter and toString.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 用户等级福利请求对象
 */
public class UserLevelWelfareReq {

    /**
     * Changing tag 1 would stop previously encoded requests from mapping their token back to this
     * field.
     */
    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(64325);
        this.token = token;
        TraceWeaver.o(64325);
    }

    public String getToken() {
        TraceWeaver.i(64323);
        String token = this.token;
        TraceWeaver.o(64323);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64327);
        // A null token is printed as 'null' between the quotes.
        String result = "UserLevelWelfareReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(64327);
        return result;
    }

    public UserLevelWelfareReq() {
        TraceWeaver.i(64320);
        TraceWeaver.o(64320);
    }
}
