/*
 * Carries one list of RobinRspDto under protostuff tag 1. The setter keeps the given list
 * reference and the getter returns it unchanged, so a null list stays null.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.RobinRspDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CommonRobinRsp {

    @Tag(1)
    private List<RobinRspDto> robinRspDtoList;

    public void setRobinRspDtoList(List<RobinRspDto> robinRspDtoList) {
        TraceWeaver.i(63808);
        this.robinRspDtoList = robinRspDtoList;
        TraceWeaver.o(63808);
    }

    public CommonRobinRsp() {
        TraceWeaver.i(63805);
        TraceWeaver.o(63805);
    }

    public List<RobinRspDto> getRobinRspDtoList() {
        TraceWeaver.i(63807);
        List<RobinRspDto> robinRspDtoList = this.robinRspDtoList;
        TraceWeaver.o(63807);
        return robinRspDtoList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63810);
        // Element text comes from the list's toString, which calls each RobinRspDto's own
        // toString.
        String s = "CommonRobinRsp{robinRspDtoList=" + this.robinRspDtoList + "}";
        TraceWeaver.o(63810);
        return s;
    }
}
