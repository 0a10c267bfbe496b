/*
 * Holds the request fields as strings plus one primitive long, and protostuff fills them by their
 * tags 1 to 7. The setters and getters only store and return fields; they do no checks and derive
 * nothing. Every method body is bracketed by a TraceWeaver.i and TraceWeaver.o pair that share a
 * number, and a getter reads its field into a local between the two calls. The class declares no
 * toString, so printing an instance falls back to Object.toString, which shows the class name and
 * hash code rather than field values.
 */
package com.heytap.instant.game.web.proto.ovoice;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 *
 * 请求对象
 */
public class OVoiceByCpReq {

    public void setAppId(String appId) {
        TraceWeaver.i(57203);
        this.appId = appId;
        TraceWeaver.o(57203);
    }

    public void setChannelName(String channelName) {
        TraceWeaver.i(57196);
        this.channelName = channelName;
        TraceWeaver.o(57196);
    }

    public void setNonceStr(String nonceStr) {
        TraceWeaver.i(57177);
        this.nonceStr = nonceStr;
        TraceWeaver.o(57177);
    }

    public void setPkg(String pkg) {
        TraceWeaver.i(57210);
        this.pkg = pkg;
        TraceWeaver.o(57210);
    }

    public void setSignature(String signature) {
        TraceWeaver.i(57169);
        this.signature = signature;
        TraceWeaver.o(57169);
    }

    /**
     * Takes a primitive long, so this field can never be null; a request that never sets it keeps
     * the value 0.
     */
    public void setTimeStamp(long timeStamp) {
        TraceWeaver.i(57185);
        this.timeStamp = timeStamp;
        TraceWeaver.o(57185);
    }

    public void setToken(String token) {
        TraceWeaver.i(57216);
        this.token = token;
        TraceWeaver.o(57216);
    }

    /**
     * 签名信息
     */
    @Tag(1)
    private String signature;

    /**
     * token
     */
    @Tag(2)
    private String token;

    /**
     * 随机字符串
     */
    @Tag(3)
    private String nonceStr;

    /**
     * 时间戳
     */
    @Tag(4)
    private long timeStamp;

    /**
     * 通道名称
     */
    @Tag(5)
    private String channelName;

    /**
     * appId
     */
    @Tag(6)
    private String appId;

    /**
     * 包名
     */
    @Tag(7)
    private String pkg;

    /**
     * After construction every String field is null and timeStamp is 0.
     */
    public OVoiceByCpReq() {
        TraceWeaver.i(57159);
        TraceWeaver.o(57159);
    }

    public String getAppId() {
        TraceWeaver.i(57200);
        String appId = this.appId;
        TraceWeaver.o(57200);
        return appId;
    }

    public String getChannelName() {
        TraceWeaver.i(57190);
        String channelName = this.channelName;
        TraceWeaver.o(57190);
        return channelName;
    }

    public String getNonceStr() {
        TraceWeaver.i(57173);
        String nonceStr = this.nonceStr;
        TraceWeaver.o(57173);
        return nonceStr;
    }

    public String getPkg() {
        TraceWeaver.i(57206);
        String pkg = this.pkg;
        TraceWeaver.o(57206);
        return pkg;
    }

    public String getSignature() {
        TraceWeaver.i(57164);
        String signature = this.signature;
        TraceWeaver.o(57164);
        return signature;
    }

    /**
     * Returns 0 rather than null when no time stamp was ever set, so callers cannot tell an unset
     * field from an explicit 0.
     */
    public long getTimeStamp() {
        TraceWeaver.i(57182);
        long timeStamp = this.timeStamp;
        TraceWeaver.o(57182);
        return timeStamp;
    }

    public String getToken() {
        TraceWeaver.i(57212);
        String token = this.token;
        TraceWeaver.o(57212);
        return token;
    }
}
