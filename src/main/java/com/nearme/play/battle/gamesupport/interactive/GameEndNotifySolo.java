/*
 * Reports a solo battle's end with per-player SettlementGamePlayer results, battle, table and
 * package identifiers, an int battleReason with its text, and an int settlementType.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameEndNotifySolo {
    public String battleId;

    public List<SettlementGamePlayer> settlementPlayerList;

    public String tableId;

    public String pkgName;

    public int battleReason;

    public String reasonStr;

    public int settlementType;

    public GameEndNotifySolo() {
        TraceWeaver.i(1339);
        TraceWeaver.o(1339);
    }
}
