/*
 * Request to broadcast a byte payload to a table, with a flag that says whether the sender is left
 * out of the delivery. The payload is held as the caller's array, and tags 1 to 3 set the
 * protostuff field numbers.
 */
package com.heytap.game.instant.battle.proto.table;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 同桌广播的请求参数
 */
public class BroadCastReq {
    /**
     * 牌桌号
     */
    @Tag(1)
    private String tableId;
    /**
     * 广播的消息主体
     */
    @Tag(2)
    private byte[] msgContent;
    /**
     * 是否不发送给自己
     */
    @Tag(3)
    private boolean exceptSelf;

    public BroadCastReq() {
        TraceWeaver.i(41838);
        TraceWeaver.o(41838);
    }

    public byte[] getMsgContent() {
        TraceWeaver.i(41856);
        TraceWeaver.o(41856);
        return msgContent;
    }

    /**
     * Stores the array reference without copying, so writing into the array afterwards changes
     * what this request carries.
     */
    public void setMsgContent(byte[] msgContent) {
        TraceWeaver.i(41859);
        this.msgContent = msgContent;
        TraceWeaver.o(41859);
    }

    public String getTableId() {
        TraceWeaver.i(41844);
        TraceWeaver.o(41844);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(41850);
        this.tableId = tableId;
        TraceWeaver.o(41850);
    }

    /**
     * Reads false when the flag was never set, because the field is a primitive boolean.
     */
    public boolean isExceptSelf() {
        TraceWeaver.i(41868);
        TraceWeaver.o(41868);
        return exceptSelf;
    }

    public void setExceptSelf(boolean exceptSelf) {
        TraceWeaver.i(41878);
        this.exceptSelf = exceptSelf;
        TraceWeaver.o(41878);
    }

    @Override
    public String toString() {
        TraceWeaver.i(41883);
        final StringBuilder sb = new StringBuilder("BroadCastReq{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", msgContent=").append(msgContent);
        sb.append(", exceptSelf=").append(exceptSelf);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(41883);
        return res;
    }
}
