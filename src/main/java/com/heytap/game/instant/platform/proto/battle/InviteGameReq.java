/*
 * Request holding one table id string as protostuff field 1, with a setter, a getter and a
 * toString, each opened and closed by matched TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 邀请
 */
public class InviteGameReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(65805);
        this.tableId = tableId;
        TraceWeaver.o(65805);
    }

    public InviteGameReq() {
        TraceWeaver.i(65803);
        TraceWeaver.o(65803);
    }

    public String getTableId() {
        TraceWeaver.i(65804);
        // The value is read into a local so TraceWeaver.o still runs ahead of the return.
        String value = this.tableId;
        TraceWeaver.o(65804);
        return value;
    }

    public String toString() {
        TraceWeaver.i(65806);
        // A tableId of "t1" gives InviteGameReq{tableId='t1'}, and null gives
        // InviteGameReq{tableId='null'}.
        String result = "InviteGameReq{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(65806);
        return result;
    }
}
