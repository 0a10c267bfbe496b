/*
 * Message body pairing a Long fOid (tag 1) with a List of Integer tag ids (tag 2). Both are read
 * and written through accessors that each run between paired TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMTagAddReq {
    @Tag(1)
    private Long fOid;

    @Tag(2)
    private List<Integer> tagId;

    public IMTagAddReq() {
        TraceWeaver.i(61032);
        TraceWeaver.o(61032);
    }

    public List<Integer> getTagId() {
        TraceWeaver.i(61040);
        List<Integer> tagId = this.tagId;
        TraceWeaver.o(61040);
        return tagId;
    }

    public Long getfOid() {
        TraceWeaver.i(61035);
        Long fOid = this.fOid;
        TraceWeaver.o(61035);
        return fOid;
    }

    /**
     * Stores the caller's list reference as given, and getTagId returns that same list.
     */
    public void setTagId(List<Integer> tagId) {
        TraceWeaver.i(61042);
        this.tagId = tagId;
        TraceWeaver.o(61042);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(61037);
        this.fOid = fOid;
        TraceWeaver.o(61037);
    }

    public String toString() {
        TraceWeaver.i(61045);
        // Both values are single-quoted even though neither is a String: fOid 5 with an ArrayList
        // of 1 and 2 prints IMTagAddReq{fOid='5', tagId='[1, 2]'}.
        String result = "IMTagAddReq{fOid='" + this.fOid + '\'' + ", tagId='" + this.tagId + '\'' + '}';
        TraceWeaver.o(61045);
        return result;
    }
}
