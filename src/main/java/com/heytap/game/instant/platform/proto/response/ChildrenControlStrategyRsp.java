/*
 * Bundles the settings of a control strategy as a protostuff message under tags 1 to 5: two long
 * limits, a pay-limit flag, a control type and a list of per-day DailyControlStrategyRsp entries.
 * The constructor sets nothing, so until the setters run the primitives read as 0 or false and the
 * list reads as null. The accessors store and return values directly between paired TraceWeaver
 * calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ChildrenControlStrategyRsp {

    /**
     * timeLimit and cycleLimit are primitive longs, so once read back, an unset value looks the
     * same as an explicit 0.
     */
    @Tag(1)
    private long timeLimit;

    @Tag(2)
    private long cycleLimit;

    /**
     * The list is kept by reference with no copy or check. A null list stays null and an empty
     * list stays empty.
     */
    @Tag(3)
    private List<DailyControlStrategyRsp> dailyControlStrategyList;

    /**
     * This is a primitive boolean, so it reads as false when no one has set it.
     */
    @Tag(4)
    private boolean payLimit;

    @Tag(5)
    private int controlType;

    public void setControlType(int controlType) {
        TraceWeaver.i(66492);
        this.controlType = controlType;
        TraceWeaver.o(66492);
    }

    public void setCycleLimit(long cycleLimit) {
        TraceWeaver.i(66486);
        this.cycleLimit = cycleLimit;
        TraceWeaver.o(66486);
    }

    public void setDailyControlStrategyList(List<DailyControlStrategyRsp> dailyControlStrategyList) {
        TraceWeaver.i(66488);
        this.dailyControlStrategyList = dailyControlStrategyList;
        TraceWeaver.o(66488);
    }

    public void setPayLimit(boolean payLimit) {
        TraceWeaver.i(66490);
        this.payLimit = payLimit;
        TraceWeaver.o(66490);
    }

    public void setTimeLimit(long timeLimit) {
        TraceWeaver.i(66484);
        this.timeLimit = timeLimit;
        TraceWeaver.o(66484);
    }

    public ChildrenControlStrategyRsp() {
        TraceWeaver.i(66482);
        TraceWeaver.o(66482);
    }

    public int getControlType() {
        TraceWeaver.i(66491);
        int controlType = this.controlType;
        TraceWeaver.o(66491);
        return controlType;
    }

    public long getCycleLimit() {
        TraceWeaver.i(66485);
        long cycleLimit = this.cycleLimit;
        TraceWeaver.o(66485);
        return cycleLimit;
    }

    public List<DailyControlStrategyRsp> getDailyControlStrategyList() {
        TraceWeaver.i(66487);
        List<DailyControlStrategyRsp> dailyControlStrategyList = this.dailyControlStrategyList;
        TraceWeaver.o(66487);
        return dailyControlStrategyList;
    }

    public boolean getPayLimit() {
        TraceWeaver.i(66489);
        boolean payLimit = this.payLimit;
        TraceWeaver.o(66489);
        return payLimit;
    }

    public long getTimeLimit() {
        TraceWeaver.i(66483);
        long timeLimit = this.timeLimit;
        TraceWeaver.o(66483);
        return timeLimit;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66493);
        // The daily list prints through its own toString, and the closing brace is added as a
        // single char.
        String s = "ChildrenControlStrategyRsp{timeLimit=" + this.timeLimit + ", cycleLimit=" + this.cycleLimit + ", dailyControlStrategyList=" + this.dailyControlStrategyList + ", payLimit=" + this.payLimit + ", controlType=" + this.controlType + '}';
        TraceWeaver.o(66493);
        return s;
    }
}
