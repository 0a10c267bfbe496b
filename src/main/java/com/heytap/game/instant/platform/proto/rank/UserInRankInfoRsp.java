/*
 * Holds one user's standing on one leaderboard of one game as a protostuff message. It carries a
 * nested UserInRankInfo, the position, the game, board and user ids, a rate, a list of score
 * parameters, a unit and an extra string. Callers build it with the no-argument constructor, fill
 * it through the setters and read it back through the getters. Nothing is computed, defaulted or
 * checked, so each field is exactly what was last set, or null. Every accessor runs between a
 * TraceWeaver.i and a TraceWeaver.o call that share one number per method.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 单个游戏排行级别响应
 */
public class UserInRankInfoRsp {

    /**
     * 排行信息
     */
    @Tag(value = 1)
    private UserInRankInfo userInRankInfo;
    /**
     * 当前排名
     */
    @Tag(value = 2)
    private Long ranking;
    /**
     * 游戏ID
     */
    @Tag(value = 3)
    private String gameId;
    /**
     * 排行榜ID
     */
    @Tag(value = 4)
    private String rankId;
    /**
     * 排行名称
     */
    @Tag(value = 5)
    private String rankName;
    /**
     * 用户ID
     */
    @Tag(value = 6)
    private String uid;
    /**
     * 排行率
     */
    @Tag(value = 7)
    private Integer rankRate;

    /**
     * 分数参数
     */
    @Tag(value = 8)
    private List<Integer> scoreParam;
    /**
     * 额外参数
     */
    @Tag(value = 9)
    private String extra;

    /**
     * 分数单位
     */
    @Tag(value = 10)
    private String rankUnit;

    public void setExtra(String extra) {
        TraceWeaver.i(67677);
        this.extra = extra;
        TraceWeaver.o(67677);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(67665);
        this.gameId = gameId;
        TraceWeaver.o(67665);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(67667);
        this.rankId = rankId;
        TraceWeaver.o(67667);
    }

    public void setRankName(String rankName) {
        TraceWeaver.i(67669);
        this.rankName = rankName;
        TraceWeaver.o(67669);
    }

    public void setRankRate(Integer rankRate) {
        TraceWeaver.i(67673);
        this.rankRate = rankRate;
        TraceWeaver.o(67673);
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(67679);
        this.rankUnit = rankUnit;
        TraceWeaver.o(67679);
    }

    /**
     * ranking is a boxed Long, so null is accepted and kept as "no position" rather than turned
     * into 0.
     */
    public void setRanking(Long ranking) {
        TraceWeaver.i(67663);
        this.ranking = ranking;
        TraceWeaver.o(67663);
    }

    /**
     * Stores the caller's list reference, not a copy. Later changes the caller makes to that list
     * show up in getScoreParam and toString, and a null list stays null.
     */
    public void setScoreParam(List<Integer> scoreParam) {
        TraceWeaver.i(67675);
        this.scoreParam = scoreParam;
        TraceWeaver.o(67675);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67671);
        this.uid = uid;
        TraceWeaver.o(67671);
    }

    public void setUserInRankInfo(UserInRankInfo userInRankInfo) {
        TraceWeaver.i(67661);
        this.userInRankInfo = userInRankInfo;
        TraceWeaver.o(67661);
    }

    /**
     * Leaves all ten fields null; there are no primitive fields here, so no value defaults to 0 or
     * false.
     */
    public UserInRankInfoRsp() {
        TraceWeaver.i(67659);
        TraceWeaver.o(67659);
    }

    public String getExtra() {
        TraceWeaver.i(67676);
        // Each getter reads the field into a local before TraceWeaver.o and then returns that
        // local, so the value returned is the one read before the second trace call.
        String extra = this.extra;
        TraceWeaver.o(67676);
        return extra;
    }

    public String getGameId() {
        TraceWeaver.i(67664);
        String gameId = this.gameId;
        TraceWeaver.o(67664);
        return gameId;
    }

    public String getRankId() {
        TraceWeaver.i(67666);
        String rankId = this.rankId;
        TraceWeaver.o(67666);
        return rankId;
    }

    public String getRankName() {
        TraceWeaver.i(67668);
        String rankName = this.rankName;
        TraceWeaver.o(67668);
        return rankName;
    }

    public Integer getRankRate() {
        TraceWeaver.i(67672);
        Integer rankRate = this.rankRate;
        TraceWeaver.o(67672);
        return rankRate;
    }

    public String getRankUnit() {
        TraceWeaver.i(67678);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(67678);
        return rankUnit;
    }

    /**
     * Returns null when setRanking was never called or was given null, and unboxing that result
     * into a long throws NullPointerException.
     */
    public Long getRanking() {
        TraceWeaver.i(67662);
        Long ranking = this.ranking;
        TraceWeaver.o(67662);
        return ranking;
    }

    public List<Integer> getScoreParam() {
        TraceWeaver.i(67674);
        List<Integer> scoreParam = this.scoreParam;
        TraceWeaver.o(67674);
        return scoreParam;
    }

    public String getUid() {
        TraceWeaver.i(67670);
        String uid = this.uid;
        TraceWeaver.o(67670);
        return uid;
    }

    public UserInRankInfo getUserInRankInfo() {
        TraceWeaver.i(67660);
        UserInRankInfo userInRankInfo = this.userInRankInfo;
        TraceWeaver.o(67660);
        return userInRankInfo;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67680);
        // String fields are wrapped in single quotes, while numbers, the list and the nested
        // object are not, and a null string prints as 'null'. For example, ranking 3, gameId "g1"
        // and scoreParam [10, 20] give "ranking=3, gameId='g1', … scoreParam=[10, 20]".
        // userInRankInfo is rendered through its own toString.
        String result = "UserInRankInfoRsp{userInRankInfo=" + this.userInRankInfo + ", ranking=" + this.ranking + ", gameId='" + this.gameId + "', rankId='" + this.rankId + "', rankName='" + this.rankName + "', uid='" + this.uid + "', rankRate=" + this.rankRate + ", scoreParam=" + this.scoreParam + ", extra='" + this.extra + "', rankUnit='" + this.rankUnit + "'}";
        TraceWeaver.o(67680);
        return result;
    }
}
