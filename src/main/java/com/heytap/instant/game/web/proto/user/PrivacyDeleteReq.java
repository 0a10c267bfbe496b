/*
 * Request message that pairs a user token with an openId under protostuff tags 1 and 2, with
 * setters, getters and a toString that prints both.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrivacyDeleteReq {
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
     * Nothing here ties openId to token; both are stored exactly as given, including null.
     */
    public void setOpenId(String openId) {
        TraceWeaver.i(70355);
        this.openId = openId;
        TraceWeaver.o(70355);
    }

    public void setToken(String token) {
        TraceWeaver.i(70351);
        this.token = token;
        TraceWeaver.o(70351);
    }

    public PrivacyDeleteReq() {
        TraceWeaver.i(70348);
        TraceWeaver.o(70348);
    }

    public String getOpenId() {
        TraceWeaver.i(70353);
        String openId = this.openId;
        TraceWeaver.o(70353);
        return openId;
    }

    public String getToken() {
        TraceWeaver.i(70349);
        String token = this.token;
        TraceWeaver.o(70349);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70358);
        // Both values are quoted. For example, token t and openId o give
        // PrivacyDeleteReq{token='t', openId='o'}.
        String result = "PrivacyDeleteReq{token='" + this.token + "', openId='" + this.openId + "'}";
        TraceWeaver.o(70358);
        return result;
    }
}
