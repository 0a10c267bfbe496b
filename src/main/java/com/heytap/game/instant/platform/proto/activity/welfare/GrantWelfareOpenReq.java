/*
 * Carries an oppoToken string under tag 1 and a Long welfareId under tag 2 for protostuff. Both
 * are set through setters after construction and read back through getters, each wrapped in a
 * TraceWeaver.i/o pair sharing one id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GrantWelfareOpenReq {
     
    @Tag(1)
   private String oppoToken;
    
    @Tag(2)
   private Long welfareId;

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(67563);
        this.oppoToken = oppoToken;
        TraceWeaver.o(67563);
    }

    /**
     * The id is boxed, so leaving it unset keeps it null; unboxing it to long when it is null
     * throws NullPointerException.
     */
    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(67565);
        this.welfareId = welfareId;
        TraceWeaver.o(67565);
    }

    public GrantWelfareOpenReq() {
        TraceWeaver.i(67561);
        TraceWeaver.o(67561);
    }

    public String getOppoToken() {
        TraceWeaver.i(67562);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(67562);
        return oppoToken;
    }

    public Long getWelfareId() {
        TraceWeaver.i(67564);
        Long welfareId = this.welfareId;
        TraceWeaver.o(67564);
        return welfareId;
    }

    public String toString() {
        TraceWeaver.i(67566);
        // This overrides Object.toString without an @Override annotation. A null token prints
        // inside quotes as 'null', and a null id prints bare.
        String result = "GrantWelfareOpenReq{oppoToken='" + this.oppoToken + "', welfareId=" + this.welfareId + "}";
        TraceWeaver.o(67566);
        return result;
    }
}
