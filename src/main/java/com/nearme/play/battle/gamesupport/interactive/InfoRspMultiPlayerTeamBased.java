/*
 * Adds a CampInfo array to InfoRspBase, each camp nesting its players; the array is null until
 * assigned.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class InfoRspMultiPlayerTeamBased extends InfoRspBase {
    public CampInfo[] camps;

    public InfoRspMultiPlayerTeamBased() {
        TraceWeaver.i(1479);
        TraceWeaver.o(1479);
    }
}
