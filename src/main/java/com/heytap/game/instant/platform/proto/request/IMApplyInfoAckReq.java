/*
 * Holds a list of Long apply ids as protostuff field 1, with a getter, setter and toString each
 * wrapped in TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMApplyInfoAckReq {

    @Tag(1)
    private List<Long> applyIds;

    public IMApplyInfoAckReq() {
        TraceWeaver.i(42650);
        TraceWeaver.o(42650);
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this request.
     */
    public List<Long> getApplyIds() {
        TraceWeaver.i(42662);
        List<Long> applyIds = this.applyIds;
        TraceWeaver.o(42662);
        return applyIds;
    }

    public void setApplyIds(List<Long> list) {
        TraceWeaver.i(42668);
        this.applyIds = list;
        TraceWeaver.o(42668);
    }

    @Override
    public String toString() {
        TraceWeaver.i(42655);
        String result = "IMApplyInfoAckReq{applyIds=" + this.applyIds + "}";
        TraceWeaver.o(42655);
        return result;
    }
}
