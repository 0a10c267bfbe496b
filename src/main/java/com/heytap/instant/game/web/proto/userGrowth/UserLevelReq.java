/*
 * Request object holding one token under protostuff tag 1. The constructor, each accessor and
 * toString are bracketed by TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 查询用户等级请求对象
 */
public class UserLevelReq  {

    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(46152);
        this.token = token;
        TraceWeaver.o(46152);
    }

    public String getToken() {
        TraceWeaver.i(46144);
        String token = this.token;
        TraceWeaver.o(46144);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46156);
        // The token is quoted in the output, and a null token shows as 'null'.
        String result = "UserLevelReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(46156);
        return result;
    }

    public UserLevelReq() {
        TraceWeaver.i(46139);
        TraceWeaver.o(46139);
    }
}
