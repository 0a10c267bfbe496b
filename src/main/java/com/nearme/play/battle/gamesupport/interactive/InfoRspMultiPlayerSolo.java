/*
 * Adds a PlayerInfo array to InfoRspBase; unlike InfoRspOneVsOne, the constructor leaves it null.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class InfoRspMultiPlayerSolo extends InfoRspBase {
    public PlayerInfo[] players;

    public InfoRspMultiPlayerSolo() {
        TraceWeaver.i(1469);
        TraceWeaver.o(1469);
    }
}
