/*
 * Holds a list of target player ids together with one ByteString payload, under protostuff tags 1
 * and 2, with plain accessors and no checks.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

import java.util.List;

public class SendMsg2Players{
    @Tag(1)
    private List<String> playerIdList;

    @Tag(2)
    private ByteString msgContent;

    public void setMsgContent(ByteString msgContent){
        TraceWeaver.i(52748);
        this.msgContent = msgContent;
        TraceWeaver.o(52748);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits the caller makes to that list
     * afterwards change this message too; a null or empty list is accepted as is.
     */
    public void setPlayerIdList(List<String> playerIdList){
        TraceWeaver.i(52740);
        this.playerIdList = playerIdList;
        TraceWeaver.o(52740);
    }

    public SendMsg2Players() {
        TraceWeaver.i(52730);
        TraceWeaver.o(52730);
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(52743);

        TraceWeaver.o(52743);
        return msgContent;
    }

    public List<String> getPlayerIdList() {
        TraceWeaver.i(52734);

        TraceWeaver.o(52734);
        return playerIdList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52751);
        // Neither field is quoted; the list prints through its own toString and a null field
        // prints as null.
        String s = "SendMsg2Players{" +
                "playerIdList=" + playerIdList +
                ", msgContent=" + msgContent +
                '}';
        TraceWeaver.o(52751);
        return s;
    }
}
