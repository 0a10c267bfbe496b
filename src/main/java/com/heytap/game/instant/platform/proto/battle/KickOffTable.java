/*
 * Message carrying a single table id string under protostuff tag 1, with accessors and a toString,
 * each wrapped between TraceWeaver.i and TraceWeaver.o calls sharing a number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 踢人
 */
public class KickOffTable {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(66898);
        this.tableId = tableId;
        TraceWeaver.o(66898);
    }

    public KickOffTable() {
        TraceWeaver.i(66896);
        TraceWeaver.o(66896);
    }

    public String getTableId() {
        TraceWeaver.i(66897);
        // The field is copied to a local first so the closing TraceWeaver.o runs before returning.
        String value = this.tableId;
        TraceWeaver.o(66897);
        return value;
    }

    public String toString() {
        TraceWeaver.i(66899);
        // A null tableId prints as KickOffTable{tableId='null'}.
        String result = "KickOffTable{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(66899);
        return result;
    }
}
