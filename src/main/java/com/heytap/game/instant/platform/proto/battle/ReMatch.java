/*
 * Message carrying a single table id string under protostuff tag 1, with accessors and a toString,
 * each opened by TraceWeaver.i and closed by TraceWeaver.o.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ReMatch {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(67577);
        this.tableId = tableId;
        TraceWeaver.o(67577);
    }

    public ReMatch() {
        TraceWeaver.i(67575);
        TraceWeaver.o(67575);
    }

    public String getTableId() {
        TraceWeaver.i(67576);
        // Capturing the field in a local lets TraceWeaver.o run before the value is returned.
        String value = this.tableId;
        TraceWeaver.o(67576);
        return value;
    }

    public String toString() {
        TraceWeaver.i(67578);
        // A null tableId prints as ReMatch{tableId='null'}.
        String result = "ReMatch{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(67578);
        return result;
    }
}
