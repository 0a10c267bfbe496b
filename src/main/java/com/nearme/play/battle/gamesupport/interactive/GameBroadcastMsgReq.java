/*
 * Carries only the int flag excptSelf, which is zero unless set; no message text travels with it.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameBroadcastMsgReq {
    public int excptSelf;

    public GameBroadcastMsgReq() {
        TraceWeaver.i(1304);
        TraceWeaver.o(1304);
    }
}
