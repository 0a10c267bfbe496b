/*
 * Holds one token string as protostuff field 1; each accessor and toString wraps its work in
 * TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserVipInfoReq {

    /**
     * While unset this field is null, and toString shows it as token='null'.
     */
    @Tag(1)
    private String token;

    public UserVipInfoReq() {
        TraceWeaver.i(67723);
        TraceWeaver.o(67723);
    }

    public String getToken() {
        TraceWeaver.i(67724);
        String token = this.token;
        TraceWeaver.o(67724);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(67725);
        this.token = token;
        TraceWeaver.o(67725);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67726);
        String result = "UserVipInfoReq{token='" + this.token + "'}";
        TraceWeaver.o(67726);
        return result;
    }
}
