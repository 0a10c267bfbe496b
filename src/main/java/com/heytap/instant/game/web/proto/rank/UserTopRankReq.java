/*
 * Request that carries only a user token for the top-rank query, serialized by protostuff under
 * field number 1.
 */
package com.heytap.instant.game.web.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserTopRankReq {

    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(64123);
        this.token = token;
        TraceWeaver.o(64123);
    }

    public UserTopRankReq() {
        TraceWeaver.i(64119);
        TraceWeaver.o(64119);
    }

    public String getToken() {
        TraceWeaver.i(64121);
        String token = this.token;
        TraceWeaver.o(64121);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64124);
        // The full token appears in this output, so any log of the string includes it.
        String string = "UserTopRankReq{" +
                "token='" + this.token + '\'' +
                '}';
        TraceWeaver.o(64124);
        return string;
    }
}
