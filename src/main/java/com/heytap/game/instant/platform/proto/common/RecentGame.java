/*
 * Holds one game's record: the game itself, its play, win, draw and loss counts, a last battle
 * time and a package name, as a mutable bean serialized by protostuff. Every setter and getter
 * only moves a value between caller and field, inside TraceWeaver.i and TraceWeaver.o calls that
 * share one number per method. Nothing here checks that the win, draw and lose counts add up to
 * count.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RecentGame {
    @Tag(1)
    private GameInfoDtoP game;
    /**
     * All counts are boxed Integer, so an unset count reads as null, not zero, and arithmetic on a
     * getter result needs a null check first.
     */
    @Tag(2)
    private Integer count;
    @Tag(3)
    private Integer winCount;
    /**
     * 平局
     */
    @Tag(4)
    private Integer drawCount;
    /**
     * 失败
     */
    @Tag(5)
    private Integer loseCount;

    /**
     * Boxed Long, null until set; the code does not fix its unit or epoch.
     */
    @Tag(6)
    private Long lastBattleTime;

    @Tag(7)
    private String pkgName;

    public void setCount(Integer count) {
        TraceWeaver.i(67018);
        this.count = count;
        TraceWeaver.o(67018);
    }

    public void setDrawCount(Integer drawCount) {
        TraceWeaver.i(67022);
        this.drawCount = drawCount;
        TraceWeaver.o(67022);
    }

    public void setGame(GameInfoDtoP game) {
        TraceWeaver.i(67016);
        this.game = game;
        TraceWeaver.o(67016);
    }

    public void setLastBattleTime(Long lastBattleTime) {
        TraceWeaver.i(67026);
        this.lastBattleTime = lastBattleTime;
        TraceWeaver.o(67026);
    }

    public void setLoseCount(Integer loseCount) {
        TraceWeaver.i(67024);
        this.loseCount = loseCount;
        TraceWeaver.o(67024);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67029);
        this.pkgName = pkgName;
        TraceWeaver.o(67029);
    }

    public void setWinCount(Integer winCount) {
        TraceWeaver.i(67020);
        this.winCount = winCount;
        TraceWeaver.o(67020);
    }

    /**
     * Leaves every field null, so a new instance has no game and no counts until the setters run.
     */
    public RecentGame() {
        TraceWeaver.i(67014);
        TraceWeaver.o(67014);
    }

    public Integer getCount() {
        TraceWeaver.i(67017);
        Integer result = this.count;
        TraceWeaver.o(67017);
        return result;
    }

    public Integer getDrawCount() {
        TraceWeaver.i(67021);
        Integer result = this.drawCount;
        TraceWeaver.o(67021);
        return result;
    }

    public GameInfoDtoP getGame() {
        TraceWeaver.i(67015);
        GameInfoDtoP result = this.game;
        TraceWeaver.o(67015);
        return result;
    }

    public Long getLastBattleTime() {
        TraceWeaver.i(67025);
        Long result = this.lastBattleTime;
        TraceWeaver.o(67025);
        return result;
    }

    public Integer getLoseCount() {
        TraceWeaver.i(67023);
        Integer result = this.loseCount;
        TraceWeaver.o(67023);
        return result;
    }

    public String getPkgName() {
        TraceWeaver.i(67028);
        String result = this.pkgName;
        TraceWeaver.o(67028);
        return result;
    }

    public Integer getWinCount() {
        TraceWeaver.i(67019);
        Integer result = this.winCount;
        TraceWeaver.o(67019);
        return result;
    }

    /**
     * Built by string concatenation, so null fields show as the word null and game appears through
     * its own toString.
     */
    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67027);
        String result = "RecentGame{game=" + this.game + ", count=" + this.count + ", winCount=" + this.winCount + ", drawCount=" + this.drawCount + ", loseCount=" + this.loseCount + ", lastBattleTime='" + this.lastBattleTime + "'}";
        TraceWeaver.o(67027);
        return result;
    }
}
