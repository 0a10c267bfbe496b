/*
 * Describes a user's standing in a game's rank: a position, the size of the rank, the game id and
 * a list of score values. The declaration order differs from the tag order, which is ranking 1,
 * rankSize 2, gameId 3, scoreParam 4. Protostuff goes by the tag numbers, and toString also prints
 * the fields in that order.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserGameRankInfo {
    @Tag(3)
    private String gameId;
    @Tag(2)
    private Long rankSize;
    @Tag(1)
    private Long ranking;
    @Tag(4)
    private List<Integer> scoreParam;

    public void setGameId(String gameId) {
        TraceWeaver.i(46981);
        this.gameId = gameId;
        TraceWeaver.o(46981);
    }

    /**
     * Both Long fields are boxed, so null means not provided. Nothing checks that ranking falls
     * within rankSize or that either value is positive.
     */
    public void setRankSize(Long rankSize) {
        TraceWeaver.i(46973);
        this.rankSize = rankSize;
        TraceWeaver.o(46973);
    }

    public void setRanking(Long ranking) {
        TraceWeaver.i(46967);
        this.ranking = ranking;
        TraceWeaver.o(46967);
    }

    /**
     * The list is stored by reference, so the caller and this object share it.
     */
    public void setScoreParam(List<Integer> scoreParam) {
        TraceWeaver.i(46987);
        this.scoreParam = scoreParam;
        TraceWeaver.o(46987);
    }

    public UserGameRankInfo() {
        TraceWeaver.i(46959);
        TraceWeaver.o(46959);
    }

    public String getGameId() {
        TraceWeaver.i(46979);
        String gameId = this.gameId;
        TraceWeaver.o(46979);
        return gameId;
    }

    public Long getRankSize() {
        TraceWeaver.i(46970);
        Long value = this.rankSize;
        TraceWeaver.o(46970);
        return value;
    }

    public Long getRanking() {
        TraceWeaver.i(46963);
        Long value = this.ranking;
        TraceWeaver.o(46963);
        return value;
    }

    public List<Integer> getScoreParam() {
        TraceWeaver.i(46984);
        List<Integer> scoreParam = this.scoreParam;
        TraceWeaver.o(46984);
        return scoreParam;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46993);
        String result = "UserGameRankInfo{ranking=" + this.ranking + ", rankSize=" + this.rankSize + ", gameId='" + this.gameId + "', scoreParam=" + this.scoreParam + '}';
        TraceWeaver.o(46993);
        return result;
    }
}
