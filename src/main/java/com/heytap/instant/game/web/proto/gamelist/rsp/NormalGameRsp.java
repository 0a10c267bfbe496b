/*
 * Carries a list of games together with rankId, RankVersion and code as a protostuff message under
 * tags 1 to 4. The accessors and toString do nothing beyond storing or returning fields between
 * paired TraceWeaver.i and TraceWeaver.o calls, and nothing is validated.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class NormalGameRsp {
    @Tag(4)
    private Integer code;
    @Tag(2)
    private List<Game> games;
    @Tag(1)
    private Integer rankId;
    /**
     * The field name starts with a capital R, yet the accessors are getRankVersion and
     * setRankVersion; toString labels it RankVersion.
     */
    @Tag(3)
    private String RankVersion;

    public void setCode(Integer code) {
        TraceWeaver.i(67352);
        this.code = code;
        TraceWeaver.o(67352);
    }

    /**
     * Stores the caller's list reference with no copy and no null check.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(67348);
        this.games = games;
        TraceWeaver.o(67348);
    }

    public void setRankId(Integer rankId) {
        TraceWeaver.i(67346);
        this.rankId = rankId;
        TraceWeaver.o(67346);
    }

    public void setRankVersion(String RankVersion) {
        TraceWeaver.i(67350);
        this.RankVersion = RankVersion;
        TraceWeaver.o(67350);
    }

    public NormalGameRsp() {
        TraceWeaver.i(67344);
        TraceWeaver.o(67344);
    }

    public Integer getCode() {
        TraceWeaver.i(67351);
        Integer code = this.code;
        TraceWeaver.o(67351);
        return code;
    }

    public List<Game> getGames() {
        TraceWeaver.i(67347);
        List<Game> games = this.games;
        TraceWeaver.o(67347);
        return games;
    }

    public Integer getRankId() {
        TraceWeaver.i(67345);
        Integer rankId = this.rankId;
        TraceWeaver.o(67345);
        return rankId;
    }

    public String getRankVersion() {
        TraceWeaver.i(67349);
        String rankVersion = this.RankVersion;
        TraceWeaver.o(67349);
        return rankVersion;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67353);
        // Prints in tag order (rankId, games, RankVersion, code), and only RankVersion is quoted.
        String result = "NormalGameRsp{rankId=" + this.rankId + ", games=" + this.games + ", RankVersion='" + this.RankVersion + "', code=" + this.code + '}';
        TraceWeaver.o(67353);
        return result;
    }
}
