/*
 * Pairs a uid with an int speaker status, the same shape as MicStatusChanged.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class SpeakerStatusChanged {
    public String uid;
    public int status;

    public SpeakerStatusChanged() {
        TraceWeaver.i(1587);
        TraceWeaver.o(1587);
    }
}
