/*
 * Returns a token together with channelName, agoraAppId, a free-form external map and three boxed
 * Long values, all tagged 1 to 7 for protostuff. Getters and setters store and return references
 * unchanged inside TraceWeaver.i and TraceWeaver.o pairs, and toString prints every field. Because
 * timeStamp, devId and gameAppId are Long rather than long, each can be absent (null)
 * independently of the others.
 */
package com.heytap.instant.game.web.proto.agora;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

/**
 * Agora 信号量token
 */
public class AgoraTokenRsp {

    @Tag(1)
    private String token;

    @Tag(2)
    private String channelName;

    @Tag(3)
    private String agoraAppId;

    /**
     * Values are typed Object, so callers must cast each entry. The getter returns the stored map
     * itself, so edits made through it change this response.
     */
    @Tag(4)
    private Map<String, Object> external;

    /**
     * Boxed, so an unset value is null. Assigning getTimeStamp() to a long when nothing was set
     * throws NullPointerException on unboxing; the same holds for devId and gameAppId.
     */
    @Tag(5)
    private Long timeStamp;

    @Tag(6)
    private Long devId;

    @Tag(7)
    private Long gameAppId;

    /**
     * Every field starts null, including the three Long values.
     */
    public AgoraTokenRsp() {
        TraceWeaver.i(62626);
        TraceWeaver.o(62626);
    }

    public String getToken() {
        TraceWeaver.i(62629);
        String token = this.token;
        TraceWeaver.o(62629);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(62630);
        this.token = token;
        TraceWeaver.o(62630);
    }

    public String getChannelName() {
        TraceWeaver.i(62631);
        String channelName = this.channelName;
        TraceWeaver.o(62631);
        return channelName;
    }

    public void setChannelName(String channelName) {
        TraceWeaver.i(62633);
        this.channelName = channelName;
        TraceWeaver.o(62633);
    }

    public String getAgoraAppId() {
        TraceWeaver.i(62636);
        String agoraAppId = this.agoraAppId;
        TraceWeaver.o(62636);
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        TraceWeaver.i(62637);
        this.agoraAppId = agoraAppId;
        TraceWeaver.o(62637);
    }

    /**
     * No copy is made, and null is returned if setExternal was never called.
     */
    public Map<String, Object> getExternal() {
        TraceWeaver.i(62640);
        Map<String, Object> external = this.external;
        TraceWeaver.o(62640);
        return external;
    }

    public void setExternal(Map<String, Object> external) {
        TraceWeaver.i(62642);
        this.external = external;
        TraceWeaver.o(62642);
    }

    public Long getTimeStamp() {
        TraceWeaver.i(62643);
        Long timeStamp = this.timeStamp;
        TraceWeaver.o(62643);
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        TraceWeaver.i(62644);
        this.timeStamp = timeStamp;
        TraceWeaver.o(62644);
    }

    public Long getDevId() {
        TraceWeaver.i(62645);
        Long devId = this.devId;
        TraceWeaver.o(62645);
        return devId;
    }

    public void setDevId(Long devId) {
        TraceWeaver.i(62648);
        this.devId = devId;
        TraceWeaver.o(62648);
    }

    /**
     * A Long, separate from the String agoraAppId at tag 3; each is set and read on its own.
     */
    public Long getGameAppId() {
        TraceWeaver.i(62652);
        Long gameAppId = this.gameAppId;
        TraceWeaver.o(62652);
        return gameAppId;
    }

    public void setGameAppId(Long gameAppId) {
        TraceWeaver.i(62654);
        this.gameAppId = gameAppId;
        TraceWeaver.o(62654);
    }

    @Override
    public String toString() {
        // Strings print in quotes and the map and numbers print bare. For example, a fresh
        // instance with only token "t" set gives AgoraTokenRsp{token='t', channelName='null',
        // agoraAppId='null', external=null, timeStamp=null, devId=null, gameAppId=null}.
        TraceWeaver.i(62657);
        StringBuilder sb = new StringBuilder();
        sb.append("AgoraTokenRsp{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", channelName='");
        sb.append(this.channelName);
        sb.append('\'');
        sb.append(", agoraAppId='");
        sb.append(this.agoraAppId);
        sb.append('\'');
        sb.append(", external=");
        sb.append(this.external);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(", devId=");
        sb.append(this.devId);
        sb.append(", gameAppId=");
        sb.append(this.gameAppId);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(62657);
        return result;
    }
}
