/*
 * Describes an available app update as a protostuff message: description text, version code,
 * version name and size, under tags 1 to 4. The numeric fields are boxed Longs, so any of them can
 * be null when absent. The setters store and the getters return each value unchanged, inside
 * TraceWeaver.i and TraceWeaver.o pairs.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ApkUpdateInfo {

    @Tag(1)
    private String updateDesc;

    /**
     * This is a boxed Long and is null when absent, so code that unboxes it to compare versions
     * must check for null first.
     */
    @Tag(2)
    private Long versionCode;

    @Tag(3)
    private String versionName;

    /**
     * This is also nullable, and the class fixes no unit for the value.
     */
    @Tag(4)
    private Long size;

    public ApkUpdateInfo() {
        TraceWeaver.i(46820);
        TraceWeaver.o(46820);
    }

    public void setUpdateDesc(String updateDesc) {
        TraceWeaver.i(46826);
        this.updateDesc = updateDesc;
        TraceWeaver.o(46826);
    }

    public String getUpdateDesc() {
        TraceWeaver.i(46824);
        String result=updateDesc;
        TraceWeaver.o(46824);
        return result;
    }

    public void setVersionCode(Long versionCode) {
        TraceWeaver.i(46831);
        this.versionCode = versionCode;
        TraceWeaver.o(46831);
    }

    public Long getVersionCode() {
        TraceWeaver.i(46828);
        Long result=versionCode;
        TraceWeaver.o(46828);
        return result;
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(46836);
        this.versionName = versionName;
        TraceWeaver.o(46836);
    }

    public String getVersionName() {
        TraceWeaver.i(46833);
        String result=versionName;
        TraceWeaver.o(46833);
        return result;
    }

    public void setSize(Long size) {
        TraceWeaver.i(46840);
        this.size = size;
        TraceWeaver.o(46840);
    }

    public Long getSize() {
        TraceWeaver.i(46837);
        Long result=size;
        TraceWeaver.o(46837);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46842);
        // versionCode is printed inside quotes like a string, so 12 gives versionCode='12', while
        // size is printed bare.
        String result="ApkUpdateInfo{" +
                "updateDesc='" + updateDesc + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", size=" + size +
                '}';
        TraceWeaver.o(46842);
        return result;
    }
}
