/*
 * Describes a matched table as a table id plus a list of camps, serialized by protostuff under
 * tags 1 and 2. Those tags fix the field numbers on the wire, so they must not be renumbered. The
 * list is stored and returned as the same reference, not a copy.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MatchTableInfo {
    @Tag(1)
    private String tableId;

    @Tag(2)
    private List<MatchCampInfo> matchCamps;

    public MatchTableInfo() {
        TraceWeaver.i(66364);
        TraceWeaver.o(66364);
    }

    public List<MatchCampInfo> getMatchCamps() {
        TraceWeaver.i(66367);
        TraceWeaver.o(66367);
        return matchCamps;
    }

    public void setMatchCamps(List<MatchCampInfo> matchCamps) {
        TraceWeaver.i(66368);
        this.matchCamps = matchCamps;
        TraceWeaver.o(66368);
    }

    public String getTableId() {
        TraceWeaver.i(66365);
        TraceWeaver.o(66365);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(66366);
        this.tableId = tableId;
        TraceWeaver.o(66366);
    }

    /**
     * The label reads MatchTable rather than the class name, and a null camp list prints as null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66369);
        final StringBuilder sb = new StringBuilder("MatchTable{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", matchCamps=").append(matchCamps);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(66369);
        return res;
    }
}
