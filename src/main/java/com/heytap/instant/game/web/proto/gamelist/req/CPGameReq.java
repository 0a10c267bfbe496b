/*
 * Holds a package name, an app key, an app secret and a Long client version code as protostuff
 * fields 1 to 4. The constructor defaults only the version code; the three strings stay null until
 * set. No setter checks its input, and every method is bracketed by TraceWeaver.i/o calls numbered
 * per method.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CPGameReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String appKey;
    @Tag(3)
    private String appSecret;
    @Tag(4)
    private Long clientVersionCode;

    /**
     * Sets clientVersionCode to 0L so an unset version reads as 0, not null.
     */
    public CPGameReq(){
        TraceWeaver.i(59451);
        clientVersionCode = 0L;
        TraceWeaver.o(59451);
    }

    public void setAppKey(String appKey) {
        TraceWeaver.i(59459);
        this.appKey = appKey;
        TraceWeaver.o(59459);
    }

    public void setAppSecret(String appSecret) {
        TraceWeaver.i(59463);
        this.appSecret = appSecret;
        TraceWeaver.o(59463);
    }

    /**
     * Stores any Long as given. Passing null overrides the 0L default, so getClientVersionCode may
     * then return null.
     */
    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(59471);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(59471);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(59456);
        this.pkgName = pkgName;
        TraceWeaver.o(59456);
    }

    public String getAppKey() {
        TraceWeaver.i(59458);
        String appKey = this.appKey;
        TraceWeaver.o(59458);
        return appKey;
    }

    public String getAppSecret() {
        TraceWeaver.i(59461);
        String appSecret = this.appSecret;
        TraceWeaver.o(59461);
        return appSecret;
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(59467);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(59467);
        return clientVersionCode;
    }

    public String getPkgName() {
        TraceWeaver.i(59453);
        String pkgName = this.pkgName;
        TraceWeaver.o(59453);
        return pkgName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59474);
        // The three strings print single-quoted and the version prints bare, for example
        // clientVersionCode=0 for a fresh instance.
        String value = "CPGameReq{" +
            "pkgName='" + pkgName + '\'' +
            ", appKey='" + appKey + '\'' +
            ", appSecret='" + appSecret + '\'' +
            ", clientVersionCode=" + clientVersionCode +
            '}';
        TraceWeaver.o(59474);
        return value;
    }
}
