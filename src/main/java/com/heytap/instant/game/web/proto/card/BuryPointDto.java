/*
 * Holds one tracking record: a vId, a package name, an ods id, a source key, an app id and an
 * experiment id, serialized by protostuff under tags 100 to 105. The accessors only store and
 * return the values. The two long fields default to 0, and the strings default to null.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 埋点信息
 */
public class BuryPointDto {
    public BuryPointDto() {
        TraceWeaver.i(56318);
        TraceWeaver.o(56318);
    }

    /**
     * vId and appId are primitive longs, so an unset value arrives as 0 and cannot be told apart
     * from a real 0.
     */
    @Tag(100)
    private long vId;

    /**
     * 包名
     */
    @Tag(101)
    private String pkgName;

    /**
     * ods id
     */
    @Tag(102)
    private String contentOdsId;

    /**
     * srcKey takes tag 103, between contentOdsId and appId. Changing any of the numbers from 100
     * to 105 breaks reading of data written under the old tags.
     */
    @Tag(103)
    private String srcKey;

    /**
     * 应用id
     */
    @Tag(104)
    private long appId;

    /**
     * 实验id
     */
    @Tag(105)
    private String expItemId;

    public void setAppId(long appId) {
        TraceWeaver.i(56322);
        this.appId = appId;
        TraceWeaver.o(56322);
    }

    public void setContentOdsId(String contentOdsId) {
        TraceWeaver.i(56338);
        this.contentOdsId = contentOdsId;
        TraceWeaver.o(56338);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(56345);
        this.expItemId = expItemId;
        TraceWeaver.o(56345);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(56334);
        this.pkgName = pkgName;
        TraceWeaver.o(56334);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(56326);
        this.srcKey = srcKey;
        TraceWeaver.o(56326);
    }

    /**
     * The lowercase v in setvId and getvId matters. Under JavaBeans naming, getvId maps to the
     * property "vId", whereas getVId would map to "VId", so renaming these methods changes the
     * property name that reflection-based tools see.
     */
    public void setvId(long vId) {
        TraceWeaver.i(56330);
        this.vId = vId;
        TraceWeaver.o(56330);
    }

    public long getAppId() {
        TraceWeaver.i(56320);
        long tmp = appId;
        TraceWeaver.o(56320);
        return tmp;
    }

    public String getContentOdsId() {
        TraceWeaver.i(56336);
        String tmp = contentOdsId;
        TraceWeaver.o(56336);
        return tmp;
    }

    public String getExpItemId() {
        TraceWeaver.i(56342);
        String tmp = expItemId;
        TraceWeaver.o(56342);
        return tmp;
    }

    public String getPkgName() {
        TraceWeaver.i(56332);
        String tmp = pkgName;
        TraceWeaver.o(56332);
        return tmp;
    }

    public String getSrcKey() {
        TraceWeaver.i(56325);
        String tmp = srcKey;
        TraceWeaver.o(56325);
        return tmp;
    }

    public long getvId() {
        TraceWeaver.i(56328);
        long tmp = vId;
        TraceWeaver.o(56328);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56340);
        // String fields are wrapped in single quotes, so a null pkgName prints as 'null', for
        // example "BuryPointDto{vId=0, pkgName='null', contentOdsId='x', srcKey='y', appId=5}".
        // That output cannot be told apart from the literal text "null".
        final StringBuilder sb = new StringBuilder("BuryPointDto{");
        sb.append("vId=").append(vId);
        sb.append(", pkgName='").append(pkgName).append('\'');
        sb.append(", contentOdsId='").append(contentOdsId).append('\'');
        sb.append(", srcKey='").append(srcKey).append('\'');
        sb.append(", appId=").append(appId);
        sb.append('}');
        TraceWeaver.o(56340);
        return sb.toString();
    }
}
