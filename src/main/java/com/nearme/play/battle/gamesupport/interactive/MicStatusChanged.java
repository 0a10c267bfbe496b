/*
 * Pairs a uid with an int mic status, the same type as PlayerInfo.micStatus.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class MicStatusChanged {
    public String uid;
    public int status;

    public MicStatusChanged() {
        TraceWeaver.i(1515);
        TraceWeaver.o(1515);
    }
}
