/*
 * Collects the request values signature, token, nonceStr, timeStamp, channelName, appId and pkg,
 * tagged 1 to 7 for protostuff. Each getter and setter only reads or writes its field between
 * matching TraceWeaver.i and TraceWeaver.o calls. No value is validated, combined or derived here,
 * so any relation between signature, nonceStr and timeStamp is left to the code that fills and
 * reads them.
 */
package com.heytap.instant.game.web.proto.agora;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Agora, 信号量token请求参数
 */
public class AgoraTokenReq {

    /**
     * Signature, token and nonceStr are held exactly as set; nothing in this class computes or
     * compares them.
     */
    @Tag(1)
    private String signature;

    @Tag(2)
    private String token;

    @Tag(3)
    private String nonceStr;

    /**
     * A primitive long, so an unset timestamp is 0 rather than null. This differs from
     * AgoraTokenRsp, where timeStamp is a nullable Long.
     */
    @Tag(4)
    private long timeStamp;

    @Tag(5)
    private String channelName;

    @Tag(6)
    private String appId;

    @Tag(7)
    private String pkg;

    /**
     * All strings start null and timeStamp starts at 0.
     */
    public AgoraTokenReq() {
        TraceWeaver.i(65929);
        TraceWeaver.o(65929);
    }

    public String getSignature() {
        TraceWeaver.i(65930);
        String signature = this.signature;
        TraceWeaver.o(65930);
        return signature;
    }

    public void setSignature(String signature) {
        TraceWeaver.i(65931);
        this.signature = signature;
        TraceWeaver.o(65931);
    }

    public String getNonceStr() {
        TraceWeaver.i(65932);
        String nonceStr = this.nonceStr;
        TraceWeaver.o(65932);
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        TraceWeaver.i(65933);
        this.nonceStr = nonceStr;
        TraceWeaver.o(65933);
    }

    public long getTimeStamp() {
        TraceWeaver.i(65934);
        long timeStamp = this.timeStamp;
        TraceWeaver.o(65934);
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TraceWeaver.i(65935);
        this.timeStamp = timeStamp;
        TraceWeaver.o(65935);
    }

    public String getChannelName() {
        TraceWeaver.i(65936);
        String channelName = this.channelName;
        TraceWeaver.o(65936);
        return channelName;
    }

    public void setChannelName(String channelName) {
        TraceWeaver.i(65937);
        this.channelName = channelName;
        TraceWeaver.o(65937);
    }

    /**
     * The appId here is a String, while the response carries both a String agoraAppId and a Long
     * gameAppId.
     */
    public String getAppId() {
        TraceWeaver.i(65938);
        String appId = this.appId;
        TraceWeaver.o(65938);
        return appId;
    }

    public void setAppId(String appId) {
        TraceWeaver.i(65939);
        this.appId = appId;
        TraceWeaver.o(65939);
    }

    public String getPkg() {
        TraceWeaver.i(65940);
        String pkg = this.pkg;
        TraceWeaver.o(65940);
        return pkg;
    }

    public void setPkg(String pkg) {
        TraceWeaver.i(65941);
        this.pkg = pkg;
        TraceWeaver.o(65941);
    }

    /**
     * The token is tag 2 in the serialized form, between signature and nonceStr, even though its
     * accessors are declared last; the tag numbers, not the member order, fix the layout.
     */
    public String getToken() {
        TraceWeaver.i(65942);
        String token = this.token;
        TraceWeaver.o(65942);
        return token;
    }

    public void setToken(String token) {
        TraceWeaver.i(65943);
        this.token = token;
        TraceWeaver.o(65943);
    }
}
