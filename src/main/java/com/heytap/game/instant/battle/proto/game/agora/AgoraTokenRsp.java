/*
 * Holds the reply to a token request as three strings, channelName, token and agoraAppId, under
 * protostuff tags 1 to 3. Each field is null until its setter runs, and the accessors do nothing
 * besides their TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.battle.proto.game.agora;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AgoraTokenRsp {
    @Tag(1)
    private String channelName;

    @Tag(2)
    private String token;

    @Tag(3)
    private String agoraAppId;

    public void setChannelName(String channelName) {
        TraceWeaver.i(41700);
        this.channelName = channelName;
        TraceWeaver.o(41700);
    }

    public void setToken(String token) {
        TraceWeaver.i(41716);
        this.token = token;
        TraceWeaver.o(41716);
    }

    public void setAgoraAppId(String agoraAppId) {
        TraceWeaver.i(41730);
        this.agoraAppId = agoraAppId;
        TraceWeaver.o(41730);
    }

    public AgoraTokenRsp() {
        TraceWeaver.i(41686);
        TraceWeaver.o(41686);
    }

    public String getChannelName() {
        TraceWeaver.i(41695);
        // TraceWeaver.o runs before the return statement, so the closing call comes before the
        // field is handed back.
        TraceWeaver.o(41695);
        return channelName;
    }

    public String getToken() {
        TraceWeaver.i(41708);
        TraceWeaver.o(41708);
        return token;
    }

    public String getAgoraAppId() {
        TraceWeaver.i(41723);
        TraceWeaver.o(41723);
        return agoraAppId;
    }
}
