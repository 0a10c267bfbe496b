/*
 * Request message with the same shape as AdressInfoReq: a token string and an int type under
 * protostuff tags 1 and 2, plus setters, getters and toString.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AliPayInfoReq {

    @Tag(1)
    private String token;

    /**
     * This defaults to 0 when it is not set, since it is a primitive int.
     */
    @Tag(2)
    private int type;

    public void setToken(String token) {
        TraceWeaver.i(64250);
        this.token = token;
        TraceWeaver.o(64250);
    }

    public void setType(int type) {
        TraceWeaver.i(64254);
        this.type = type;
        TraceWeaver.o(64254);
    }

    public AliPayInfoReq() {
        TraceWeaver.i(64246);
        TraceWeaver.o(64246);
    }

    public String getToken() {
        TraceWeaver.i(64247);
        String token = this.token;
        TraceWeaver.o(64247);
        return token;
    }

    public int getType() {
        TraceWeaver.i(64251);
        int type = this.type;
        TraceWeaver.o(64251);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64256);
        // For token t1 and type 0 this yields AliPayInfoReq{token='t1', type=0}.
        String result = "AliPayInfoReq{token='" + this.token + "', type=" + this.type + '}';
        TraceWeaver.o(64256);
        return result;
    }
}
