/*
 * Request message carrying a token, a package name and a welfare id, which protostuff serializes
 * by the @Tag numbers on its fields. Instances are built with the no-arg constructor and filled
 * through setters. Nothing is checked or defaulted, so every field stays null until it is set.
 * Each method wraps its work in a TraceWeaver.i/TraceWeaver.o pair that shares one numeric id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareRewardPopupReq {
    @Tag(value = 1)
    private String token;
    @Tag(value = 2)
    private String pkgName;
    /**
     * welfareId is a boxed Long, so an unset id reads back as null rather than 0, and callers that
     * unbox it must check for null first.
     */
    @Tag(value = 3)
    private Long welfareId;

    public WelfareRewardPopupReq() {
        TraceWeaver.i(46750);
        TraceWeaver.o(46750);
    }

    public String getToken() {
        TraceWeaver.i(46751);
        String result = token;
        TraceWeaver.o(46751);
        return result;
    }

    public void setToken(String token) {
        TraceWeaver.i(46753);
        this.token = token;
        TraceWeaver.o(46753);
    }

    public String getPkgName() {
        TraceWeaver.i(46755);
        String result = pkgName;
        TraceWeaver.o(46755);
        return result;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(46758);
        this.pkgName = pkgName;
        TraceWeaver.o(46758);
    }

    public Long getWelfareId() {
        TraceWeaver.i(46759);
        Long welfareId = this.welfareId;
        TraceWeaver.o(46759);
        return welfareId;
    }

    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(46762);
        this.welfareId = welfareId;
        TraceWeaver.o(46762);
    }

    @Override
    public String toString() {
        TraceWeaver.i(46764);
        String result = "WelfareRewardPopupReq{" +
                "token='" + token + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", welfareId=" + welfareId +
                '}';
        TraceWeaver.o(46764);
        return result;
    }
}
