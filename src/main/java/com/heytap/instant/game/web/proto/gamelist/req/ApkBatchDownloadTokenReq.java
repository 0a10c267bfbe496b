/*
 * Holds a list of package names together with two Integer options, detailStyle and
 * downloadAbility, and a source package string, carried as protostuff fields 1 to 4. Every field
 * is a reference type, and the constructor assigns nothing, so each reads null until its setter
 * runs. Each accessor, the constructor and toString are wrapped in TraceWeaver.i/o pairs numbered
 * per method.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ApkBatchDownloadTokenReq {
    /**
     * The list is stored exactly as passed. There is no copy, null check or de-duplication, so a
     * repeated package name stays repeated and later edits by the caller remain visible.
     */
    @Tag(1)
    private List<String> downloadPkgs;

    /**
     * detailStyle and downloadAbility have no range checks in this class; any Integer, including
     * null, is kept.
     */
    @Tag(2)
    private Integer detailStyle;

    @Tag(3)
    private Integer downloadAbility;

    @Tag(4)
    private String srcPkg;

    public ApkBatchDownloadTokenReq() {
        TraceWeaver.i(59421);
        TraceWeaver.o(59421);
    }

    public Integer getDetailStyle() {
        TraceWeaver.i(59426);
        Integer detailStyle = this.detailStyle;
        TraceWeaver.o(59426);
        return detailStyle;
    }

    public Integer getDownloadAbility() {
        TraceWeaver.i(59428);
        Integer downloadAbility = this.downloadAbility;
        TraceWeaver.o(59428);
        return downloadAbility;
    }

    public List<String> getDownloadPkgs() {
        TraceWeaver.i(59423);
        List<String> downloadPkgs = this.downloadPkgs;
        TraceWeaver.o(59423);
        return downloadPkgs;
    }

    public String getSrcPkg() {
        TraceWeaver.i(59431);
        String srcPkg = this.srcPkg;
        TraceWeaver.o(59431);
        return srcPkg;
    }

    public void setDetailStyle(Integer detailStyle) {
        TraceWeaver.i(59427);
        this.detailStyle = detailStyle;
        TraceWeaver.o(59427);
    }

    public void setDownloadAbility(Integer downloadAbility) {
        TraceWeaver.i(59430);
        this.downloadAbility = downloadAbility;
        TraceWeaver.o(59430);
    }

    public void setDownloadPkgs(List<String> downloadPkgs) {
        TraceWeaver.i(59424);
        this.downloadPkgs = downloadPkgs;
        TraceWeaver.o(59424);
    }

    public void setSrcPkg(String srcPkg) {
        TraceWeaver.i(59433);
        this.srcPkg = srcPkg;
        TraceWeaver.o(59433);
    }

    @Override
    public String toString() {
        TraceWeaver.i(59435);
        // The list prints through its own toString, for example downloadPkgs=[a, b], and srcPkg is
        // the only value in single quotes.
        String value = "ApkBatchDownloadTokenReq{" +
            "downloadPkgs=" + downloadPkgs +
            ", detailStyle=" + detailStyle +
            ", downloadAbility=" + downloadAbility +
            ", srcPkg='" + srcPkg + '\'' +
            '}';
        TraceWeaver.o(59435);
        return value;
    }
}
