/*
 * Extends InfoRspBase with a players array that the constructor sizes to two null slots, each of
 * which must be filled before its fields are read.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * for one vs one
 */
public class InfoRspOneVsOne extends InfoRspBase {
    public PlayerInfo[] players;

    public InfoRspOneVsOne() {
        TraceWeaver.i(1485);
        players = new PlayerInfo[2];
        TraceWeaver.o(1485);
    }
}
