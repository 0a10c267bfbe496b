/*
 * Holds one camp's boxed campId, result and score, with a nested list of SettlementGamePlayer
 * entries, in the shape GameEndNotifyTeamBased collects.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class SettlementGameCamp {
    public Integer campId;

    public Integer battleRet;
    public Integer score;

    public List<SettlementGamePlayer> playerList;

    public SettlementGameCamp() {
        TraceWeaver.i(1559);
        TraceWeaver.o(1559);
    }
}
