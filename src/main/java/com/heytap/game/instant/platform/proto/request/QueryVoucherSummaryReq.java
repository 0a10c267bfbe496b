/*
 * Holds one token string as protostuff field 1, with a getter, setter and toString whose bodies
 * each sit between TraceWeaver.i and TraceWeaver.o calls on a shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QueryVoucherSummaryReq {

    @Tag(1)
    private String token;

    public QueryVoucherSummaryReq() {
        TraceWeaver.i(67062);
        TraceWeaver.o(67062);
    }

    public String getToken() {
        TraceWeaver.i(67063);
        String token = this.token;
        TraceWeaver.o(67063);
        return token;
    }

    /**
     * Stores the argument unchanged, with no check for null or empty.
     */
    public void setToken(String token) {
        TraceWeaver.i(67064);
        this.token = token;
        TraceWeaver.o(67064);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67065);
        String result = "QueryAdvertisingVoucherPageReq{token='" + this.token + "'}";
        TraceWeaver.o(67065);
        return result;
    }
}
