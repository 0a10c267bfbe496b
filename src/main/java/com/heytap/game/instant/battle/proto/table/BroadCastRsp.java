/*
 * Response to a broadcast, returning the table id and the message payload alongside the code and
 * msg inherited from BaseMsgRsp. Its own tags start at 11, and they must stay distinct from any
 * tag used by BaseMsgRsp fields for protostuff to decode both.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.BaseMsgRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Arrays;

public class BroadCastRsp extends BaseMsgRsp {
    /**
     * 牌桌号
     */
    @Tag(11)
    private String tableId;

    /**
     * 广播的消息
     */
    @Tag(12)
    private byte[] msgContent;

    public BroadCastRsp() {
        TraceWeaver.i(69062);
        TraceWeaver.o(69062);
    }

    public String getTableId() {
        TraceWeaver.i(69064);
        TraceWeaver.o(69064);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(69066);
        this.tableId = tableId;
        TraceWeaver.o(69066);
    }

    public byte[] getMsgContent() {
        TraceWeaver.i(69069);
        TraceWeaver.o(69069);
        return msgContent;
    }

    public void setMsgContent(byte[] msgContent) {
        TraceWeaver.i(69071);
        this.msgContent = msgContent;
        TraceWeaver.o(69071);
    }

    /**
     * Reads and writes the inherited code field directly, the same as a plain accessor, only
     * adding the trace calls.
     */
    @Override
    public void setCode(int code) {
        TraceWeaver.i(69076);
        this.code = code;
        TraceWeaver.o(69076);
    }

    @Override
    public int getCode() {
        TraceWeaver.i(69073);
        TraceWeaver.o(69073);
        return code;
    }

    /**
     * Arrays.toString lists every byte, so a 3-byte payload prints as [1, 2, 3] and log lines grow
     * with the payload size; a null array prints as null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(69078);
        final StringBuilder sb = new StringBuilder("BroadCastRsp{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", msgContent=").append(Arrays.toString(msgContent));
        sb.append(", code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(69078);
        return res;
    }
}
