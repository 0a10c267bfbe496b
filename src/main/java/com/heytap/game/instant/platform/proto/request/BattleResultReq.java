/*
 * Wraps a single battleId string for protostuff under tag 1. A new instance holds null until
 * setBattleId is called, and getBattleId returns that null unchanged.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BattleResultReq {
    @Tag(1)
    private String battleId;

    public void setBattleId(String battleId) {
        TraceWeaver.i(62094);
        this.battleId = battleId;
        TraceWeaver.o(62094);
    }

    public BattleResultReq() {
        TraceWeaver.i(62090);
        TraceWeaver.o(62090);
    }

    public String getBattleId() {
        TraceWeaver.i(62093);
        String battleId = this.battleId;
        TraceWeaver.o(62093);
        return battleId;
    }

    /**
     * A null battleId prints as battleId='null'.
     */
    public String toString() {
        TraceWeaver.i(62096);
        String result = "BattleResultReq{battleId='" + this.battleId + "'}";
        TraceWeaver.o(62096);
        return result;
    }
}
