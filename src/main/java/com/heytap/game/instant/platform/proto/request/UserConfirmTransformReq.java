/*
 * Holds one token string as protostuff field 1, with a getter, setter and toString that each run
 * between paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserConfirmTransformReq {

    @Tag(1)
    private String token;

    public UserConfirmTransformReq() {
        TraceWeaver.i(67083);
        TraceWeaver.o(67083);
    }

    /**
     * Returns the stored token as is, or null if setToken was never called.
     */
    public String getToken() {
        TraceWeaver.i(67084);
        String token = this.token;
        TraceWeaver.o(67084);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(67085);
        this.token = token;
        TraceWeaver.o(67085);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67086);
        String result = "UserConfirmTransformReq{token='" + this.token + "'}";
        TraceWeaver.o(67086);
        return result;
    }
}
