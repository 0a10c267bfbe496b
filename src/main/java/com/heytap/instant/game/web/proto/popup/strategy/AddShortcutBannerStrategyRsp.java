/*
 * Popup strategy response that carries two daily figures, a session count and a game duration, on
 * top of the inherited PopupStrategyRsp fields. The class only stores and returns them, with each
 * accessor bracketed by a TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AddShortcutBannerStrategyRsp extends PopupStrategyRsp {
    /**
     * Both fields are boxed Integers, so a value left out of the serialized message stays null and
     * callers must check before unboxing.
     */
    @Tag(101)
	private Integer daySessionCount;
    @Tag(102)
    private Integer dayGameDuration;

    public void setDayGameDuration(Integer dayGameDuration) {
        TraceWeaver.i(68035);
        this.dayGameDuration = dayGameDuration;
        TraceWeaver.o(68035);
    }

    public void setDaySessionCount(Integer daySessionCount) {
        TraceWeaver.i(68033);
        this.daySessionCount = daySessionCount;
        TraceWeaver.o(68033);
    }

    public AddShortcutBannerStrategyRsp() {
        TraceWeaver.i(68031);
        TraceWeaver.o(68031);
    }

    public Integer getDayGameDuration() {
        TraceWeaver.i(68034);
        Integer dayGameDuration = this.dayGameDuration;
        TraceWeaver.o(68034);
        return dayGameDuration;
    }

    public Integer getDaySessionCount() {
        TraceWeaver.i(68032);
        Integer daySessionCount = this.daySessionCount;
        TraceWeaver.o(68032);
        return daySessionCount;
    }

    public String toString() {
        TraceWeaver.i(68036);
        String result = "AddShortcutBannerStrategyRsp{daySessionCount=" + this.daySessionCount + ", dayGameDuration=" + this.dayGameDuration + '}';
        TraceWeaver.o(68036);
        return result;
    }
}
