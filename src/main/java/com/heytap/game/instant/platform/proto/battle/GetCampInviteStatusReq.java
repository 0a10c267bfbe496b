/*
 * Request carrying a single table id string under protostuff tag 1, with accessors and a toString
 * that each begin with TraceWeaver.i and end with TraceWeaver.o on one number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GetCampInviteStatusReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(61936);
        this.tableId = tableId;
        TraceWeaver.o(61936);
    }

    public GetCampInviteStatusReq() {
        TraceWeaver.i(61931);
        TraceWeaver.o(61931);
    }

    public String getTableId() {
        TraceWeaver.i(61933);
        // Capturing the field first lets TraceWeaver.o run before the value is returned.
        String value = this.tableId;
        TraceWeaver.o(61933);
        return value;
    }

    public String toString() {
        TraceWeaver.i(61937);
        // A null tableId prints as GetCampInviteStatusReq{tableId='null'}.
        String result = "GetCampInviteStatusReq{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(61937);
        return result;
    }
}
