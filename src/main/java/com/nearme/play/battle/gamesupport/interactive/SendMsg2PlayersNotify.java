/*
 * Carries a single uid string and nothing else; it is null until assigned.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class SendMsg2PlayersNotify {
    public String uid;

    public SendMsg2PlayersNotify() {
        TraceWeaver.i(1547);
        TraceWeaver.o(1547);
    }
}
