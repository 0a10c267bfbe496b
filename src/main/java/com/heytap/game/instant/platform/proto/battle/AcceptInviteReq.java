/*
 * Request carrying one table id string under protostuff tag 1, with a setter, a getter and a
 * toString, each bracketed by TraceWeaver.i and TraceWeaver.o calls sharing a number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 接受邀请
 */
public class AcceptInviteReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        TraceWeaver.i(58076);
        this.tableId = tableId;
        TraceWeaver.o(58076);
    }

    public AcceptInviteReq() {
        TraceWeaver.i(58066);
        TraceWeaver.o(58066);
    }

    public String getTableId() {
        TraceWeaver.i(58072);
        // The read happens before TraceWeaver.o so that the closing call precedes the return.
        String value = this.tableId;
        TraceWeaver.o(58072);
        return value;
    }

    public String toString() {
        TraceWeaver.i(58078);
        // A null tableId prints as AcceptInviteReq{tableId='null'}.
        String result = "AcceptInviteReq{tableId='" + this.tableId + '\'' + '}';
        TraceWeaver.o(58078);
        return result;
    }
}
