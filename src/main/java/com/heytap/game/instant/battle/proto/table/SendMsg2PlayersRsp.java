/*
 * Response to a targeted send, echoing a table id and a payload next to the code and msg inherited
 * from BaseMsgRsp. It has the same shape as the broadcast response, with no uid set. Its own tags
 * 11 and 12 must stay distinct from any tag in BaseMsgRsp.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.BaseMsgRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Arrays;

/**
 * 发送给指定人群的返回参数
 */
public class SendMsg2PlayersRsp extends BaseMsgRsp {
    /**
     * 牌桌号
     */
    @Tag(11)
    private String tableId;

    /**
     * 广播的消息主体
     */
    @Tag(12)
    private byte[] msgContent;

    public SendMsg2PlayersRsp() {
        TraceWeaver.i(61823);
        TraceWeaver.o(61823);
    }

    public String getTableId() {
        TraceWeaver.i(61824);
        TraceWeaver.o(61824);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(61826);
        this.tableId = tableId;
        TraceWeaver.o(61826);
    }

    public byte[] getMsgContent() {
        TraceWeaver.i(61829);
        TraceWeaver.o(61829);
        return msgContent;
    }

    public void setMsgContent(byte[] msgContent) {
        TraceWeaver.i(61832);
        this.msgContent = msgContent;
        TraceWeaver.o(61832);
    }

    /**
     * The payload prints byte by byte through Arrays.toString, e.g. [0, 5] for a two-byte array,
     * with the inherited code and msg after it.
     */
    @Override
    public String toString() {
        TraceWeaver.i(61836);
        final StringBuilder sb = new StringBuilder("SendMsg2PlayersRsp{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", msgContent=").append(Arrays.toString(msgContent));
        sb.append(", code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(61836);
        return res;
    }
}
