/*
 * Holds a package name, a region, a platform code and a Long client version code as protostuff
 * fields 1 to 4. The constructor sets the version to 0L and leaves the strings null. No setter
 * validates its input, and each method is bracketed by TraceWeaver.i/o pairs numbered per method.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ForceRecommendReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String region;
    @Tag(3)
    private String platCode;
    @Tag(4)
    private Long clientVersionCode;

    /**
     * Starts clientVersionCode at 0L, so a fresh instance reports 0, not null.
     */
    public ForceRecommendReq(){
        TraceWeaver.i(62968);
        clientVersionCode = 0L;
        TraceWeaver.o(62968);
    }

    /**
     * Accepts any Long, including null, which replaces the 0L default.
     */
    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(62988);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(62988);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(62971);
        this.pkgName = pkgName;
        TraceWeaver.o(62971);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(62981);
        this.platCode = platCode;
        TraceWeaver.o(62981);
    }

    public void setRegion(String region) {
        TraceWeaver.i(62975);
        this.region = region;
        TraceWeaver.o(62975);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(62984);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(62984);
        return clientVersionCode;
    }

    public String getPkgName() {
        TraceWeaver.i(62969);
        String pkgName = this.pkgName;
        TraceWeaver.o(62969);
        return pkgName;
    }

    public String getPlatCode() {
        TraceWeaver.i(62978);
        String platCode = this.platCode;
        TraceWeaver.o(62978);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(62973);
        String region = this.region;
        TraceWeaver.o(62973);
        return region;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62990);
        // The output is labelled GameReq. Unlike the sibling requests, it wraps clientVersionCode
        // in single quotes, for example clientVersionCode='0' for a fresh instance.
        String value = "GameReq{" +
                "pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", clientVersionCode='" + clientVersionCode + '\'' +
                '}';
        TraceWeaver.o(62990);
        return value;
    }
}
