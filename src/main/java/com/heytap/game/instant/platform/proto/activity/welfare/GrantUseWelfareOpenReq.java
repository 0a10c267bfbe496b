/*
 * Pairs an oppoToken string with a Long welfareId in a protostuff request. Its fields, tag numbers
 * and accessors match GrantWelfareOpenReq one for one; only the class name, the TraceWeaver ids
 * and the toString label differ.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GrantUseWelfareOpenReq {
     
    @Tag(1)
   private String oppoToken;
    
    /**
     * welfareId is boxed, so an id that is never set stays null rather than 0.
     */
    @Tag(2)
   private Long welfareId;

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(60657);
        this.oppoToken = oppoToken;
        TraceWeaver.o(60657);
    }

    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(60664);
        this.welfareId = welfareId;
        TraceWeaver.o(60664);
    }

    public GrantUseWelfareOpenReq() {
        TraceWeaver.i(60650);
        TraceWeaver.o(60650);
    }

    public String getOppoToken() {
        TraceWeaver.i(60654);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(60654);
        return oppoToken;
    }

    public Long getWelfareId() {
        TraceWeaver.i(60661);
        Long welfareId = this.welfareId;
        TraceWeaver.o(60661);
        return welfareId;
    }

    @Override  

    public String toString() {
        TraceWeaver.i(60667);
        // oppoToken is wrapped in quotes and welfareId is not, so an empty object prints
        // oppoToken='null' and welfareId=null.
        String result = "GrantUseWelfareOpenReq{oppoToken='" + this.oppoToken + "', welfareId=" + this.welfareId + "}";
        TraceWeaver.o(60667);
        return result;
    }
}
