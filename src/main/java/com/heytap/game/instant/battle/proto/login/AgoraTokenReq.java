/*
 * Holds a request with a channel name and a uid under protostuff tags 1 and 2. It has the same
 * simple name as the AgoraTokenReq class in the game.agora package, so code that uses both must
 * qualify one of them.
 */
package com.heytap.game.instant.battle.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AgoraTokenReq {
    @Tag(1)
    private String channelName;

    @Tag(2)
    private String uid;

    public void setChannelName(String channelName) {
        TraceWeaver.i(66360);
        this.channelName = channelName;
        TraceWeaver.o(66360);
    }

    public void setUid(String uid) {
        TraceWeaver.i(66362);
        this.uid = uid;
        TraceWeaver.o(66362);
    }

    public AgoraTokenReq() {
        TraceWeaver.i(66358);
        TraceWeaver.o(66358);
    }
    @Override
    public String toString() {
        TraceWeaver.i(66363);
        // Concatenating a null field prints the text null inside the quotes, for example
        // channelName='null'.
        String sb = "AgoraTokenReq{" + "channelName='" + channelName + '\'' +
                ", uid='" + uid + '\'' +
                '}';
        TraceWeaver.o(66363);
        return sb;
    }

    public String getChannelName() {
        TraceWeaver.i(66359);
        TraceWeaver.o(66359);
        return channelName;
    }

    public String getUid() {
        TraceWeaver.i(66361);
        TraceWeaver.o(66361);
        return uid;
    }

}
