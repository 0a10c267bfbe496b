/*
 * Holds a list of uid strings as protostuff field 1; each method brackets its work between
 * TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BatchUserInfoReq {

    @Tag(1)
    private List<String> uids;

    public BatchUserInfoReq() {
        TraceWeaver.i(55779);
        TraceWeaver.o(55779);
    }

    public List<String> getUids() {
        TraceWeaver.i(55788);
        List<String> uids = this.uids;
        TraceWeaver.o(55788);
        return uids;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show up in this
     * request.
     */
    public void setUids(List<String> uids) {
        TraceWeaver.i(55791);
        this.uids = uids;
        TraceWeaver.o(55791);
    }

    @Override
    public String toString() {
        TraceWeaver.i(55783);
        String result = "BatchUserInfoReq{uids=" + this.uids + "}";
        TraceWeaver.o(55783);
        return result;
    }
}
