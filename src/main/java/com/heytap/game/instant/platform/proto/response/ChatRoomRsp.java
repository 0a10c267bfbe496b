/*
 * Holds a chat room's per-user status list and a token string as a protostuff message under tags 1
 * and 2. The accessors store and return the given references unchanged, each between paired
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.RoomUserStatus;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ChatRoomRsp {

    @Tag(1)
    private List<RoomUserStatus> boxUser;
    @Tag(2)
    private String agoraToken;

    public void setAgoraToken(String agoraToken) {
        TraceWeaver.i(58625);
        this.agoraToken = agoraToken;
        TraceWeaver.o(58625);
    }

    public void setBoxUser(List<RoomUserStatus> boxUser) {
        TraceWeaver.i(58620);
        this.boxUser = boxUser;
        TraceWeaver.o(58620);
    }

    public ChatRoomRsp() {
        TraceWeaver.i(58612);
        TraceWeaver.o(58612);
    }

    public String getAgoraToken() {
        TraceWeaver.i(58622);
        String agoraToken = this.agoraToken;
        TraceWeaver.o(58622);
        return agoraToken;
    }

    public List<RoomUserStatus> getBoxUser() {
        TraceWeaver.i(58618);
        List<RoomUserStatus> boxUser = this.boxUser;
        TraceWeaver.o(58618);
        return boxUser;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58615);
        // agoraToken is printed in full here. boxUser appears through the list's own toString, so
        // each RoomUserStatus shows however that class formats itself.
        String s = "ChatRoomRsp{boxUser=" + this.boxUser + ", agoraToken='" + this.agoraToken + "'}";
        TraceWeaver.o(58615);
        return s;
    }
}
