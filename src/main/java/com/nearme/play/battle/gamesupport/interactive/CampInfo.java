/*
 * Groups a list of PlayerInfo under a boxed campId, so an unset campId reads as null rather than
 * zero.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class CampInfo {
    public List<PlayerInfo> players;
    public Integer campId;

    public CampInfo() {
        TraceWeaver.i(1274);
        TraceWeaver.o(1274);
    }
}
