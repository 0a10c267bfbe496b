/*
 * Pairs a uid with a boxed campId, which is null when no camp is set.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class MultiCastNotify {
    public String uid;

    public Integer campId;

    public MultiCastNotify() {
        TraceWeaver.i(1527);
        TraceWeaver.o(1527);
    }
}
