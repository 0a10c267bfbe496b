/*
 * Names the target players by a list of player id strings, which is null until assigned.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GamePlayersMsgReq {
    public List<String> playerIds;

    public GamePlayersMsgReq() {
        TraceWeaver.i(1389);
        TraceWeaver.o(1389);
    }
}
