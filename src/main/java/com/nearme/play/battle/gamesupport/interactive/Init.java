/*
 * Holds two int settings, mode and libVer, both zero unless set.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class Init {
    public int mode;
    public int libVer;

    public Init() {
        TraceWeaver.i(1495);
        TraceWeaver.o(1495);
    }
}
