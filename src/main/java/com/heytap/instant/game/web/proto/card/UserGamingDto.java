/*
 * A standalone protostuff message, with no superclass, holding five play statistics: two Integer
 * counts, two Integer durations and a Long update time, tagged 1 to 5. Setters store values
 * unchecked and getters return them, each wrapped in TraceWeaver.i and TraceWeaver.o with one
 * shared number. There is no toString, so printing an instance gives Object's default text.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * The fields are declared in tag order 4, 3, 2, 1, 5. Serialized data is keyed by tag number, so
 * reordering the declarations has no effect there, but renumbering a tag breaks reading existing
 * data.
 */
public class UserGamingDto{

    public UserGamingDto() {
        TraceWeaver.i(65458);
        TraceWeaver.o(65458);
    }
    /**
     * 当前游戏时长
     */
    @Tag(4)
    private Integer currentGamingDuration;

    /**
     * 当前游戏次数
     */
    @Tag(3)
    private Integer currentSessionCount;

    /**
     * 总游戏时长
     */
    @Tag(2)
    private Integer gamingDuration;

    /**
     * 总游戏次数
     */
    @Tag(1)
    private Integer sessionCount;

    /**
     * 更新时间
     */
    @Tag(5)
    private Long updateTime;

    /**
     * All values are boxed, so a field that was never set, or that was absent from received data,
     * comes back as null rather than 0, and callers doing arithmetic must check for null first.
     */
    public Integer getCurrentGamingDuration() {
        TraceWeaver.i(65465);
        Integer currentGamingDuration = this.currentGamingDuration;
        TraceWeaver.o(65465);
        return currentGamingDuration;
    }

    public Integer getCurrentSessionCount() {
        TraceWeaver.i(65463);
        Integer currentSessionCount = this.currentSessionCount;
        TraceWeaver.o(65463);
        return currentSessionCount;
    }

    public Integer getGamingDuration() {
        TraceWeaver.i(65461);
        Integer gamingDuration = this.gamingDuration;
        TraceWeaver.o(65461);
        return gamingDuration;
    }

    public Integer getSessionCount() {
        TraceWeaver.i(65459);
        Integer sessionCount = this.sessionCount;
        TraceWeaver.o(65459);
        return sessionCount;
    }

    public Long getUpdateTime() {
        TraceWeaver.i(65467);
        Long updateTime = this.updateTime;
        TraceWeaver.o(65467);
        return updateTime;
    }

    public void setCurrentGamingDuration(Integer currentGamingDuration) {
        TraceWeaver.i(65466);
        this.currentGamingDuration = currentGamingDuration;
        TraceWeaver.o(65466);
    }

    public void setCurrentSessionCount(Integer currentSessionCount) {
        TraceWeaver.i(65464);
        this.currentSessionCount = currentSessionCount;
        TraceWeaver.o(65464);
    }

    public void setGamingDuration(Integer gamingDuration) {
        TraceWeaver.i(65462);
        this.gamingDuration = gamingDuration;
        TraceWeaver.o(65462);
    }

    public void setSessionCount(Integer sessionCount) {
        TraceWeaver.i(65460);
        this.sessionCount = sessionCount;
        TraceWeaver.o(65460);
    }

    /**
     * The update time is a Long, so values beyond the int range fit, and this class fixes no unit
     * for it.
     */
    public void setUpdateTime(Long updateTime) {
        TraceWeaver.i(65468);
        this.updateTime = updateTime;
        TraceWeaver.o(65468);
    }
}
