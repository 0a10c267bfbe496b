/*
 * Carries six fields, each marked with a protostuff @Tag from 1 to 6, so a serialized copy
 * identifies them by number rather than by field name. The constructor and every accessor are
 * wrapped in a TraceWeaver.i and TraceWeaver.o pair that share one id, and no method checks or
 * derives anything. All fields are boxed types, so on an object nobody has filled, each of them
 * reads as null rather than false or 0.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class QueryWdminiRsp {
    /**
     * Tag numbers, not field names or declaration order, tie a field to its encoded value;
     * renumbering or reusing a tag breaks reading data written with the old numbers.
     */
    @Tag(1)
    private Boolean hasWdminiPkg;

    @Tag(2)
    private String wdminiPkgName;

    @Tag(3)
    private Integer wdminiAppId;

    @Tag(4)
    private String wdminiAppName;

    @Tag(5)
    private Integer wdminiState;

    /**
     * Kept as a java.util.Date, which is mutable; the getter and setter pass the same reference
     * through, so changing that Date afterwards also changes this object.
     */
    @Tag(6)
    private Date wdminiStateUpdateTime;

    public QueryWdminiRsp() {
        TraceWeaver.i(66745);
        TraceWeaver.o(66745);
    }

    public Boolean getHasWdminiPkg() {
        TraceWeaver.i(66746);
        // The field is read into a local first so that TraceWeaver.o runs after the read and
        // before the return.
        Boolean hasWdminiPkg = this.hasWdminiPkg;
        TraceWeaver.o(66746);
        return hasWdminiPkg;
    }

    public String getWdminiPkgName() {
        TraceWeaver.i(66748);
        String wdminiPkgName = this.wdminiPkgName;
        TraceWeaver.o(66748);
        return wdminiPkgName;
    }

    public Integer getWdminiAppId() {
        TraceWeaver.i(66750);
        Integer wdminiAppId = this.wdminiAppId;
        TraceWeaver.o(66750);
        return wdminiAppId;
    }

    public String getWdminiAppName() {
        TraceWeaver.i(66752);
        String wdminiAppName = this.wdminiAppName;
        TraceWeaver.o(66752);
        return wdminiAppName;
    }

    public Integer getWdminiState() {
        TraceWeaver.i(66754);
        Integer wdminiState = this.wdminiState;
        TraceWeaver.o(66754);
        return wdminiState;
    }

    public Date getWdminiStateUpdateTime() {
        TraceWeaver.i(66756);
        Date wdminiStateUpdateTime = this.wdminiStateUpdateTime;
        TraceWeaver.o(66756);
        return wdminiStateUpdateTime;
    }

    public void setHasWdminiPkg(Boolean hasWdminiPkg) {
        TraceWeaver.i(66747);
        this.hasWdminiPkg = hasWdminiPkg;
        TraceWeaver.o(66747);
    }

    public void setWdminiPkgName(String wdminiPkgName) {
        TraceWeaver.i(66749);
        this.wdminiPkgName = wdminiPkgName;
        TraceWeaver.o(66749);
    }

    public void setWdminiAppId(Integer wdminiAppId) {
        TraceWeaver.i(66751);
        this.wdminiAppId = wdminiAppId;
        TraceWeaver.o(66751);
    }

    public void setWdminiAppName(String wdminiAppName) {
        TraceWeaver.i(66753);
        this.wdminiAppName = wdminiAppName;
        TraceWeaver.o(66753);
    }

    public void setWdminiState(Integer wdminiState) {
        TraceWeaver.i(66755);
        this.wdminiState = wdminiState;
        TraceWeaver.o(66755);
    }

    public void setWdminiStateUpdateTime(Date wdminiStateUpdateTime) {
        TraceWeaver.i(66757);
        this.wdminiStateUpdateTime = wdminiStateUpdateTime;
        TraceWeaver.o(66757);
    }

    public String toString() {
        TraceWeaver.i(66758);
        // Strings are wrapped in single quotes and the other fields are printed bare, so a null
        // name shows as 'null' and a null Boolean shows as null.
        String result = "QueryWdminiRsp{hasWdminiPkg=" + this.hasWdminiPkg + ", wdminiPkgName='" + this.wdminiPkgName + '\'' + ", wdminiAppId=" + this.wdminiAppId + ", wdminiAppName='" + this.wdminiAppName + '\'' + ", wdminiState=" + this.wdminiState + ", wdminiStateUpdateTime=" + this.wdminiStateUpdateTime + '}';
        TraceWeaver.o(66758);
        return result;
    }
}
