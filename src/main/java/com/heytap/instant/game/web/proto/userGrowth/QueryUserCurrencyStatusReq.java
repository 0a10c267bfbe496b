/*
 * Request object holding a single token under protostuff tag 1, with a traced getter, setter and
 * toString.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryUserCurrencyStatusReq {

    @Tag(1)
    private String token;

    /**
     * Sets nothing, leaving the token null until setToken is called.
     */
    public QueryUserCurrencyStatusReq() {
        TraceWeaver.i(60110);
        TraceWeaver.o(60110);
    }

    public String getToken() {
        TraceWeaver.i(60113);
        String token = this.token;
        TraceWeaver.o(60113);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(60114);
        this.token = token;
        TraceWeaver.o(60114);
    }

    @Override
    public String toString() {
        TraceWeaver.i(60115);
        // Prints the token in single quotes, so an empty token shows as '' and a null one as
        // 'null'.
        String result = "QueryUserCurrencyStatusReq{token='" + this.token + "'" + '}';
        TraceWeaver.o(60115);
        return result;
    }


}
