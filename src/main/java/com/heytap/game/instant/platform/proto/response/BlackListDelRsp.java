/*
 * Mirrors the add response for removing a black list entry. It carries a nullable result code and
 * fOid under the same tags 1 and 2, with the same traced accessors.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BlackListDelRsp {

    /**
     * The field types and tag numbers match the add response, so both have the same wire layout;
     * changing one class without the other breaks that match.
     */
    @Tag(1)
    private Integer result;

    @Tag(2)
    private Long fOid;

    public void setResult(Integer result) {
        TraceWeaver.i(62230);
        this.result = result;
        TraceWeaver.o(62230);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(62233);
        this.fOid = fOid;
        TraceWeaver.o(62233);
    }

    public BlackListDelRsp() {
        TraceWeaver.i(62227);
        TraceWeaver.o(62227);
    }

    public Integer getResult() {
        TraceWeaver.i(62228);
        Integer result = this.result;
        TraceWeaver.o(62228);
        return result;
    }

    public Long getfOid() {
        TraceWeaver.i(62231);
        Long fOid = this.fOid;
        TraceWeaver.o(62231);
        return fOid;
    }

    public String toString() {
        TraceWeaver.i(62237);
        // Unset fields print as null, so an empty response renders as BlackListDelRsp{result=null,
        // fOid=null}.
        String result = "BlackListDelRsp{result=" + this.result + ", fOid=" + this.fOid + "}";
        TraceWeaver.o(62237);
        return result;
    }
}
