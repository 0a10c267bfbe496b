/*
 * Holds one camp's id, result and score as boxed Integers, so any of the three may be null when
 * unset.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameFinishSettlementCamp {
    public Integer campId;

    public Integer battleRet;
    public Integer score;

    public GameFinishSettlementCamp() {
        TraceWeaver.i(1371);
        TraceWeaver.o(1371);
    }
}
