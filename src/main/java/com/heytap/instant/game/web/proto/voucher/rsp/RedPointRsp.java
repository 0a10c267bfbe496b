/*
 * Wraps a list of RedPointInfo entries under protostuff tag 1. Its traced accessors store and
 * return the list reference unchanged.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.heytap.instant.game.web.proto.voucher.RedPointInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RedPointRsp {

    @Tag(value = 1)
    private List<RedPointInfo> redPointDtoList;

    /**
     * A null list is stored as null and returned as is, so an empty list stays distinct from null.
     */
    public void setRedPointDtoList(List<RedPointInfo> redPointDtoList) {
        TraceWeaver.i(61715);
        this.redPointDtoList = redPointDtoList;
        TraceWeaver.o(61715);
    }

    public RedPointRsp() {
        TraceWeaver.i(61711);
        TraceWeaver.o(61711);
    }

    public List<RedPointInfo> getRedPointDtoList() {
        TraceWeaver.i(61714);
        List<RedPointInfo> redPointDtoList = this.redPointDtoList;
        TraceWeaver.o(61714);
        return redPointDtoList;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(61718);
        // For standard lists, printing calls RedPointInfo.toString for each entry.
        String t = "RedPointRsp{redPointDtoList=" + this.redPointDtoList + '}';
        TraceWeaver.o(61718);
        return t;
    }
}
