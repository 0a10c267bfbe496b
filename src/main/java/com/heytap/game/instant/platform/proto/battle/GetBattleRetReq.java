/*
 * Request carrying a single battleId string under protostuff tag 1. Its accessors only store and
 * return that string between TraceWeaver.i and TraceWeaver.o calls that share an id.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GetBattleRetReq {
    @Tag(1)
    private String battleId;

    public GetBattleRetReq() {
        TraceWeaver.i(46797);
        TraceWeaver.o(46797);
    }

    public String getBattleId() {
        TraceWeaver.i(46801);
        String result = battleId;
        TraceWeaver.o(46801);
        return result;
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(46803);
        this.battleId = battleId;
        TraceWeaver.o(46803);
    }

    @Override
    public String toString() {
        TraceWeaver.i(46807);
        // A null battleId prints as 'null' inside the quotes.
        String result = "GetBattleRetReq{" +
                "battleId='" + battleId + '\'' +
                '}';
        TraceWeaver.o(46807);
        return result;
    }
}
