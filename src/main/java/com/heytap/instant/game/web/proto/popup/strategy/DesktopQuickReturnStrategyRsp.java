/*
 * Popup strategy response that adds a day interval and a maximum count to the inherited
 * PopupStrategyRsp fields. It holds no logic beyond storing and returning these values, with each
 * accessor wrapped in matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DesktopQuickReturnStrategyRsp extends PopupStrategyRsp {
    /**
     * Tags 101 and 102 keep these fields apart from the base class tags 1 to 5; changing either
     * number stops data written under the old number from being read back into this field.
     */
    @Tag(101)
	private Integer intervalDay;
    @Tag(102)
    private Integer maxTimes;

    public void setIntervalDay(Integer intervalDay) {
        TraceWeaver.i(66795);
        this.intervalDay = intervalDay;
        TraceWeaver.o(66795);
    }

    public void setMaxTimes(Integer maxTimes) {
        TraceWeaver.i(66797);
        this.maxTimes = maxTimes;
        TraceWeaver.o(66797);
    }

    public DesktopQuickReturnStrategyRsp() {
        TraceWeaver.i(66793);
        TraceWeaver.o(66793);
    }

    public Integer getIntervalDay() {
        TraceWeaver.i(66794);
        Integer intervalDay = this.intervalDay;
        TraceWeaver.o(66794);
        return intervalDay;
    }

    public Integer getMaxTimes() {
        TraceWeaver.i(66796);
        Integer maxTimes = this.maxTimes;
        TraceWeaver.o(66796);
        return maxTimes;
    }

    public String toString() {
        TraceWeaver.i(66798);
        String result = "DesktopQuickReturnStrategyRsp{intervalDay=" + this.intervalDay + ", maxTimes=" + this.maxTimes + '}';
        TraceWeaver.o(66798);
        return result;
    }
}
