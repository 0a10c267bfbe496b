/*
 * Has the same lone int excptSelf field as GameBroadcastMsgReq, kept as a distinct type for team
 * broadcasts.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameTeamBroadcastMsgReq {
    public int excptSelf;

    public GameTeamBroadcastMsgReq() {
        TraceWeaver.i(1443);
        TraceWeaver.o(1443);
    }
}
