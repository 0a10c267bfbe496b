/*
 * Message body holding a single Long field, fOid, under protostuff tag 1. The constructor and both
 * accessors each run between TraceWeaver.i and TraceWeaver.o calls that share one numeric id.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMDelFriendReq {
    @Tag(1)
    private Long fOid;

    public IMDelFriendReq() {
        TraceWeaver.i(53300);
        TraceWeaver.o(53300);
    }

    public Long getfOid() {
        TraceWeaver.i(53303);
        Long fOid = this.fOid;
        TraceWeaver.o(53303);
        return fOid;
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(53304);
        this.fOid = fOid;
        TraceWeaver.o(53304);
    }

    public String toString() {
        TraceWeaver.i(53301);
        // An unset fOid prints as null through string concatenation, giving
        // IMDelFriendReq{fOid=null}.
        String result = "IMDelFriendReq{fOid=" + this.fOid + '}';
        TraceWeaver.o(53301);
        return result;
    }
}
