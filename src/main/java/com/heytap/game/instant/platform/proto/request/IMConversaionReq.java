/*
 * Pairs a String id with a list of Long fOids under protostuff tags 1 and 2. It is a request bean
 * whose accessors are wrapped in TraceWeaver entry and exit calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMConversaionReq {
    @Tag(1)
    private String id;
    @Tag(2)
    private List<Long> fOids;

    public void setId(String id) {
        TraceWeaver.i(67694);
        this.id = id;
        TraceWeaver.o(67694);
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this object share one
     * list.
     */
    public void setfOids(List<Long> fOids) {
        TraceWeaver.i(67696);
        this.fOids = fOids;
        TraceWeaver.o(67696);
    }

    public IMConversaionReq() {
        TraceWeaver.i(67691);
        TraceWeaver.o(67691);
    }

    public String getId() {
        TraceWeaver.i(67693);
        String id = this.id;
        TraceWeaver.o(67693);
        return id;
    }

    public List<Long> getfOids() {
        TraceWeaver.i(67695);
        List<Long> fOids = this.fOids;
        TraceWeaver.o(67695);
        return fOids;
    }

    /**
     * Uses the list's own toString for fOids, and a null list prints as fOids=null.
     */
    public String toString() {
        TraceWeaver.i(67692);
        String result = "IMConversaionReq{id='" + this.id + "', fOids=" + this.fOids + '}';
        TraceWeaver.o(67692);
        return result;
    }
}
