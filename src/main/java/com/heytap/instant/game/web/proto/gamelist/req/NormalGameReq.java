/*
 * Describes a request keyed by rankId, with start and size values, the client's region, platform
 * code, rank version and version code, and a check flag. All state lives in eight
 * protostuff-tagged fields that callers fill through setters and read back through getters, each
 * one wrapped in a TraceWeaver.i and TraceWeaver.o pair with a shared number. Nothing here
 * validates the values, so a negative start or zero size passes through as given.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class NormalGameReq {

    /**
     * Boxed, so it stays null when absent, whereas start and size below fall back to 0.
     */
    @Tag(1)
    private Integer rankId;

    @Tag(2)
    private int start;

    @Tag(3)
    private int size;

    @Tag(4)
    private String region;

    @Tag(5)
    private String platCode;

    @Tag(6)
    private String rankVersion;

    /**
     * Defaults to true, so a request built without calling setCheck is flagged as checked.
     */
    @Tag(7)
    private boolean isCheck = true;

    /**
     * Starts at 0 instead of null, though setClientVersionCode(null) still replaces it with null.
     */
    @Tag(8)
    private Long clientVersionCode = 0L;

    public NormalGameReq() {
        TraceWeaver.i(56915);
        TraceWeaver.o(56915);
    }

    /**
     * Named setCheck while the getter is isCheck, so JavaBeans-style tools that derive property
     * names from accessors see a property called check rather than isCheck.
     */
    public void setCheck(boolean isCheck) {
        TraceWeaver.i(56954);
        this.isCheck = isCheck;
        TraceWeaver.o(56954);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(56960);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(56960);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(56945);
        this.platCode = platCode;
        TraceWeaver.o(56945);
    }

    public void setRankId(Integer rankId) {
        TraceWeaver.i(56919);
        this.rankId = rankId;
        TraceWeaver.o(56919);
    }

    public void setRankVersion(String rankVersion) {
        TraceWeaver.i(56949);
        this.rankVersion = rankVersion;
        TraceWeaver.o(56949);
    }

    public void setRegion(String region) {
        TraceWeaver.i(56940);
        this.region = region;
        TraceWeaver.o(56940);
    }

    public void setSize(int size) {
        TraceWeaver.i(56933);
        this.size = size;
        TraceWeaver.o(56933);
    }

    public void setStart(int start) {
        TraceWeaver.i(56926);
        this.start = start;
        TraceWeaver.o(56926);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(56958);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(56958);
        return clientVersionCode;
    }

    public String getPlatCode() {
        TraceWeaver.i(56943);
        String platCode = this.platCode;
        TraceWeaver.o(56943);
        return platCode;
    }

    public Integer getRankId() {
        TraceWeaver.i(56918);
        Integer rankId = this.rankId;
        TraceWeaver.o(56918);
        return rankId;
    }

    public String getRankVersion() {
        TraceWeaver.i(56947);
        String rankVersion = this.rankVersion;
        TraceWeaver.o(56947);
        return rankVersion;
    }

    public String getRegion() {
        TraceWeaver.i(56937);
        String region = this.region;
        TraceWeaver.o(56937);
        return region;
    }

    public int getSize() {
        TraceWeaver.i(56931);
        int size = this.size;
        TraceWeaver.o(56931);
        return size;
    }

    public int getStart() {
        TraceWeaver.i(56922);
        int start = this.start;
        TraceWeaver.o(56922);
        return start;
    }

    public boolean isCheck() {
        TraceWeaver.i(56951);
        boolean isCheck = this.isCheck;
        TraceWeaver.o(56951);
        return isCheck;
    }

    /**
     * Lists every field and quotes only the three strings; with defaults and nothing set it gives
     * NormalGameReq{rankId=null, start=0, size=0, region='null', platCode='null',
     * rankVersion='null', isCheck=true, clientVersionCode=0}.
     */
    public String toString() {
        TraceWeaver.i(56961);
        StringBuilder sb = new StringBuilder("NormalGameReq{");
        sb.append("rankId=");
        sb.append(this.rankId);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", region='");
        sb.append(this.region);
        sb.append('\'');
        sb.append(", platCode='");
        sb.append(this.platCode);
        sb.append('\'');
        sb.append(", rankVersion='");
        sb.append(this.rankVersion);
        sb.append('\'');
        sb.append(", isCheck=");
        sb.append(this.isCheck);
        sb.append(", clientVersionCode=");
        sb.append(this.clientVersionCode);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(56961);
        return result;
    }
}
