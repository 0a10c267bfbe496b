/*
 * Wraps a single battleId string, tagged 1 for protostuff, with a traced setter, getter and
 * toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SummaryStatusReq {
    @Tag(1)
    private String battleId;




    public void setBattleId(String battleId) {
        TraceWeaver.i(53342);
        this.battleId = battleId;
        TraceWeaver.o(53342);
    }


    public SummaryStatusReq() {
        TraceWeaver.i(53336);
        TraceWeaver.o(53336);
    }

    public String getBattleId() {
        TraceWeaver.i(53338);
        String battleId = this.battleId;
        TraceWeaver.o(53338);
        return battleId;
    }


    @Override
    public String toString() {
        TraceWeaver.i(53346);
        // When battleId was never set, this prints SummaryStatusReq{battleId='null'}.
        String result = "SummaryStatusReq{battleId='" + this.battleId + "'}";
        TraceWeaver.o(53346);
        return result;
    }
}
