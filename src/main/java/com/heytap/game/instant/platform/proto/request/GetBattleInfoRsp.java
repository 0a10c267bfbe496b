/*
 * Holds four values: a package name, a Long ranking, and Integer win and lose counts, serialized
 * by protostuff under tags 1 to 4. All four fields are boxed, so any of them can be null when
 * unset. The getters pass that null straight through to the caller.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GetBattleInfoRsp {
    /**
     * These fields have package-private access, so classes in the same package can read or write
     * them directly. Doing so bypasses the setters and their TraceWeaver calls.
     */
    @Tag(1)
    String pkgName;
    @Tag(2)
    Long ranking;
    @Tag(3)
    Integer winCount;
    @Tag(4)
    Integer loseCount;

    public void setLoseCount(Integer loseCount) {
        TraceWeaver.i(67050);
        this.loseCount = loseCount;
        TraceWeaver.o(67050);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67052);
        this.pkgName = pkgName;
        TraceWeaver.o(67052);
    }

    public void setRanking(Long ranking) {
        TraceWeaver.i(67054);
        this.ranking = ranking;
        TraceWeaver.o(67054);
    }

    public void setWinCount(Integer winCount) {
        TraceWeaver.i(67056);
        this.winCount = winCount;
        TraceWeaver.o(67056);
    }

    public GetBattleInfoRsp() {
        TraceWeaver.i(67048);
        TraceWeaver.o(67048);
    }

    /**
     * Returns null if setLoseCount was never called, and assigning that result to an int throws
     * NullPointerException.
     */
    public Integer getLoseCount() {
        TraceWeaver.i(67049);
        Integer loseCount = this.loseCount;
        TraceWeaver.o(67049);
        return loseCount;
    }

    public String getPkgName() {
        TraceWeaver.i(67051);
        String pkgName = this.pkgName;
        TraceWeaver.o(67051);
        return pkgName;
    }

    public Long getRanking() {
        TraceWeaver.i(67053);
        Long ranking = this.ranking;
        TraceWeaver.o(67053);
        return ranking;
    }

    public Integer getWinCount() {
        TraceWeaver.i(67055);
        Integer winCount = this.winCount;
        TraceWeaver.o(67055);
        return winCount;
    }

    public String toString() {
        TraceWeaver.i(67057);
        String result = "GetBattleInfoRsp{pkgName='" + this.pkgName + "', ranking=" + this.ranking + ", winCount=" + this.winCount + ", loseCount=" + this.loseCount + '}';
        TraceWeaver.o(67057);
        return result;
    }
}
