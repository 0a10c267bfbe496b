/*
 * Asks for one user's entry on one leaderboard across several games at once. It carries a list of
 * game ids with a single board id, plus the uid, a region, a timestamp and an extra string. Like
 * the other messages in this package, it is a passive holder filled through setters and read
 * through getters, with no validation or defaults. Every field stays null until set.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 用户在多个游戏排行榜的信息请求
 */
public class UserInRanksInfoReq {
    /**
     * 游戏ID
     */
    @Tag(value = 1)
    private List<String> gameIds;
    /**
     * 排行榜ID
     */
    @Tag(value = 2)
    private String rankId;
    /**
     * 用户ID
     */
    @Tag(value = 3)
    private String uid;
    /**
     * 访问地区
     */
    @Tag(value = 4)
    private String region;
    /**
     * 时间戳
     */
    @Tag(value = 5)
    private Long timeStamp;
    /**
     * 额外参数
     */
    @Tag(value = 6)
    private String extra;

    public void setExtra(String extra) {
        TraceWeaver.i(64813);
        this.extra = extra;
        TraceWeaver.o(64813);
    }

    /**
     * Keeps the caller's list reference as is. An empty list, duplicate ids or null pass through
     * unchanged, because nothing here filters or copies them.
     */
    public void setGameIds(List<String> gameIds) {
        TraceWeaver.i(64787);
        this.gameIds = gameIds;
        TraceWeaver.o(64787);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(64793);
        this.rankId = rankId;
        TraceWeaver.o(64793);
    }

    public void setRegion(String region) {
        TraceWeaver.i(64800);
        this.region = region;
        TraceWeaver.o(64800);
    }

    /**
     * Boxed Long, so null is kept. No unit or range is enforced here; whatever number is set is
     * sent under tag 5.
     */
    public void setTimeStamp(Long timeStamp) {
        TraceWeaver.i(64807);
        this.timeStamp = timeStamp;
        TraceWeaver.o(64807);
    }

    public void setUid(String uid) {
        TraceWeaver.i(64795);
        this.uid = uid;
        TraceWeaver.o(64795);
    }

    public UserInRanksInfoReq() {
        TraceWeaver.i(64783);
        TraceWeaver.o(64783);
    }

    public String getExtra() {
        TraceWeaver.i(64809);
        String extra = this.extra;
        TraceWeaver.o(64809);
        return extra;
    }

    public List<String> getGameIds() {
        TraceWeaver.i(64785);
        List<String> gameIds = this.gameIds;
        TraceWeaver.o(64785);
        return gameIds;
    }

    public String getRankId() {
        TraceWeaver.i(64789);
        String rankId = this.rankId;
        TraceWeaver.o(64789);
        return rankId;
    }

    public String getRegion() {
        TraceWeaver.i(64798);
        String region = this.region;
        TraceWeaver.o(64798);
        return region;
    }

    public Long getTimeStamp() {
        TraceWeaver.i(64803);
        Long timeStamp = this.timeStamp;
        TraceWeaver.o(64803);
        return timeStamp;
    }

    public String getUid() {
        TraceWeaver.i(64794);
        String uid = this.uid;
        TraceWeaver.o(64794);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64814);
        // Only gameIds and timeStamp are printed without quotes. For example, gameIds ["a","b"],
        // rankId "r1" and timeStamp 5 print as "gameIds=[a, b], rankId='r1', … timeStamp=5".
        String result = "UserInRanksInfoReq{gameIds=" + this.gameIds + ", rankId='" + this.rankId + "', uid='" + this.uid + "', region='" + this.region + "', timeStamp=" + this.timeStamp + ", extra='" + this.extra + "'}";
        TraceWeaver.o(64814);
        return result;
    }
}
