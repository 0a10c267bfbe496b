/*
 * Response describing invite progress for one camp on a table, under protostuff tags 1 to 5.
 * Accessors store and return values unchanged and are wrapped in TraceWeaver.i/TraceWeaver.o calls
 * that share an id. The list reference is shared, not copied. The boxed campId, the strings and
 * the list are null until set, while leftInviteTime defaults to 0, so an unset time cannot be told
 * apart from no time left.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GetCampInviteStatusRsp {
    /**
     * tableID
     */
    @Tag(value = 1)
    private String tableId;
    /**
     * 用户所在阵营
     */
    @Tag(value = 2)
    private Integer campId;
    /**
     * 阵营邀请状态
     */
    @Tag(value = 3)
    private String campInviteStatus;
    /**
     * 邀请剩余时间
     */
    @Tag(value = 4)
    private long leftInviteTime;
    /**
     * 用户邀请状态列表
     */
    @Tag(value = 5)
    private List<UserInviteStatus> userInviteStatusList;

    public GetCampInviteStatusRsp() {
        TraceWeaver.i(58096);
        TraceWeaver.o(58096);
    }

    public String getTableId() {
        TraceWeaver.i(58099);
        String result = tableId;
        TraceWeaver.o(58099);
        return result;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(58102);
        this.tableId = tableId;
        TraceWeaver.o(58102);
    }

    /**
     * No default is applied, so callers that unbox campId to int must check it for null first.
     */
    public Integer getCampId() {
        TraceWeaver.i(58104);
        Integer result = campId;
        TraceWeaver.o(58104);
        return result;
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(58107);
        this.campId = campId;
        TraceWeaver.o(58107);
    }

    public String getCampInviteStatus() {
        TraceWeaver.i(58111);
        String result = campInviteStatus;
        TraceWeaver.o(58111);
        return result;
    }

    public void setCampInviteStatus(String campInviteStatus) {
        TraceWeaver.i(58114);
        this.campInviteStatus = campInviteStatus;
        TraceWeaver.o(58114);
    }

    /**
     * The value is returned as stored; nothing here counts it down, and its unit is set by whoever
     * fills it.
     */
    public long getLeftInviteTime() {
        TraceWeaver.i(58117);
        long leftInviteTime = this.leftInviteTime;
        TraceWeaver.o(58117);
        return leftInviteTime;
    }

    public void setLeftInviteTime(long leftInviteTime) {
        TraceWeaver.i(58122);
        this.leftInviteTime = leftInviteTime;
        TraceWeaver.o(58122);
    }

    /**
     * The returned list is the stored reference, so edits made by the caller change this response.
     */
    public List<UserInviteStatus> getUserInviteStatusList() {
        TraceWeaver.i(58124);
        List<UserInviteStatus> list = userInviteStatusList;
        TraceWeaver.o(58124);
        return list;
    }

    public void setUserInviteStatusList(List<UserInviteStatus> userInviteStatusList) {
        TraceWeaver.i(58125);
        this.userInviteStatusList = userInviteStatusList;
        TraceWeaver.o(58125);
    }

    @Override
    public String toString() {
        TraceWeaver.i(58127);
        // A null campId or list prints as null, and list elements appear through their own
        // toString.
        String result = "GetCampInviteStatusRsp{" +
                "tableId='" + tableId + '\'' +
                ", campId='" + campId + '\'' +
                ", campInviteStatus=" + campInviteStatus +
                ", leftInviteTime=" + leftInviteTime +
                ", userInviteStatusList=" + userInviteStatusList +
                '}';
        TraceWeaver.o(58127);
        return result;
    }
}
