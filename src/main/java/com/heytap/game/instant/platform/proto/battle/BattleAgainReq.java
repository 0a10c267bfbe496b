/*
 * Request holding a single table id string, serialized by protostuff as field 1, with accessors
 * and a toString, each wrapped in a matched TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 约战
 */
public class BattleAgainReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(66894);
        this.tableId = tableId;
        TraceWeaver.o(66894);
    }

    public BattleAgainReq() {
        TraceWeaver.i(66892);
        TraceWeaver.o(66892);
    }

    public String getTableId() {
        TraceWeaver.i(66893);
        // The field is captured in a local so that TraceWeaver.o runs before the value is
        // returned.
        String value = this.tableId;
        TraceWeaver.o(66893);
        return value;
    }

    public String toString() {
        TraceWeaver.i(66895);
        // A tableId of "t1" gives BattleAgainReq{tableId='t1'}, and a null one gives
        // BattleAgainReq{tableId='null'}.
        String result = "BattleAgainReq{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(66895);
        return result;
    }
}
