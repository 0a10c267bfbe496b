/*
 * Carries a ByteString payload along with the table id and the sender's player id, under
 * protostuff tags 1 to 3; unlike MultiCastNotify it has no camp id field.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class SendMsg2PlayersNotify{
    @Tag(1)
    private String tableId;

    /**
     * Stored as given; nothing here checks that the sender belongs to the table named by tableId,
     * or that either id is set.
     */
    @Tag(2)
    private String senderPlayerId;

    @Tag(3)
    private ByteString msgContent;

    /**
     * Each setter records one field on its own, so a partly filled message is possible and the
     * getters simply return null for fields never set.
     */
    public void setMsgContent(ByteString msgContent){
        TraceWeaver.i(49831);
        this.msgContent = msgContent;
        TraceWeaver.o(49831);
    }

    public void setSenderPlayerId(String senderPlayerId){
        TraceWeaver.i(49823);
        this.senderPlayerId = senderPlayerId;
        TraceWeaver.o(49823);
    }

    public void setTableId(String tableId){
        TraceWeaver.i(49841);
        this.tableId = tableId;
        TraceWeaver.o(49841);
    }

    public SendMsg2PlayersNotify() {
        TraceWeaver.i(49815);
        TraceWeaver.o(49815);
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(49826);

        TraceWeaver.o(49826);
        return msgContent;
    }

    public String getSenderPlayerId() {
        TraceWeaver.i(49820);

        TraceWeaver.o(49820);
        return senderPlayerId;
    }

    public String getTableId() {
        TraceWeaver.i(49836);

        TraceWeaver.o(49836);
        return tableId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(49845);
        // Both ids are quoted but the payload is not, and any null field prints as null.
        String s = "SendMsg2PlayersNotify{" +
                "tableId='" + tableId + '\'' +
                ", senderPlayerId='" + senderPlayerId + '\'' +
                ", msgContent=" + msgContent +
                '}';
        TraceWeaver.o(49845);
        return s;
    }
}
