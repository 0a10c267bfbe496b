/*
 * Request message that adds a versionId string and a modeType to the token and openId pair of the
 * other privacy requests, under protostuff tags 1 to 4. modeType is a boxed Integer rather than an
 * int, so an unset value stays null instead of 0 and can be told apart from an explicit 0.
 * toString prints the strings quoted and modeType bare.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrivacyReq {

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
     * VERSION ID
     */
    @Tag(3)
    private String versionId;


    /**
     * mode type
     */
    @Tag(4)
    private Integer modeType;


    /**
     * Accepts null, which clears a previously set mode.
     */
    public void setModeType(Integer modeType) {
        TraceWeaver.i(60020);
        this.modeType = modeType;
        TraceWeaver.o(60020);
    }

    public void setOpenId(String openId) {
        TraceWeaver.i(60011);
        this.openId = openId;
        TraceWeaver.o(60011);
    }

    public void setToken(String token) {
        TraceWeaver.i(60008);
        this.token = token;
        TraceWeaver.o(60008);
    }

    public void setVersionId(String versionId) {
        TraceWeaver.i(60014);
        this.versionId = versionId;
        TraceWeaver.o(60014);
    }

    public PrivacyReq() {
        TraceWeaver.i(60005);
        TraceWeaver.o(60005);
    }

    /**
     * This may return null; unboxing the result into an int without a null check throws
     * NullPointerException.
     */
    public Integer getModeType() {
        TraceWeaver.i(60016);
        Integer modeType = this.modeType;
        TraceWeaver.o(60016);
        return modeType;
    }

    public String getOpenId() {
        TraceWeaver.i(60009);
        String openId = this.openId;
        TraceWeaver.o(60009);
        return openId;
    }

    public String getToken() {
        TraceWeaver.i(60007);
        String token = this.token;
        TraceWeaver.o(60007);
        return token;
    }

    public String getVersionId() {
        TraceWeaver.i(60012);
        String versionId = this.versionId;
        TraceWeaver.o(60012);
        return versionId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60021);
        // With token t, openId o, versionId v2 and no modeType this gives PrivacyReq{token='t',
        // openId='o', versionId='v2', modeType=null}.
        String result = "PrivacyReq{token='" + this.token + "', openId='" + this.openId + "', versionId='" + this.versionId + "', modeType=" + this.modeType + '}';
        TraceWeaver.o(60021);
        return result;
    }
}
