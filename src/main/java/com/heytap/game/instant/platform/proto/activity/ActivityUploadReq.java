/*
 * Carries one event record for a user and package: uid, the activity IDs it concerns, package
 * name, channel, event time, event type and client version, under protostuff tags 1 to 7. The
 * accessors only move one field between paired trace calls.
 */
package com.heytap.game.instant.platform.proto.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ActivityUploadReq {
    /**
     * Tags follow field order, not setter order; the setters are sorted by name, so match a setter
     * to its field by name, never by position.
     */
    @Tag(1)
    private String uid;
    /**
     * This is a list, so one record can name several activity IDs; it stays null until set.
     */
    @Tag(2)
    private List<String> activityIdList;
    @Tag(3)
    private String pkgName;
    @Tag(4)
    private int channel;
    /**
     * A long whose unit this class does not fix; ActivityConfig's startDate and endDate are longs
     * too.
     */
    @Tag(5)
    private long eventTime;
    /**
     * Same int type as the entries of ActivityConfig's eventTypeList.
     */
    @Tag(6)
    private int eventType;
    @Tag(7)
    private String clientVersion;

    /**
     * Stores the list reference as given, and the getter hands back that same list.
     */
    public void setActivityIdList(List<String> activityIdList) {
        TraceWeaver.i(67549);
        this.activityIdList = activityIdList;
        TraceWeaver.o(67549);
    }

    public void setChannel(int channel) {
        TraceWeaver.i(67553);
        this.channel = channel;
        TraceWeaver.o(67553);
    }

    public void setClientVersion(String clientVersion) {
        TraceWeaver.i(67559);
        this.clientVersion = clientVersion;
        TraceWeaver.o(67559);
    }

    public void setEventTime(long eventTime) {
        TraceWeaver.i(67555);
        this.eventTime = eventTime;
        TraceWeaver.o(67555);
    }

    public void setEventType(int eventType) {
        TraceWeaver.i(67557);
        this.eventType = eventType;
        TraceWeaver.o(67557);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67551);
        this.pkgName = pkgName;
        TraceWeaver.o(67551);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67547);
        this.uid = uid;
        TraceWeaver.o(67547);
    }

    public ActivityUploadReq() {
        TraceWeaver.i(67545);
        TraceWeaver.o(67545);
    }

    public List<String> getActivityIdList() {
        TraceWeaver.i(67548);
        List<String> activityIdList = this.activityIdList;
        TraceWeaver.o(67548);
        return activityIdList;
    }

    /**
     * Getters copy the field to a local so the exit trace call comes before the return.
     */
    public int getChannel() {
        TraceWeaver.i(67552);
        int channel = this.channel;
        TraceWeaver.o(67552);
        return channel;
    }

    public String getClientVersion() {
        TraceWeaver.i(67558);
        String clientVersion = this.clientVersion;
        TraceWeaver.o(67558);
        return clientVersion;
    }

    public long getEventTime() {
        TraceWeaver.i(67554);
        long eventTime = this.eventTime;
        TraceWeaver.o(67554);
        return eventTime;
    }

    public int getEventType() {
        TraceWeaver.i(67556);
        int eventType = this.eventType;
        TraceWeaver.o(67556);
        return eventType;
    }

    public String getPkgName() {
        TraceWeaver.i(67550);
        String pkgName = this.pkgName;
        TraceWeaver.o(67550);
        return pkgName;
    }

    public String getUid() {
        TraceWeaver.i(67546);
        String uid = this.uid;
        TraceWeaver.o(67546);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67560);
        // Quotes wrap the String fields but not the list or the numbers, so a null String prints
        // as 'null' inside quotes.
        String result = "ActivityUploadReq{uid='" + this.uid + "', activityIdList=" + this.activityIdList + ", pkgName='" + this.pkgName + "', channel=" + this.channel + ", eventTime=" + this.eventTime + ", eventType=" + this.eventType + ", clientVersion='" + this.clientVersion + "'}";
        TraceWeaver.o(67560);
        return result;
    }
}
