/*
 * Request message carrying a token string and an integer type under protostuff tags 1 and 2, with
 * matching setters, getters and a toString.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdressInfoReq {

    @Tag(1)
    private String token;

    /**
     * This is a primitive int, so a request that never sets it carries 0.
     */
    @Tag(2)
    private int type;

    public void setToken(String token) {
        TraceWeaver.i(55284);
        this.token = token;
        TraceWeaver.o(55284);
    }

    public void setType(int type) {
        TraceWeaver.i(55291);
        this.type = type;
        TraceWeaver.o(55291);
    }

    public AdressInfoReq() {
        TraceWeaver.i(55280);
        TraceWeaver.o(55280);
    }

    public String getToken() {
        TraceWeaver.i(55282);
        String token = this.token;
        TraceWeaver.o(55282);
        return token;
    }

    public int getType() {
        TraceWeaver.i(55288);
        int type = this.type;
        TraceWeaver.o(55288);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55295);
        // For token abc and type 2 this gives AdressInfoReq{token='abc', type=2}; a null token
        // prints as 'null'.
        String result = "AdressInfoReq{token='" + this.token + "', type=" + this.type + '}';
        TraceWeaver.o(55295);
        return result;
    }
}
