/*
 * Wraps one param string for a game start notice; it is null until assigned.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameStartNotify {
    public String param;

    public GameStartNotify() {
        TraceWeaver.i(1435);
        TraceWeaver.o(1435);
    }
}
