/*
 * Holds a protostuff response message made of three strings, three boxed Long values and a
 * String-to-Object map. Each value is written once through its setter and read back through its
 * getter, and toString prints all seven. Tag numbers are not in declaration order: timeStamp is
 * declared before external but carries tag 5 against external's 4. Protostuff goes by the tag, so
 * the declaration order has no effect on the wire. Every method body is bracketed by a
 * TraceWeaver.i and TraceWeaver.o pair that share a number.
 */
package com.heytap.instant.game.web.proto.ovoice;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

/**
 * 返回对象
 */
public class OVoiceTokenRsp {

    /**
     * token
     */
    @Tag(1)
    private String token;

    /**
     * 通道名称
     */
    @Tag(2)
    private String channelName;

    /**
     * oVoiceAppId
     */
    @Tag(3)
    private String oVoiceAppId;

    /**
     * timeStamp
     */
    @Tag(5)
    private Long timeStamp;

    /**
     * 额外信息
     */
    @Tag(4)
    private Map<String, Object> external;

    /**
     * devId 默认为空
     */
    @Tag(6)
    private Long devId;

    /**
     * gameAppId 默认为空
     */
    @Tag(7)
    private Long gameAppId;

    public void setChannelName(String channelName) {
        TraceWeaver.i(54779);
        this.channelName = channelName;
        TraceWeaver.o(54779);
    }

    /**
     * devId, gameAppId and timeStamp are boxed Long values, so they stay null until set, and
     * unboxing an unset one throws NullPointerException.
     */
    public void setDevId(Long devId) {
        TraceWeaver.i(54812);
        this.devId = devId;
        TraceWeaver.o(54812);
    }

    /**
     * Stores the caller's map reference as is, so entries the caller adds later also appear here
     * and in toString.
     */
    public void setExternal(Map<String, Object> external) {
        TraceWeaver.i(54798);
        this.external = external;
        TraceWeaver.o(54798);
    }

    public void setGameAppId(Long gameAppId) {
        TraceWeaver.i(54816);
        this.gameAppId = gameAppId;
        TraceWeaver.o(54816);
    }

    /**
     * The value is stored under tag 5 although its field is declared before external, which has
     * tag 4.
     */
    public void setTimeStamp(Long timeStamp) {
        TraceWeaver.i(54806);
        this.timeStamp = timeStamp;
        TraceWeaver.o(54806);
    }

    public void setToken(String token) {
        TraceWeaver.i(54770);
        this.token = token;
        TraceWeaver.o(54770);
    }

    /**
     * Because this name starts with a lower-case o, JavaBeans introspection derives the property
     * oVoiceAppId from it; a name like setOVoiceAppId would instead give the property OVoiceAppId.
     * Bean-based mappers therefore depend on this spelling.
     */
    public void setoVoiceAppId(String oVoiceAppId) {
        TraceWeaver.i(54788);
        this.oVoiceAppId = oVoiceAppId;
        TraceWeaver.o(54788);
    }

    /**
     * All seven fields start null; nothing sets defaults.
     */
    public OVoiceTokenRsp() {
        TraceWeaver.i(54760);
        TraceWeaver.o(54760);
    }

    public String getChannelName() {
        TraceWeaver.i(54774);
        String channelName = this.channelName;
        TraceWeaver.o(54774);
        return channelName;
    }

    public Long getDevId() {
        TraceWeaver.i(54808);
        Long devId = this.devId;
        TraceWeaver.o(54808);
        return devId;
    }

    public Map<String, Object> getExternal() {
        TraceWeaver.i(54792);
        Map<String, Object> external = this.external;
        TraceWeaver.o(54792);
        return external;
    }

    public Long getGameAppId() {
        TraceWeaver.i(54815);
        Long gameAppId = this.gameAppId;
        TraceWeaver.o(54815);
        return gameAppId;
    }

    public Long getTimeStamp() {
        TraceWeaver.i(54801);
        Long timeStamp = this.timeStamp;
        TraceWeaver.o(54801);
        return timeStamp;
    }

    public String getToken() {
        TraceWeaver.i(54766);
        String token = this.token;
        TraceWeaver.o(54766);
        return token;
    }

    public String getoVoiceAppId() {
        TraceWeaver.i(54782);
        String oVoiceAppId = this.oVoiceAppId;
        TraceWeaver.o(54782);
        return oVoiceAppId;
    }

    /**
     * String fields are quoted while external and the Long values are not, and the fields appear
     * in declaration order, not tag order. For example, with only token "t" set, the output is
     * OVoiceTokenRsp{token='t', channelName='null', oVoiceAppId='null', external=null,
     * timeStamp=null, devId=null, gameAppId=null}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(54821);
        StringBuilder sb = new StringBuilder();
        sb.append("OVoiceTokenRsp{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", channelName='");
        sb.append(this.channelName);
        sb.append('\'');
        sb.append(", oVoiceAppId='");
        sb.append(this.oVoiceAppId);
        sb.append('\'');
        sb.append(", external=");
        // A map prints through its own toString, giving {k=v} entries; null prints as null.
        sb.append(this.external);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(", devId=");
        sb.append(this.devId);
        sb.append(", gameAppId=");
        sb.append(this.gameAppId);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(54821);
        return result;
    }
}
