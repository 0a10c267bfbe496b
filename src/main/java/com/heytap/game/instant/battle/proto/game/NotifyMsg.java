/*
 * Pairs a player id with an opaque ByteString payload as a two-field protostuff message, with tag
 * 1 for the player and tag 2 for the content.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class NotifyMsg{
    @Tag(1)
    private String playerId;

    @Tag(2)
    private ByteString msgContent;

    public void setMsgContent(ByteString msgContent){
        TraceWeaver.i(68210);
        this.msgContent = msgContent;
        TraceWeaver.o(68210);
    }

    public void setPlayerId(String playerId){
        TraceWeaver.i(68208);
        this.playerId = playerId;
        TraceWeaver.o(68208);
    }

    public NotifyMsg() {
        TraceWeaver.i(68206);
        TraceWeaver.o(68206);
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(68209);

        TraceWeaver.o(68209);
        return msgContent;
    }

    public String getPlayerId() {
        TraceWeaver.i(68207);

        TraceWeaver.o(68207);
        return playerId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68211);
        // The ByteString is concatenated directly, so its own toString decides how the payload
        // appears in logs; a null payload prints as null, and the player id is quoted.
        String s = "NotifyMsg{" +
                "playerId='" + playerId + '\'' +
                ", msgContent=" + msgContent +
                '}';
        TraceWeaver.o(68211);
        return s;
    }
}
