/*
 * Response with a success flag, a table id and a list of UserStatus entries, under protostuff tags
 * 1 to 3. The setter keeps the list reference it is given and the getter returns it as it is, so
 * the list is shared with callers. The list is null if it was never set.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GetAllAgainStatusRsp {
    /**
     * 是否返回成功
     */
    @Tag(value = 1)
    private boolean ret;
    /**
     * 房间号
     */
    @Tag(value = 2)
    private String tableId;
    /**
     * 用户状态列表
     */
    @Tag(value = 3)
    private List<UserStatus> userStatusList;

    public GetAllAgainStatusRsp() {
        TraceWeaver.i(69174);
        TraceWeaver.o(69174);
    }

    public String getTableId() {
        TraceWeaver.i(69178);
        String result = tableId;
        TraceWeaver.o(69178);
        return result;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(69181);
        this.tableId = tableId;
        TraceWeaver.o(69181);
    }

    public List<UserStatus> getUserStatusList() {
        TraceWeaver.i(69184);
        List<UserStatus> list = userStatusList;
        TraceWeaver.o(69184);
        return list;
    }

    public void setUserStatusList(List<UserStatus> userStatusList) {
        TraceWeaver.i(69188);
        this.userStatusList = userStatusList;
        TraceWeaver.o(69188);
    }

    /**
     * ret is a primitive boolean, so a response that lacks this field reads as false, the same as
     * a failed one.
     */
    public boolean isRet() {
        TraceWeaver.i(69191);
        boolean ret = this.ret;
        TraceWeaver.o(69191);
        return ret;
    }

    public void setRet(boolean ret) {
        TraceWeaver.i(69192);
        this.ret = ret;
        TraceWeaver.o(69192);
    }

    @Override
    public String toString() {
        TraceWeaver.i(69195);
        // The list is rendered through its own toString, and a null list prints as null.
        String result = "GetAllAgainStatusRsp{" +
                "ret=" + ret +
                ", tableId='" + tableId + '\'' +
                ", userStatusList=" + userStatusList +
                '}';
        TraceWeaver.o(69195);
        return result;
    }
}
