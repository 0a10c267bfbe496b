/*
 * Carries a token and an int welfareId as a two-field protostuff request. It is filled through
 * setters after the no-argument constructor, and each accessor is wrapped in a TraceWeaver.i/o
 * pair sharing one id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GrantAmberMemberWelfareReq {
     
    @Tag(1)
   private String token;
    
    /**
     * welfareId is a primitive int here, unlike the Long in GrantWelfareOpenReq, so an unset id
     * reads as 0 rather than null.
     */
    @Tag(2)
   private int welfareId;

    public void setToken(String token) {
        TraceWeaver.i(66382);
        this.token = token;
        TraceWeaver.o(66382);
    }

    public void setWelfareId(int welfareId) {
        TraceWeaver.i(66384);
        this.welfareId = welfareId;
        TraceWeaver.o(66384);
    }

    public GrantAmberMemberWelfareReq() {
        TraceWeaver.i(66380);
        TraceWeaver.o(66380);
    }

    public String getToken() {
        TraceWeaver.i(66381);
        String token = this.token;
        TraceWeaver.o(66381);
        return token;
    }

    public int getWelfareId() {
        TraceWeaver.i(66383);
        int welfareId = this.welfareId;
        TraceWeaver.o(66383);
        return welfareId;
    }

    @Override  

    public String toString() {
        TraceWeaver.i(66385);
        String result = "GrantAmberMemberWelfareReq{token='" + this.token + "', welfareId=" + this.welfareId + "}";
        TraceWeaver.o(66385);
        return result;
    }
}
