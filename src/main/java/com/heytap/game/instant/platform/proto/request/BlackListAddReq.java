/*
 * Holds one boxed Long oid as protostuff field 1, with accessors and toString each wrapped in
 * TraceWeaver.i and TraceWeaver.o calls using the same number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BlackListAddReq {

    /**
     * Boxed, so it is null until set, and toString then prints oid=null.
     */
    @Tag(1)
    private Long oid;

    public BlackListAddReq() {
        TraceWeaver.i(67044);
        TraceWeaver.o(67044);
    }

    public Long getOid() {
        TraceWeaver.i(67045);
        Long oid = this.oid;
        TraceWeaver.o(67045);
        return oid;
    }

    public void setOid(Long oid) {
        TraceWeaver.i(67046);
        this.oid = oid;
        TraceWeaver.o(67046);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67047);
        String result = "BlackListAddReq{oid=" + this.oid + "}";
        TraceWeaver.o(67047);
        return result;
    }
}
