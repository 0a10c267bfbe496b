/*
 * Reports a friend deletion as a protostuff message, with fOid under Tag 1 and a boolean result
 * under Tag 2.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMDelFriendRsp {

    @Tag(1)
    private Long fOid;

    /**
     * A primitive boolean, so it reads false until setDelResult runs, and that default cannot be
     * told apart from a false that was set.
     */
    @Tag(2)
    private boolean delResult;            // 删除结果


    public IMDelFriendRsp() {
        TraceWeaver.i(47260);
        TraceWeaver.o(47260);
    }

    public Long getfOid() {
        TraceWeaver.i(47277);
        Long fOid = this.fOid;
        TraceWeaver.o(47277);
        return fOid;
    }

    /**
     * The boolean uses the is prefix, while the Long uses the getfOid spelling.
     */
    public boolean isDelResult() {
        TraceWeaver.i(47290);
        boolean delResult = this.delResult;
        TraceWeaver.o(47290);
        return delResult;
    }

    public void setDelResult(boolean delResult) {
        TraceWeaver.i(47296);
        this.delResult = delResult;
        TraceWeaver.o(47296);
    }

    public void setfOid(Long fOid) {
        TraceWeaver.i(47284);
        this.fOid = fOid;
        TraceWeaver.o(47284);
    }

    @Override
    public String toString() {
        TraceWeaver.i(47271);
        String text = "IMDelFriendRsp{fOid=" + fOid + ", delResult=" + delResult + '}';
        TraceWeaver.o(47271);
        return text;
    }


}
