/*
 * Holds two page addresses: the general rank page, and the page for the user's own entry in that
 * rank. Both are plain strings serialized by protostuff under tags 1 and 2. They are set and read
 * through unchecked accessors, so either may be null if the sender left it out.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RankUrlRsp {

    /**
     *  排行榜页面地址
     */
    @Tag(1)
    private String rankUrl;

    /**
     *  用户此项排行榜页面地址
     */
    @Tag(2)
    private String userRankUrl;

    public void setRankUrl(String rankUrl) {
        TraceWeaver.i(66436);
        this.rankUrl = rankUrl;
        TraceWeaver.o(66436);
    }

    public void setUserRankUrl(String userRankUrl) {
        TraceWeaver.i(66438);
        this.userRankUrl = userRankUrl;
        TraceWeaver.o(66438);
    }

    public RankUrlRsp() {
        TraceWeaver.i(66434);
        TraceWeaver.o(66434);
    }

    public String getRankUrl() {
        TraceWeaver.i(66435);
        String rankUrl = this.rankUrl;
        TraceWeaver.o(66435);
        return rankUrl;
    }

    public String getUserRankUrl() {
        TraceWeaver.i(66437);
        String userRankUrl = this.userRankUrl;
        TraceWeaver.o(66437);
        return userRankUrl;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66439);
        // A missing address prints as 'null' inside quotes, which reads the same as the literal
        // string null.
        String result = "RankUrlRsp{rankUrl='" + this.rankUrl + "', userRankUrl='" + this.userRankUrl + "'}";
        TraceWeaver.o(66439);
        return result;
    }
}
