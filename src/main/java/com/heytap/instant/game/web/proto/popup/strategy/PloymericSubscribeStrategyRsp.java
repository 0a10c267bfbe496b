/*
 * Popup strategy response that adds seven limits to the inherited PopupStrategyRsp fields: a day
 * interval, a maximum count, a minimum game time, a shieldBootInterface value, a play count, a
 * reject count and a freeze time. The first four are boxed Integers that can be null. The last
 * three are primitives that default to zero. Only toString combines the fields, and among the
 * classes shown it is the only one that appends the base class toString output.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PloymericSubscribeStrategyRsp extends PopupStrategyRsp {
    @Tag(101)
	private Integer intervalDay;
    @Tag(102)
    private Integer maxTimes;

    @Tag(103)
    private Integer minGameTime;

    @Tag(104)
    private Integer shieldBootInterface;

    /**
     * Primitive int and long fields cannot hold null, so an unset value and an explicit 0 read
     * back the same through the getters.
     */
    @Tag(105)
    private int playGameTimes;

    @Tag(106)
    private int rejectTimes;

    /**
     * freezeTime is a long while the other counts are ints; this class does not define its unit.
     */
    @Tag(107)
    private long freezeTime;

    public void setFreezeTime(long freezeTime) {
        TraceWeaver.i(66211);
        this.freezeTime = freezeTime;
        TraceWeaver.o(66211);
    }

    public void setIntervalDay(Integer intervalDay) {
        TraceWeaver.i(66199);
        this.intervalDay = intervalDay;
        TraceWeaver.o(66199);
    }

    public void setMaxTimes(Integer maxTimes) {
        TraceWeaver.i(66201);
        this.maxTimes = maxTimes;
        TraceWeaver.o(66201);
    }

    public void setMinGameTime(Integer minGameTime) {
        TraceWeaver.i(66203);
        this.minGameTime = minGameTime;
        TraceWeaver.o(66203);
    }

    public void setPlayGameTimes(int playGameTimes) {
        TraceWeaver.i(66207);
        this.playGameTimes = playGameTimes;
        TraceWeaver.o(66207);
    }

    public void setRejectTimes(int rejectTimes) {
        TraceWeaver.i(66209);
        this.rejectTimes = rejectTimes;
        TraceWeaver.o(66209);
    }

    public void setShieldBootInterface(Integer shieldBootInterface) {
        TraceWeaver.i(66205);
        this.shieldBootInterface = shieldBootInterface;
        TraceWeaver.o(66205);
    }

    /**
     * Lists all seven own fields, then a space and the base class string. For example, with
     * intervalDay=3, maxTimes=2 and nothing else set, it starts
     * PloymericSubscribeStrategyRsp{intervalDay=3, maxTimes=2, minGameTime=null,
     * shieldBootInterface=null, playGameTimes=0, rejectTimes=0, freezeTime=0}
     * PopupStrategyRsp{id=null.
     */
    public String toString() {
        TraceWeaver.i(66212);
        String result = "PloymericSubscribeStrategyRsp{intervalDay=" + this.intervalDay + ", maxTimes=" + this.maxTimes + ", minGameTime=" + this.minGameTime + ", shieldBootInterface=" + this.shieldBootInterface + ", playGameTimes=" + this.playGameTimes + ", rejectTimes=" + this.rejectTimes + ", freezeTime=" + this.freezeTime + "} " + super.toString();
        TraceWeaver.o(66212);
        return result;
    }

    public PloymericSubscribeStrategyRsp() {
        TraceWeaver.i(66197);
        TraceWeaver.o(66197);
    }

    /**
     * Each getter copies the field into a local first, so the closing TraceWeaver.o call can run
     * before the value is returned.
     */
    public long getFreezeTime() {
        TraceWeaver.i(66210);
        long freezeTime = this.freezeTime;
        TraceWeaver.o(66210);
        return freezeTime;
    }

    public Integer getIntervalDay() {
        TraceWeaver.i(66198);
        Integer intervalDay = this.intervalDay;
        TraceWeaver.o(66198);
        return intervalDay;
    }

    public Integer getMaxTimes() {
        TraceWeaver.i(66200);
        Integer maxTimes = this.maxTimes;
        TraceWeaver.o(66200);
        return maxTimes;
    }

    public Integer getMinGameTime() {
        TraceWeaver.i(66202);
        Integer minGameTime = this.minGameTime;
        TraceWeaver.o(66202);
        return minGameTime;
    }

    public int getPlayGameTimes() {
        TraceWeaver.i(66206);
        int playGameTimes = this.playGameTimes;
        TraceWeaver.o(66206);
        return playGameTimes;
    }

    public int getRejectTimes() {
        TraceWeaver.i(66208);
        int rejectTimes = this.rejectTimes;
        TraceWeaver.o(66208);
        return rejectTimes;
    }

    public Integer getShieldBootInterface() {
        TraceWeaver.i(66204);
        Integer shieldBootInterface = this.shieldBootInterface;
        TraceWeaver.o(66204);
        return shieldBootInterface;
    }
}
