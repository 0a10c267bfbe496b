/*
 * Popup strategy response holding a minimum and a maximum time alongside the inherited
 * PopupStrategyRsp fields. Nothing here checks that minTime is at most maxTime, so that relation
 * rests with whoever fills or reads the object.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class FeedbackStrategyRsp extends PopupStrategyRsp {
    /**
     * Either bound may be null when not set, since neither the constructor nor the setters supply
     * a default.
     */
    @Tag(101)
    private Integer minTime;
    @Tag(102)
    private Integer maxTime;

    public FeedbackStrategyRsp() {
        TraceWeaver.i(57244);
        TraceWeaver.o(57244);
    }

    public void setMaxTime(Integer maxTime) {
        TraceWeaver.i(57257);
        this.maxTime = maxTime;
        TraceWeaver.o(57257);
    }

    public void setMinTime(Integer minTime) {
        TraceWeaver.i(57254);
        this.minTime = minTime;
        TraceWeaver.o(57254);
    }

    public Integer getMaxTime() {
        TraceWeaver.i(57255);
        Integer maxTime = this.maxTime;
        TraceWeaver.o(57255);
        return maxTime;
    }

    public Integer getMinTime() {
        TraceWeaver.i(57248);
        Integer minTime = this.minTime;
        TraceWeaver.o(57248);
        return minTime;
    }

    public String toString() {
        TraceWeaver.i(57259);
        String result = "FeedBackStrategyRsp{minTime=" + this.minTime + ", maxTime=" + this.maxTime + '}';
        TraceWeaver.o(57259);
        return result;
    }
}
