/*
 * Groups the values of a rank query: game, rank, user id, region, a Long time stamp and a
 * free-form extra string. Protostuff identifies the fields by tag rather than by declaration
 * order, where extra comes first: gameId 1, rankId 2, uid 3, region 4, timeStamp 5, extra 6.
 * Values pass through the accessors unchanged and unchecked.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserInRankInfoReq {
    @Tag(6)
    private String extra;
    @Tag(1)
    private String gameId;
    @Tag(2)
    private String rankId;
    @Tag(4)
    private String region;
    @Tag(5)
    private Long timeStamp;
    @Tag(3)
    private String uid;

    public void setExtra(String extra) {
        TraceWeaver.i(53245);
        this.extra = extra;
        TraceWeaver.o(53245);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(53206);
        this.gameId = gameId;
        TraceWeaver.o(53206);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(53211);
        this.rankId = rankId;
        TraceWeaver.o(53211);
    }

    public void setRegion(String region) {
        TraceWeaver.i(53227);
        this.region = region;
        TraceWeaver.o(53227);
    }

    /**
     * timeStamp is a boxed Long, so an unset stamp is null rather than 0. Nothing here fixes its
     * unit or epoch, so sender and receiver must agree on them. Passing null clears a stamp set
     * earlier.
     */
    public void setTimeStamp(Long timeStamp) {
        TraceWeaver.i(53236);
        this.timeStamp = timeStamp;
        TraceWeaver.o(53236);
    }

    public void setUid(String uid) {
        TraceWeaver.i(53218);
        this.uid = uid;
        TraceWeaver.o(53218);
    }

    public UserInRankInfoReq() {
        TraceWeaver.i(53199);
        TraceWeaver.o(53199);
    }

    public String getExtra() {
        TraceWeaver.i(53240);
        String extra = this.extra;
        TraceWeaver.o(53240);
        return extra;
    }

    public String getGameId() {
        TraceWeaver.i(53202);
        String gameId = this.gameId;
        TraceWeaver.o(53202);
        return gameId;
    }

    public String getRankId() {
        TraceWeaver.i(53208);
        String rankId = this.rankId;
        TraceWeaver.o(53208);
        return rankId;
    }

    public String getRegion() {
        TraceWeaver.i(53223);
        String region = this.region;
        TraceWeaver.o(53223);
        return region;
    }

    public Long getTimeStamp() {
        TraceWeaver.i(53233);
        Long value = this.timeStamp;
        TraceWeaver.o(53233);
        return value;
    }

    public String getUid() {
        TraceWeaver.i(53214);
        String uid = this.uid;
        TraceWeaver.o(53214);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(53248);
        // Fields print in tag order. timeStamp is unquoted as a number, while a null string field
        // prints as 'null' in quotes.
        String result = "UserInRankInfoReq{gameId='" + this.gameId + "', rankId='" + this.rankId + "', uid='" + this.uid + "', region='" + this.region + "', timeStamp=" + this.timeStamp + ", extra='" + this.extra + "'}";
        TraceWeaver.o(53248);
        return result;
    }
}
