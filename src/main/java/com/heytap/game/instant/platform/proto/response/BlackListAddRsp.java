/*
 * Reports the outcome of adding an entry to a black list: a result code and the fOid it applies
 * to. Both are boxed, so either can be left null, and they are serialized by protostuff under tags
 * 1 and 2.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BlackListAddRsp {
    @Tag(1)
    private Integer result;

    @Tag(2)
    private Long fOid;


    /**
     * The setter takes an Integer, so null is accepted and stays null; a caller that unboxes
     * getResult into an int would then get a NullPointerException.
     */
    public void setResult(Integer result) {
        TraceWeaver.i(47186);
        this.result = result;
        TraceWeaver.o(47186);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(47197);
        this.fOid = fOid;
        TraceWeaver.o(47197);
    }

    public BlackListAddRsp() {
        TraceWeaver.i(47175);
        TraceWeaver.o(47175);
    }

    public Integer getResult() {
        TraceWeaver.i(47180);
        Integer result = this.result;
        TraceWeaver.o(47180);
        return result;
    }

    public Long getfOid() {
        TraceWeaver.i(47191);
        Long fOid = this.fOid;
        TraceWeaver.o(47191);
        return fOid;
    }

    public String toString() {
        TraceWeaver.i(47202);
        String result = "BlackListAddRsp{result=" + this.result + ", fOid=" + this.fOid + "}";
        TraceWeaver.o(47202);
        return result;
    }
}
