/*
 * Holds a list of uid strings in uIdList, which stays null until a caller assigns it.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GetWayNotify {
    public List<String> uIdList;

    public GetWayNotify() {
        TraceWeaver.i(1448);
        TraceWeaver.o(1448);
    }
}
