/*
 * Wraps a list of RobinParamDto entries under protostuff tag 1; the list is the only payload of
 * this request.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CommonRobinReq {
    @Tag(1)
    private List<RobinParamDto> opList;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOpList and toString.
     */
    public void setOpList(List<RobinParamDto> opList) {
        TraceWeaver.i(61015);
        this.opList = opList;
        TraceWeaver.o(61015);
    }

    public CommonRobinReq() {
        TraceWeaver.i(61009);
        TraceWeaver.o(61009);
    }

    public List<RobinParamDto> getOpList() {
        TraceWeaver.i(61012);
        List<RobinParamDto> opList = this.opList;
        TraceWeaver.o(61012);
        return opList;
    }

    /**
     * Uses the list's own toString, and a null list prints as opList=null.
     */
    public String toString() {
        TraceWeaver.i(61017);
        String result = "CommonRobinReq{opList=" + this.opList + "}";
        TraceWeaver.o(61017);
        return result;
    }
}
