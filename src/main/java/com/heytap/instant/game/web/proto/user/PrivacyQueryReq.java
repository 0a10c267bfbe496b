/*
 * Request message with the same two fields as PrivacyDeleteReq, a token and an openId under
 * protostuff tags 1 and 2, exposed through setters, getters and toString.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrivacyQueryReq {
    /**
     * user token
     */
    @Tag(1)
    private String token;

    /**
     * user openId
     */
    @Tag(2)
    private String openId;

    /**
     * The value is stored as given; nothing here validates or trims it.
     */
    public void setOpenId(String openId) {
        TraceWeaver.i(63395);
        this.openId = openId;
        TraceWeaver.o(63395);
    }

    public void setToken(String token) {
        TraceWeaver.i(63392);
        this.token = token;
        TraceWeaver.o(63392);
    }

    public PrivacyQueryReq() {
        TraceWeaver.i(63390);
        TraceWeaver.o(63390);
    }

    public String getOpenId() {
        TraceWeaver.i(63394);
        String openId = this.openId;
        TraceWeaver.o(63394);
        return openId;
    }

    public String getToken() {
        TraceWeaver.i(63391);
        String token = this.token;
        TraceWeaver.o(63391);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63396);
        // A request with only openId o1 set prints PrivacyQueryReq{token='null', openId='o1'}.
        String result = "PrivacyQueryReq{token='" + this.token + "', openId='" + this.openId + "'}";
        TraceWeaver.o(63396);
        return result;
    }
}
