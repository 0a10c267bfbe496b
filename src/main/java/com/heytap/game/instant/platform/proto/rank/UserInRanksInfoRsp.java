/*
 * Returns a user's rank entries for several games as a list of UserGameRankInfo plus an extra
 * string. It is serialized by protostuff under tags 1 and 2 and has no behaviour beyond traced
 * field access.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 用户在多个游戏排行榜的级别
 */
public class UserInRanksInfoRsp {
    /**
     * 多个游戏排行榜级别信息
     */
    @Tag(value = 1)
    private List<UserGameRankInfo> userGameRankInfos;

    /**
     * 扩展信息
     */
    @Tag(value = 2)
    private String extra;

    public void setExtra(String extra) {
        TraceWeaver.i(58441);
        this.extra = extra;
        TraceWeaver.o(58441);
    }

    /**
     * Stores the list reference without copying. A null list and an empty list remain distinct:
     * toString shows "null" for one and "[]" for the other.
     */
    public void setUserGameRankInfos(List<UserGameRankInfo> userGameRankInfos) {
        TraceWeaver.i(58431);
        this.userGameRankInfos = userGameRankInfos;
        TraceWeaver.o(58431);
    }

    public UserInRanksInfoRsp() {
        TraceWeaver.i(58423);
        TraceWeaver.o(58423);
    }

    public String getExtra() {
        TraceWeaver.i(58436);
        String extra = this.extra;
        TraceWeaver.o(58436);
        return extra;
    }

    public List<UserGameRankInfo> getUserGameRankInfos() {
        TraceWeaver.i(58427);
        List<UserGameRankInfo> userGameRankInfos = this.userGameRankInfos;
        TraceWeaver.o(58427);
        return userGameRankInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58446);
        // Each list element is printed through UserGameRankInfo's own toString, and extra is
        // quoted.
        String result = "UserInRanksInfoRsp{userGameRankInfos=" + this.userGameRankInfos + ", extra='" + this.extra + "'}";
        TraceWeaver.o(58446);
        return result;
    }
}
