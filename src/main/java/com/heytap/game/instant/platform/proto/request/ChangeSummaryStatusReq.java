/*
 * Pairs a battleId with a status string in a protostuff request under tags 1 and 2. Both fields
 * start as null and stay null unless their setters are called, since no other code shown writes
 * them.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ChangeSummaryStatusReq {
    @Tag(1)
    private String battleId;
    /**
     * Held as a String, so this class enforces no set of allowed status values.
     */
    @Tag(2)
    private String status;

    public void setBattleId(String battleId) {
        TraceWeaver.i(58462);
        this.battleId = battleId;
        TraceWeaver.o(58462);
    }

    public void setStatus(String status) {
        TraceWeaver.i(58466);
        this.status = status;
        TraceWeaver.o(58466);
    }

    public ChangeSummaryStatusReq() {
        TraceWeaver.i(58456);
        TraceWeaver.o(58456);
    }

    public String getBattleId() {
        TraceWeaver.i(58459);
        String battleId = this.battleId;
        TraceWeaver.o(58459);
        return battleId;
    }

    public String getStatus() {
        TraceWeaver.i(58464);
        String status = this.status;
        TraceWeaver.o(58464);
        return status;
    }

    /**
     * Quotes both values, so setting only battleId b7 gives ChangeSummaryStatusReq{battleId='b7',
     * status='null'}.
     */
    public String toString() {
        TraceWeaver.i(58468);
        String result = "ChangeSummaryStatusReq{battleId='" + this.battleId + "', status='" + this.status + "'}";
        TraceWeaver.o(58468);
        return result;
    }
}
