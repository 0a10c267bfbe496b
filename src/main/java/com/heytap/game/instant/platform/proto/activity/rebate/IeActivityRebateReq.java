/*
 * Carries three request values as a protostuff message: a package name, an app id and a token. The
 * field numbers come from the @Tag annotations, not from the order of declaration. Every accessor,
 * the constructor and toString wrap their work in TraceWeaver.i and TraceWeaver.o calls that share
 * one id, so each call is bracketed as an entry and exit pair.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IeActivityRebateReq {
    /**
     * Tags 1 to 3 fix each field's number in the serialized form, so renumbering a field breaks
     * reading data written with the old numbers.
     */
    @Tag(1)
    private String pkgName;

    @Tag(2)
    private Long appId;

    @Tag(3)
    private String token;

    public void setAppId(Long appId) {
        TraceWeaver.i(46715);
        this.appId = appId;
        TraceWeaver.o(46715);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(46707);
        this.pkgName = pkgName;
        TraceWeaver.o(46707);
    }

    public void setToken(String token) {
        TraceWeaver.i(46723);
        this.token = token;
        TraceWeaver.o(46723);
    }

    public IeActivityRebateReq() {
        TraceWeaver.i(46700);
        TraceWeaver.o(46700);
    }

    public Long getAppId() {
        TraceWeaver.i(46710);
        // The field is copied to a local before TraceWeaver.o so the read happens inside the
        // traced span. Every getter below follows the same pattern.
        Long appId = this.appId;
        TraceWeaver.o(46710);
        return appId;
    }

    public String getPkgName() {
        TraceWeaver.i(46703);
        String pkgName = this.pkgName;
        TraceWeaver.o(46703);
        return pkgName;
    }

    public String getToken() {
        TraceWeaver.i(46719);
        String token = this.token;
        TraceWeaver.o(46719);
        return token;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(46727);
        // A null field prints as the text null. pkgName and token are wrapped in single quotes and
        // appId is not.
        String result = "IeActivityRebateReq{pkgName='" + this.pkgName + "', appId=" + this.appId + ", token='" + this.token + "'}";
        TraceWeaver.o(46727);
        return result;
    }
}
