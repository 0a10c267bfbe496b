/*
 * Holds a region string, a platform code string and a Long client version code as protostuff
 * fields 1 to 3. The constructor gives the version a starting value while the strings stay null,
 * and every method is bracketed by TraceWeaver.i/o pairs.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BeginnerGuideReq {
    @Tag(1)
    private String region;
    @Tag(2)
    private String platCode;
    @Tag(3)
    private Long clientVersionCode;

    /**
     * Starts clientVersionCode at 0L, so a request that never sets it reports 0 instead of null.
     * region and platCode stay null.
     */
    public BeginnerGuideReq(){
        TraceWeaver.i(51629);
        clientVersionCode = 0L;
        TraceWeaver.o(51629);
    }

    /**
     * Accepts null, which replaces the 0L default, so getClientVersionCode can still return null.
     */
    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(51644);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(51644);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(51638);
        this.platCode = platCode;
        TraceWeaver.o(51638);
    }

    public void setRegion(String region) {
        TraceWeaver.i(51631);
        this.region = region;
        TraceWeaver.o(51631);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(51642);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(51642);
        return clientVersionCode;
    }

    public String getPlatCode() {
        TraceWeaver.i(51635);
        String platCode = this.platCode;
        TraceWeaver.o(51635);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(51630);
        String region = this.region;
        TraceWeaver.o(51630);
        return region;
    }

    @Override
    public String toString() {
        TraceWeaver.i(51646);
        // The printed label is QuitRecommendReq rather than this class's name, so log searches for
        // this request need that text.
        String value = "QuitRecommendReq{" +
            "region='" + region + '\'' +
            ", platCode='" + platCode + '\'' +
            ", clientVersionCode=" + clientVersionCode +
            '}';
        TraceWeaver.o(51646);
        return value;
    }
}
