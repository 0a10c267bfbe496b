/*
 * Mirrors GameEndNotifySolo field for field, except that results arrive as a list of
 * SettlementGameCamp, each nesting its own player list.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameEndNotifyTeamBased {
    public String battleId;

    public List<SettlementGameCamp> settlementCampList;

    public String tableId;

    public String pkgName;

    public int battleReason;

    public String reasonStr;

    public int settlementType;

    public GameEndNotifyTeamBased() {
        TraceWeaver.i(1348);
        TraceWeaver.o(1348);
    }
}
