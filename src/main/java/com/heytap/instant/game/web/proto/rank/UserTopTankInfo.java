/*
 * Holds one ranking entry: a position, the size of the ranking, a score and the related Game, each
 * under a protostuff tag. All four are wrapper or object types, so an unset field is null. The
 * accessors only store and return values between TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.rank;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserTopTankInfo {
    @Tag(1)
    private Long ranking;
    @Tag(2)
    private Long rankSize;
    @Tag(3)
    private Integer score;
    @Tag(4)
    private Game game;

    /**
     * setGame keeps the passed Game object itself, so later changes made through that reference
     * show up here too.
     */
    public void setGame(Game game) {
        TraceWeaver.i(68045);
        this.game = game;
        TraceWeaver.o(68045);
    }

    public void setRankSize(Long rankSize) {
        TraceWeaver.i(68041);
        this.rankSize = rankSize;
        TraceWeaver.o(68041);
    }

    public void setRanking(Long ranking) {
        TraceWeaver.i(68039);
        this.ranking = ranking;
        TraceWeaver.o(68039);
    }

    public void setScore(Integer score) {
        TraceWeaver.i(68043);
        this.score = score;
        TraceWeaver.o(68043);
    }

    public UserTopTankInfo() {
        TraceWeaver.i(68037);
        TraceWeaver.o(68037);
    }

    public Game getGame() {
        TraceWeaver.i(68044);
        Game game = this.game;
        TraceWeaver.o(68044);
        return game;
    }

    public Long getRankSize() {
        TraceWeaver.i(68040);
        Long rankSize = this.rankSize;
        TraceWeaver.o(68040);
        return rankSize;
    }

    public Long getRanking() {
        TraceWeaver.i(68038);
        Long ranking = this.ranking;
        TraceWeaver.o(68038);
        return ranking;
    }

    public Integer getScore() {
        TraceWeaver.i(68042);
        Integer score = this.score;
        TraceWeaver.o(68042);
        return score;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68046);
        // The game part uses the Game's own string form, or the text null when no game is set.
        String text = "UserTopTankInfo{ranking=" + this.ranking + ", rankSize=" + this.rankSize + ", score=" + this.score + ", game=" + this.game + '}';
        TraceWeaver.o(68046);
        return text;
    }
}
