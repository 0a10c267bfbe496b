/*
 * Holds a request made of a location, an index and size, the client's region and platform code, a
 * version string, a check flag and a client version code. It is a plain protostuff message: every
 * accessor only reads or writes its field between a TraceWeaver.i and a TraceWeaver.o call
 * carrying the same number. Its layout matches NormalGameReq tag for tag and type for type, with
 * location, index and version in the places of rankId, start and rankVersion.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PageReq {

    /**
     * Boxed and null until set, while index and size are primitives that read 0 when never set.
     */
    @Tag(1)
    private Integer location;

    @Tag(2)
    private int index;

    @Tag(3)
    private int size;

    @Tag(4)
    private String region;

    @Tag(5)
    private String platCode;

    @Tag(6)
    private String version;

    /**
     * True by default, so only an explicit setCheck(false) turns it off.
     */
    @Tag(7)
    private boolean check = true;

    /**
     * 0 when unset, though the setter accepts null and toString would then print null.
     */
    @Tag(8)
    private Long clientVersionCode = 0L;

    public PageReq() {
        TraceWeaver.i(67312);
        TraceWeaver.o(67312);
    }

    public void setCheck(boolean check) {
        TraceWeaver.i(67326);
        this.check = check;
        TraceWeaver.o(67326);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(67328);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(67328);
    }

    public void setIndex(int index) {
        TraceWeaver.i(67314);
        this.index = index;
        TraceWeaver.o(67314);
    }

    public void setLocation(Integer location) {
        TraceWeaver.i(67322);
        this.location = location;
        TraceWeaver.o(67322);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(67320);
        this.platCode = platCode;
        TraceWeaver.o(67320);
    }

    public void setRegion(String region) {
        TraceWeaver.i(67318);
        this.region = region;
        TraceWeaver.o(67318);
    }

    public void setSize(int size) {
        TraceWeaver.i(67316);
        this.size = size;
        TraceWeaver.o(67316);
    }

    public void setVersion(String version) {
        TraceWeaver.i(67324);
        this.version = version;
        TraceWeaver.o(67324);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(67327);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(67327);
        return clientVersionCode;
    }

    public int getIndex() {
        TraceWeaver.i(67313);
        int index = this.index;
        TraceWeaver.o(67313);
        return index;
    }

    public Integer getLocation() {
        TraceWeaver.i(67321);
        Integer location = this.location;
        TraceWeaver.o(67321);
        return location;
    }

    public String getPlatCode() {
        TraceWeaver.i(67319);
        String platCode = this.platCode;
        TraceWeaver.o(67319);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(67317);
        String region = this.region;
        TraceWeaver.o(67317);
        return region;
    }

    public int getSize() {
        TraceWeaver.i(67315);
        int size = this.size;
        TraceWeaver.o(67315);
        return size;
    }

    public String getVersion() {
        TraceWeaver.i(67323);
        String version = this.version;
        TraceWeaver.o(67323);
        return version;
    }

    public boolean isCheck() {
        TraceWeaver.i(67325);
        boolean check = this.check;
        TraceWeaver.o(67325);
        return check;
    }

    /**
     * Quotes region, platCode and version but not the numbers or the flag; a fresh instance prints
     * location=null, index=0, size=0, check=true and clientVersionCode=0.
     */
    public String toString() {
        TraceWeaver.i(67329);
        StringBuilder sb = new StringBuilder("PageReq{");
        sb.append("location=");
        sb.append(this.location);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", region='");
        sb.append(this.region);
        sb.append('\'');
        sb.append(", platCode='");
        sb.append(this.platCode);
        sb.append('\'');
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append(", check=");
        sb.append(this.check);
        sb.append(", clientVersionCode=");
        sb.append(this.clientVersionCode);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67329);
        return result;
    }
}
