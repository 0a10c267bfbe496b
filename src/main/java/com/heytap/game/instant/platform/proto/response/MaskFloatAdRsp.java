/*
 * Carries a list of FloatAdInfoRsp entries as a single protostuff field under tag 1, with plain
 * accessors and a toString.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MaskFloatAdRsp {
    @Tag(1)
    private List<FloatAdInfoRsp> floatAdInfoList;

    /**
     * setFloatAdInfoList stores the caller's list itself, so later changes to that list show
     * through getFloatAdInfoList. A null argument is stored as null.
     */
    public void setFloatAdInfoList(List<FloatAdInfoRsp> floatAdInfoList) {
        TraceWeaver.i(58671);
        this.floatAdInfoList = floatAdInfoList;
        TraceWeaver.o(58671);
    }

    public MaskFloatAdRsp() {
        TraceWeaver.i(58664);
        TraceWeaver.o(58664);
    }

    public List<FloatAdInfoRsp> getFloatAdInfoList() {
        TraceWeaver.i(58668);
        List<FloatAdInfoRsp> result = floatAdInfoList;
        TraceWeaver.o(58668);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58672);
        // toString prints the list through List.toString, which renders each element with its own
        // toString, or prints null when no list is set.
        String result = "MaskFloatAdRsp{" +
                "floatAdInfoList=" + floatAdInfoList +
                '}';
        TraceWeaver.o(58672);
        return result;
    }
}
