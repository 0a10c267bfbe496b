/*
 * Holds the five inputs of a query, a user id, a start/size window, a region and a platform code,
 * as a protostuff-serializable bean. Each getter and setter only copies its field, inside a
 * TraceWeaver.i/o pair that uses one number per method.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PlayRecentlyReq {
    /**
     * Tags 1 to 5 follow declaration order and must stay stable, because the serialized form names
     * fields by tag number, not by name.
     */
    @Tag(1)
    private String uid;
    /**
     * start and size are boxed Integers with no range check, so either may be null, zero or
     * negative when read.
     */
    @Tag(2)
    private Integer start;
    @Tag(3)
    private Integer size;
    @Tag(4)
    private String region;
    @Tag(5)
    private String platCode;

    /**
     * All five fields start null until a setter fills them.
     */
    public PlayRecentlyReq() {
        TraceWeaver.i(67697);
        TraceWeaver.o(67697);
    }

    public String getPlatCode() {
        TraceWeaver.i(67700);
        String platCode = this.platCode;
        TraceWeaver.o(67700);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(67698);
        String region = this.region;
        TraceWeaver.o(67698);
        return region;
    }

    public Integer getSize() {
        TraceWeaver.i(67706);
        Integer size = this.size;
        TraceWeaver.o(67706);
        return size;
    }

    public Integer getStart() {
        TraceWeaver.i(67704);
        Integer start = this.start;
        TraceWeaver.o(67704);
        return start;
    }

    public String getUid() {
        TraceWeaver.i(67702);
        String uid = this.uid;
        TraceWeaver.o(67702);
        return uid;
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(67701);
        this.platCode = platCode;
        TraceWeaver.o(67701);
    }

    public void setRegion(String region) {
        TraceWeaver.i(67699);
        this.region = region;
        TraceWeaver.o(67699);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(67707);
        this.size = size;
        TraceWeaver.o(67707);
    }

    public void setStart(Integer start) {
        TraceWeaver.i(67705);
        this.start = start;
        TraceWeaver.o(67705);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67703);
        this.uid = uid;
        TraceWeaver.o(67703);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67708);
        // Example: uid u1, start 0, size 20 and nothing else set gives PlayRecentlyReq{uid='u1',
        // start=0, size=20, region='null', platCode='null'}.
        String result = "PlayRecentlyReq{uid='" + uid + '\'' + ", start=" + start + ", size=" + size + ", region='" + region + '\'' + ", platCode='" + platCode + '\'' + '}';
        TraceWeaver.o(67708);
        return result;
    }
}
