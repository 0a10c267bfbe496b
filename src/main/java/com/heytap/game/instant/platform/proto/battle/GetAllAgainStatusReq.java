/*
 * Request holding one table id string, serialized by protostuff as field 1, with a setter, a
 * getter and a toString that are each bracketed by TraceWeaver.i and TraceWeaver.o.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GetAllAgainStatusReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(52939);
        this.tableId = tableId;
        TraceWeaver.o(52939);
    }

    public GetAllAgainStatusReq() {
        TraceWeaver.i(52931);
        TraceWeaver.o(52931);
    }

    public String getTableId() {
        TraceWeaver.i(52936);
        // The field is held in a local so the closing TraceWeaver.o comes before the return.
        String value = this.tableId;
        TraceWeaver.o(52936);
        return value;
    }

    public String toString() {
        TraceWeaver.i(52944);
        // A tableId of "t1" prints as GetAllAgainStatusReq{tableId='t1'}, and null prints as
        // 'null' inside the quotes.
        String result = "GetAllAgainStatusReq{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(52944);
        return result;
    }
}
