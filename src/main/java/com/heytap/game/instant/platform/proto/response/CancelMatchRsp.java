/*
 * Carries the result of cancelling a match as a protostuff message: a status string, the match id
 * and a numeric code. Both constructors set code to 0, so a response that never calls setCode
 * reports 0 rather than null. Each method runs its body between a TraceWeaver.i and a
 * TraceWeaver.o call that share one id.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CancelMatchRsp {

    /**
     * Protostuff matches fields by these tag numbers, not by name, so renumbering 1 to 3 breaks
     * decoding of payloads written with the old numbers.
     */
    @Tag(1)
    private String cancelStatus;
    @Tag(2)
    private String matchId;
    /**
     * response code, 0 by default
     */
    @Tag(3)
    private Integer code;

    public CancelMatchRsp() {
        TraceWeaver.i(50702);
        this.code = 0;
        TraceWeaver.o(50702);
    }

    public void setCancelStatus(String cancelStatus) {
        TraceWeaver.i(50675);
        this.cancelStatus = cancelStatus;
        TraceWeaver.o(50675);
    }

    /**
     * Passing null replaces the default 0, and getCode then returns null.
     */
    public void setCode(Integer code) {
        TraceWeaver.i(50696);
        this.code = code;
        TraceWeaver.o(50696);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(50682);
        this.matchId = matchId;
        TraceWeaver.o(50682);
    }

    public CancelMatchRsp(String cancelStatus, String matchId) {
        TraceWeaver.i(50704);
        this.code = 0;
        this.cancelStatus = cancelStatus;
        this.matchId = matchId;
        TraceWeaver.o(50704);
    }

    public String getCancelStatus() {
        TraceWeaver.i(50669);
        String cancelStatus = this.cancelStatus;
        TraceWeaver.o(50669);
        return cancelStatus;
    }

    public Integer getCode() {
        TraceWeaver.i(50693);
        Integer code = this.code;
        TraceWeaver.o(50693);
        return code;
    }

    public String getMatchId() {
        TraceWeaver.i(50687);
        String matchId = this.matchId;
        TraceWeaver.o(50687);
        return matchId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50709);
        // Only cancelStatus and matchId are printed, so code never shows up in this text.
        String s = "CancelMatchRsp{cancelStatus='" + this.cancelStatus + "', matchId='" + this.matchId + "'}";
        TraceWeaver.o(50709);
        return s;
    }
}
