/*
 * Request carrying a single table id string as protostuff field 1, with a setter, a getter and a
 * toString, each opened and closed by TraceWeaver calls with one shared number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnterTableReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(42133);
        this.tableId = tableId;
        TraceWeaver.o(42133);
    }

    public EnterTableReq() {
        TraceWeaver.i(42119);
        TraceWeaver.o(42119);
    }

    public String getTableId() {
        TraceWeaver.i(42126);
        // The value is read before TraceWeaver.o so the closing call comes ahead of the return.
        String value = this.tableId;
        TraceWeaver.o(42126);
        return value;
    }

    public String toString() {
        TraceWeaver.i(42138);
        String result = "EnterTableReq{tableId='" + this.tableId + '\'' + '}';
        // A null tableId prints as EnterTableRsp's request form EnterTableReq{tableId='null'}.
        TraceWeaver.o(42138);
        return result;
    }
}
