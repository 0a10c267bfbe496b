/*
 * Message holding one table id string as protostuff field 1, with a setter, a getter and a
 * toString, each bracketed by TraceWeaver.i and TraceWeaver.o on the same number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LeaveTable {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(66392);
        this.tableId = tableId;
        TraceWeaver.o(66392);
    }

    public LeaveTable() {
        TraceWeaver.i(66390);
        TraceWeaver.o(66390);
    }

    public String getTableId() {
        TraceWeaver.i(66391);
        // The read goes into a local so TraceWeaver.o comes before the return.
        String value = this.tableId;
        TraceWeaver.o(66391);
        return value;
    }

    public String toString() {
        TraceWeaver.i(66393);
        String result = "LeaveTable{tableId='" + this.tableId + '\'' + '}';
        // A tableId of "t1" prints as LeaveTable{tableId='t1'}, and null prints as
        // LeaveTable{tableId='null'}.
        TraceWeaver.o(66393);
        return result;
    }
}
