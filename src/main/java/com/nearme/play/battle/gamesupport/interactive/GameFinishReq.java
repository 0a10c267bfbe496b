/*
 * Carries an int type, separate player and camp result lists, and a winner string; no code here
 * checks which list is filled for a given type.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameFinishReq {
    public int type;

    public List<GameFinishSettlementPlayer> players;

    public List<GameFinishSettlementCamp> camps;

    public String winner;

    public GameFinishReq() {
        TraceWeaver.i(1359);
        TraceWeaver.o(1359);
    }
}
