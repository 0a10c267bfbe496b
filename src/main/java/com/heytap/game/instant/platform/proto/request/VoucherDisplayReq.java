/*
 * Holds one token string as protostuff field 1, with a getter, setter and toString each bracketed
 * by TraceWeaver.i and TraceWeaver.o calls on a shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VoucherDisplayReq {

    @Tag(1)
    private String token;

    public VoucherDisplayReq() {
        TraceWeaver.i(53355);
        TraceWeaver.o(53355);
    }

    public String getToken() {
        TraceWeaver.i(53359);
        String token = this.token;
        TraceWeaver.o(53359);
        return token;
    }

    /**
     * Overwrites any earlier token, so the last setToken call wins.
     */
    public void setToken(String token) {
        TraceWeaver.i(53363);
        this.token = token;
        TraceWeaver.o(53363);
    }

    @Override
    public String toString() {
        TraceWeaver.i(53364);
        String result = "VoucherDisplayReq{token='" + this.token + "'}";
        TraceWeaver.o(53364);
        return result;
    }
}
