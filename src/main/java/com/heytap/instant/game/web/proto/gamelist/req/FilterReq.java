/*
 * Holds a list of package names, a region, a platform code and a Long client version code as
 * protostuff fields 1 to 4. Only clientVersionCode gets a constructor default (0L); the others
 * read null until set. The constructor, accessors and toString are bracketed by TraceWeaver.i/o
 * pairs.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FilterReq {
    /**
     * pkgNames, region and platCode are declared without private, so other classes in this package
     * can read and write them directly, skipping the TraceWeaver-wrapped accessors.
     */
    @Tag(1)
    List<String> pkgNames;
    @Tag(2)
    String region;
    @Tag(3)
    String platCode;
    @Tag(4)
    private Long clientVersionCode;

    /**
     * Defaults clientVersionCode to 0L so an unset version reads as 0 rather than null.
     */
    public FilterReq(){
        TraceWeaver.i(61338);
        clientVersionCode = 0L;
        TraceWeaver.o(61338);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(61357);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(61357);
    }

    /**
     * Stores the caller's list reference unchanged. Null, empty and duplicate entries are all
     * kept.
     */
    public void setPkgNames(List<String> pkgNames) {
        TraceWeaver.i(61342);
        this.pkgNames = pkgNames;
        TraceWeaver.o(61342);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(61353);
        this.platCode = platCode;
        TraceWeaver.o(61353);
    }

    public void setRegion(String region) {
        TraceWeaver.i(61347);
        this.region = region;
        TraceWeaver.o(61347);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(61354);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(61354);
        return clientVersionCode;
    }

    public List<String> getPkgNames() {
        TraceWeaver.i(61340);
        List<String> pkgNames = this.pkgNames;
        TraceWeaver.o(61340);
        return pkgNames;
    }

    public String getPlatCode() {
        TraceWeaver.i(61350);
        String platCode = this.platCode;
        TraceWeaver.o(61350);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(61345);
        String region = this.region;
        TraceWeaver.o(61345);
        return region;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61358);
        // The list prints through its own toString, for example pkgNames=[a, b], while region and
        // platCode are single-quoted.
        String value = "FilterReq{" +
            "pkgNames=" + pkgNames +
            ", region='" + region + '\'' +
            ", platCode='" + platCode + '\'' +
            ", clientVersionCode=" + clientVersionCode +
            '}';
        TraceWeaver.o(61358);
        return value;
    }
}
