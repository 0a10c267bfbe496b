/*
 * Wraps a single param string, null until set, for a ready request.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameReadyReq {
    public String param;

    public GameReadyReq() {
        TraceWeaver.i(1398);
        TraceWeaver.o(1398);
    }
}
