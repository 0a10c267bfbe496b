/*
 * Holds one token string as protostuff field 1, read and written through a getter and setter, with
 * toString; each method is wrapped in TraceWeaver.i and TraceWeaver.o calls sharing a number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyIntegralReq {

    /**
     * No check is made on the value, so null and empty strings are stored as given.
     */
    @Tag(1)
    private String token;

    public MyIntegralReq() {
        TraceWeaver.i(42688);
        TraceWeaver.o(42688);
    }

    public String getToken() {
        TraceWeaver.i(42692);
        String token = this.token;
        TraceWeaver.o(42692);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(42700);
        this.token = token;
        TraceWeaver.o(42700);
    }

    @Override
    public String toString() {
        TraceWeaver.i(42707);
        String result = "MyIntegralReq{token='" + this.token + "'}";
        TraceWeaver.o(42707);
        return result;
    }
}
