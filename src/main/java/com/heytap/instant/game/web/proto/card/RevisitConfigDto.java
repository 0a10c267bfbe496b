/*
 * Carries three int settings, tagged 1 to 3 for protostuff serialization, read and written through
 * traced getter and setter pairs with no checks or derived values. Because they are primitives,
 * each field starts at 0 and cannot be null, so 0 cannot be told apart from a value that was never
 * set.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 回访配置
 */
public class RevisitConfigDto {
    @Tag(1)
    private int gameMinTime;
    @Tag(2)
    private int dayShowTimesCount;
    @Tag(3)
    private int gameShowTimesCount;

    public void setDayShowTimesCount(int dayShowTimesCount) {
        TraceWeaver.i(69872);
        this.dayShowTimesCount = dayShowTimesCount;
        TraceWeaver.o(69872);
    }

    public void setGameMinTime(int gameMinTime) {
        TraceWeaver.i(69870);
        this.gameMinTime = gameMinTime;
        TraceWeaver.o(69870);
    }

    public void setGameShowTimesCount(int gameShowTimesCount) {
        TraceWeaver.i(69877);
        this.gameShowTimesCount = gameShowTimesCount;
        TraceWeaver.o(69877);
    }

    public RevisitConfigDto() {
        TraceWeaver.i(69867);
        TraceWeaver.o(69867);
    }

    public int getDayShowTimesCount() {
        TraceWeaver.i(69871);
        int dayShowTimesCount = this.dayShowTimesCount;
        TraceWeaver.o(69871);
        return dayShowTimesCount;
    }

    public int getGameMinTime() {
        TraceWeaver.i(69869);
        int gameMinTime = this.gameMinTime;
        TraceWeaver.o(69869);
        return gameMinTime;
    }

    public int getGameShowTimesCount() {
        TraceWeaver.i(69874);
        int gameShowTimesCount = this.gameShowTimesCount;
        TraceWeaver.o(69874);
        return gameShowTimesCount;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69878);
        // Output begins with the label SearchGuideDto rather than this class's name, so log
        // searches must use that label. For example, a fresh instance prints
        // SearchGuideDto{gameMinTime=0, dayShowTimesCount=0, gameShowTimesCount=0}.
        String s = "SearchGuideDto{gameMinTime=" + this.gameMinTime + ", dayShowTimesCount=" + this.dayShowTimesCount
                + ", gameShowTimesCount=" + this.gameShowTimesCount + "}";
        TraceWeaver.o(69878);
        return s;
    }

}
