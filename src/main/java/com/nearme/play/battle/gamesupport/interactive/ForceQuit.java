/*
 * Holds a message string and an int reason code, which is zero when unset.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class ForceQuit {
    public String message;
    public int reason;

    public ForceQuit() {
        TraceWeaver.i(1291);
        TraceWeaver.o(1291);
    }
}
