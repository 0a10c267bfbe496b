/*
 * Carries one boxed Long, fOid, under protostuff tag 1, in a request bean with traced accessors.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BlackListDelReq {
    /**
     * Boxed, so it stays null until set, and unboxing an unset getfOid() into a long throws
     * NullPointerException.
     */
    @Tag(1)
    private Long fOid;

    public void setfOid(Long fOid) {
        TraceWeaver.i(47016);
        this.fOid = fOid;
        TraceWeaver.o(47016);
    }

    public BlackListDelReq() {
        TraceWeaver.i(47006);
        TraceWeaver.o(47006);
    }

    public Long getfOid() {
        TraceWeaver.i(47010);
        Long fOid = this.fOid;
        TraceWeaver.o(47010);
        return fOid;
    }

    public String toString() {
        TraceWeaver.i(47020);
        String result = "BlackListDelReq{fOid=" + this.fOid + '}';
        TraceWeaver.o(47020);
        return result;
    }
}
