/*
 * Returns a list of CommonResDtoP under protostuff tag 1. The setter keeps the caller's list and
 * the getter hands back that same list, without a copy or a null check.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FriendStatusRsp {

    @Tag(1)
    private List<CommonResDtoP> statusList;

    public void setStatusList(List<CommonResDtoP> statusList) {
        TraceWeaver.i(69495);
        this.statusList = statusList;
        TraceWeaver.o(69495);
    }

    public FriendStatusRsp() {
        TraceWeaver.i(69481);
        TraceWeaver.o(69481);
    }

    public List<CommonResDtoP> getStatusList() {
        TraceWeaver.i(69492);
        List<CommonResDtoP> statusList = this.statusList;
        TraceWeaver.o(69492);
        return statusList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69487);
        // The list prints through its own toString, so an unset list shows as statusList=null.
        String s = "FriendStatusRsp{statusList=" + this.statusList + "}";
        TraceWeaver.o(69487);
        return s;
    }
}
