/*
 * Carries one rank's data back to a caller: the game and rank identifiers, a display name and a
 * unit, a free-form extra string, and the list of ranked users, each a UserInRankInfo. Protostuff
 * serializes all six fields under the numbers in their @Tag annotations. They are filled and read
 * through plain setters and getters with no checks, so any of them can be null. The fields have
 * package access, so other classes in this package can read or write them without going through
 * the accessors.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RankInfoRsp {

    /**
     * Tag numbers 1 to 6 identify each field on the wire. Renaming a Java field leaves the wire
     * format unchanged. Changing or reusing a number breaks exchange with peers that still use the
     * old numbering.
     */
    @Tag(1)
    String gameId;

    @Tag(2)
    String rankId;

    @Tag(3)
    String rankName;

    @Tag(4)
    List<UserInRankInfo> userInRankInfos;

    @Tag(5)
    String extra;

    @Tag(6)
    String rankUnit;

    public void setExtra(String extra) {
        TraceWeaver.i(67655);
        this.extra = extra;
        TraceWeaver.o(67655);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(67647);
        this.gameId = gameId;
        TraceWeaver.o(67647);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(67649);
        this.rankId = rankId;
        TraceWeaver.o(67649);
    }

    public void setRankName(String rankName) {
        TraceWeaver.i(67651);
        this.rankName = rankName;
        TraceWeaver.o(67651);
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(67657);
        this.rankUnit = rankUnit;
        TraceWeaver.o(67657);
    }

    /**
     * The setter keeps the caller's list object, not a copy. Changes the caller makes to that list
     * afterwards show up in this response and in its toString.
     */
    public void setUserInRankInfos(List<UserInRankInfo> userInRankInfos) {
        TraceWeaver.i(67653);
        this.userInRankInfos = userInRankInfos;
        TraceWeaver.o(67653);
    }

    public RankInfoRsp() {
        TraceWeaver.i(67645);
        TraceWeaver.o(67645);
    }

    public String getExtra() {
        TraceWeaver.i(67654);
        String extra = this.extra;
        TraceWeaver.o(67654);
        return extra;
    }

    public String getGameId() {
        TraceWeaver.i(67646);
        String gameId = this.gameId;
        TraceWeaver.o(67646);
        return gameId;
    }

    public String getRankId() {
        TraceWeaver.i(67648);
        String rankId = this.rankId;
        TraceWeaver.o(67648);
        return rankId;
    }

    public String getRankName() {
        TraceWeaver.i(67650);
        String rankName = this.rankName;
        TraceWeaver.o(67650);
        return rankName;
    }

    public String getRankUnit() {
        TraceWeaver.i(67656);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(67656);
        return rankUnit;
    }

    public List<UserInRankInfo> getUserInRankInfos() {
        TraceWeaver.i(67652);
        List<UserInRankInfo> userInRankInfos = this.userInRankInfos;
        TraceWeaver.o(67652);
        return userInRankInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67658);
        // Null fields print as null. String fields are wrapped in single quotes but the list is
        // not, and the list's own toString calls UserInRankInfo.toString for each entry, so the
        // output grows with the number of ranked users.
        String result = "RankInfoRsp{gameId='" + this.gameId + "', rankId='" + this.rankId + "', rankName='" + this.rankName + "', userInRankInfos=" + this.userInRankInfos + ", extra='" + this.extra + "', rankUnit='" + this.rankUnit + "'}";
        TraceWeaver.o(67658);
        return result;
    }
}
