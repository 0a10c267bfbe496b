/*
 * Request to send a byte payload to chosen players at a table, naming them by a set of uid
 * strings. Because the players come as a Set, each uid appears at most once. Tags 1 to 3 fix the
 * protostuff field numbers.
 */
package com.heytap.game.instant.battle.proto.table;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Set;

/**
 * 发送给指定人群的消息
 */
public class SendMsg2PlayersReq {
    /**
     * 牌桌号
     */
    @Tag(1)
    private String tableId;

    /**
     * 广播的消息
     */
    @Tag(2)
    private byte[] msgContent;
    /**
     * 人群 uid 集合
     */
    @Tag(3)
    private Set<String> uids;

    public SendMsg2PlayersReq() {
        TraceWeaver.i(64388);
        TraceWeaver.o(64388);
    }

    public byte[] getMsgContent() {
        TraceWeaver.i(64392);
        TraceWeaver.o(64392);
        return msgContent;
    }

    /**
     * The array is kept uncopied, so the caller must leave it unchanged if the request's content
     * should stay as it was set.
     */
    public void setMsgContent(byte[] msgContent) {
        TraceWeaver.i(64393);
        this.msgContent = msgContent;
        TraceWeaver.o(64393);
    }

    public String getTableId() {
        TraceWeaver.i(64390);
        TraceWeaver.o(64390);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(64391);
        this.tableId = tableId;
        TraceWeaver.o(64391);
    }

    public Set<String> getUids() {
        TraceWeaver.i(64394);
        TraceWeaver.o(64394);
        return uids;
    }

    /**
     * Keeps the caller's set reference, so its iteration order, and with it the order toString
     * prints, depends on the Set implementation passed in.
     */
    public void setUids(Set<String> uids) {
        TraceWeaver.i(64395);
        this.uids = uids;
        TraceWeaver.o(64395);
    }

    @Override
    public String toString() {
        TraceWeaver.i(64397);
        final StringBuilder sb = new StringBuilder("SendMsg2PlayersReq{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", msgContent=").append(msgContent);
        sb.append(", uids=").append(uids);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(64397);
        return res;
    }
}
