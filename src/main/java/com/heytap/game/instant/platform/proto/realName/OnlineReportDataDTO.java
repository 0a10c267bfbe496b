/*
 * Holds one report record as a plain mutable bean with a no-argument constructor, setters and
 * getters. The record has five fields: an ssoid, a device id, a package name, an integer duration
 * and a uid. Every method, including the constructor, brackets its work between TraceWeaver.i and
 * TraceWeaver.o calls carrying the same number. On the normal path each entry is therefore matched
 * by an exit. These fields carry no protostuff @Tag annotations.
 */
package com.heytap.game.instant.platform.proto.realName;

import com.dalreren.perftest.trace.TraceWeaver;

public class OnlineReportDataDTO {
    private String ssoid;

    private String deviceId;

    private String pkgName;

    /**
     * Primitive, so it reads as 0 until setDuration is called, and a zero here cannot be told
     * apart from an unset value.
     */
    private int duration;

    private String uid;



    public void setDeviceId(String deviceId) {
        TraceWeaver.i(60974);
        this.deviceId = deviceId;
        TraceWeaver.o(60974);
    }

    public void setDuration(int duration) {
        TraceWeaver.i(60984);
        this.duration = duration;
        TraceWeaver.o(60984);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(60980);
        this.pkgName = pkgName;
        TraceWeaver.o(60980);
    }

    public void setSsoid(String ssoid) {
        TraceWeaver.i(60966);
        this.ssoid = ssoid;
        TraceWeaver.o(60966);
    }

    public void setUid(String uid) {
        TraceWeaver.i(60996);
        this.uid = uid;
        TraceWeaver.o(60996);
    }

    public OnlineReportDataDTO() {
        TraceWeaver.i(60959);
        TraceWeaver.o(60959);
    }

    public String getDeviceId() {
        TraceWeaver.i(60970);
        String deviceId = this.deviceId;
        TraceWeaver.o(60970);
        return deviceId;
    }

    public int getDuration() {
        TraceWeaver.i(60983);
        int duration = this.duration;
        TraceWeaver.o(60983);
        return duration;
    }

    public String getPkgName() {
        TraceWeaver.i(60978);
        String pkgName = this.pkgName;
        TraceWeaver.o(60978);
        return pkgName;
    }

    public String getSsoid() {
        TraceWeaver.i(60963);
        String ssoid = this.ssoid;
        TraceWeaver.o(60963);
        return ssoid;
    }

    public String getUid() {
        TraceWeaver.i(60992);
        String uid = this.uid;
        TraceWeaver.o(60992);
        return uid;
    }

    /**
     * Concatenates ssoid, deviceId, pkgName and duration in that order, and uid does not appear in
     * the result. A null String field prints as the word null, so an unset ssoid gives
     * ssoid='null'.
     */
    public String toString() {
        TraceWeaver.i(60987);
        String result = "OnlineReportDataDTO{ssoid='" + this.ssoid + "', deviceId='" + this.deviceId + "', pkgName='" + this.pkgName + "', duration=" + this.duration + '}';
        TraceWeaver.o(60987);
        return result;
    }
}
