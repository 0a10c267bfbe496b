/*
 * Holds one primitive long oid as protostuff field 1, with accessors and toString each bracketed
 * by TraceWeaver.i and TraceWeaver.o calls on a shared number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMSearchFriendReq {

    /**
     * Primitive, so it reads 0 until set and can never be null.
     */
    @Tag(1)
    private long oid;

    public IMSearchFriendReq() {
        TraceWeaver.i(66456);
        TraceWeaver.o(66456);
    }

    public long getOid() {
        TraceWeaver.i(66458);
        long oid = this.oid;
        TraceWeaver.o(66458);
        return oid;
    }

    public void setOid(long oid) {
        TraceWeaver.i(66459);
        this.oid = oid;
        TraceWeaver.o(66459);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66457);
        String result = "IMSearchFriendReq{oid=" + this.oid + "}";
        TraceWeaver.o(66457);
        return result;
    }
}
