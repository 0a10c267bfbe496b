/*
 * Pairs the same int excptSelf flag as GameBroadcastMsgReq with a msg string, as a separate class
 * rather than a subclass.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameBroadcastMsgReqV1 {
    public int excptSelf;
    public String msg;

    public GameBroadcastMsgReqV1() {
        TraceWeaver.i(1312);
        TraceWeaver.o(1312);
    }
}
