/*
 * Carries nine popup-strategy settings (frequency limits, durations, counts and a landing-page
 * code, per the field notes) as a protostuff-serialized response that extends PopupStrategyRsp.
 * Callers fill it through setters after the no-argument constructor and read it back through
 * getters; no method checks, clamps or links the values. Every accessor, the constructor and
 * toString bracket their work with a TraceWeaver.i and TraceWeaver.o call carrying the same
 * number, so new or changed methods should keep that pair matched.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Tags here run from 101 to 109, and protostuff writes inherited fields into the same message. A
 * new field therefore needs a number unused both here and in PopupStrategyRsp, and an existing
 * number must not change, or previously serialized data will decode into the wrong field.
 */
public class RecentAddShortcutStrategyRsp extends PopupStrategyRsp {
    /**
     * 弹窗频次，天数
     */
    @Tag(101)
    private Integer intervalDay;

    /**
     * 弹窗频次，次数
     */
    @Tag(102)
    private int maxTimes;

    /**
     * 最短游戏时长
     */
    @Tag(103)
    private int minGameTime;

    /**
     * 是否屏蔽启动游戏界面
     */
    @Tag(104)
    private boolean shieldBootInterface;

    /**
     * 最小间隔时长(秒)
     */
    @Tag(105)
    private long intervalSecond;

    /**
     * 起玩次数
     */
    @Tag(106)
    private int playGameTimes;

    /**
     * 拒绝次数
     */
    @Tag(107)
    private int rejectTimes;

    /**
     * 冻结时间
     */
    @Tag(108)
    private long freezeTime;

    /**
     * 弹窗着陆页
     */
    @Tag(109)
    private int popUpWhichWindow;

    public void setFreezeTime(long freezeTime) {
        TraceWeaver.i(70209);
        this.freezeTime = freezeTime;
        TraceWeaver.o(70209);
    }

    /**
     * intervalDay is the only boxed field, so it can be set to null and stays null. Every other
     * field falls back to its Java default, 0 or false, when it is never set.
     */
    public void setIntervalDay(Integer intervalDay) {
        TraceWeaver.i(70178);
        this.intervalDay = intervalDay;
        TraceWeaver.o(70178);
    }

    public void setIntervalSecond(long intervalSecond) {
        TraceWeaver.i(70195);
        this.intervalSecond = intervalSecond;
        TraceWeaver.o(70195);
    }

    public void setMaxTimes(int maxTimes) {
        TraceWeaver.i(70184);
        this.maxTimes = maxTimes;
        TraceWeaver.o(70184);
    }

    public void setMinGameTime(int minGameTime) {
        TraceWeaver.i(70188);
        this.minGameTime = minGameTime;
        TraceWeaver.o(70188);
    }

    public void setPlayGameTimes(int playGameTimes) {
        TraceWeaver.i(70200);
        this.playGameTimes = playGameTimes;
        TraceWeaver.o(70200);
    }

    public void setPopUpWhichWindow(int popUpWhichWindow) {
        TraceWeaver.i(70215);
        this.popUpWhichWindow = popUpWhichWindow;
        TraceWeaver.o(70215);
    }

    public void setRejectTimes(int rejectTimes) {
        TraceWeaver.i(70206);
        this.rejectTimes = rejectTimes;
        TraceWeaver.o(70206);
    }

    public void setShieldBootInterface(boolean shieldBootInterface) {
        TraceWeaver.i(70192);
        this.shieldBootInterface = shieldBootInterface;
        TraceWeaver.o(70192);
    }

    /**
     * Only the trace pair runs here, so a new instance starts with intervalDay null, the numeric
     * fields 0 and shieldBootInterface false.
     */
    public RecentAddShortcutStrategyRsp() {
        TraceWeaver.i(70172);
        TraceWeaver.o(70172);
    }

    /**
     * Each getter copies its field into a local before the exit trace call, so the value returned
     * is the one read inside the traced span.
     */
    public long getFreezeTime() {
        TraceWeaver.i(70208);
        long freezeTime = this.freezeTime;
        TraceWeaver.o(70208);
        return freezeTime;
    }

    /**
     * Returns null when intervalDay was never set or was set to null, and unboxing that result
     * into an int throws NullPointerException.
     */
    public Integer getIntervalDay() {
        TraceWeaver.i(70175);
        Integer intervalDay = this.intervalDay;
        TraceWeaver.o(70175);
        return intervalDay;
    }

    public long getIntervalSecond() {
        TraceWeaver.i(70193);
        long intervalSecond = this.intervalSecond;
        TraceWeaver.o(70193);
        return intervalSecond;
    }

    public int getMaxTimes() {
        TraceWeaver.i(70182);
        int maxTimes = this.maxTimes;
        TraceWeaver.o(70182);
        return maxTimes;
    }

    public int getMinGameTime() {
        TraceWeaver.i(70187);
        int minGameTime = this.minGameTime;
        TraceWeaver.o(70187);
        return minGameTime;
    }

    public int getPlayGameTimes() {
        TraceWeaver.i(70197);
        int playGameTimes = this.playGameTimes;
        TraceWeaver.o(70197);
        return playGameTimes;
    }

    public int getPopUpWhichWindow() {
        TraceWeaver.i(70213);
        int popUpWhichWindow = this.popUpWhichWindow;
        TraceWeaver.o(70213);
        return popUpWhichWindow;
    }

    public int getRejectTimes() {
        TraceWeaver.i(70204);
        int rejectTimes = this.rejectTimes;
        TraceWeaver.o(70204);
        return rejectTimes;
    }

    public boolean isShieldBootInterface() {
        TraceWeaver.i(70190);
        boolean shieldBootInterface = this.shieldBootInterface;
        TraceWeaver.o(70190);
        return shieldBootInterface;
    }

    @Override
    public String toString() {
        // Lists only this class's nine fields, in a fixed order, and leaves out those of
        // PopupStrategyRsp. For example, an unset intervalDay with maxTimes 3 gives text starting
        // RecentAddShortcutStrategyRsp{intervalDay=null, maxTimes=3.
        StringBuilder sb;
        TraceWeaver.i(70218);
        sb = new StringBuilder();
        sb.append("RecentAddShortcutStrategyRsp{intervalDay=");
        sb.append(this.intervalDay);
        sb.append(", maxTimes=");
        sb.append(this.maxTimes);
        sb.append(", minGameTime=");
        sb.append(this.minGameTime);
        sb.append(", shieldBootInterface=");
        sb.append(this.shieldBootInterface);
        sb.append(", intervalSecond=");
        sb.append(this.intervalSecond);
        sb.append(", playGameTimes=");
        sb.append(this.playGameTimes);
        sb.append(", rejectTimes=");
        sb.append(this.rejectTimes);
        sb.append(", freezeTime=");
        sb.append(this.freezeTime);
        sb.append(", popUpWhichWindow=");
        sb.append(this.popUpWhichWindow);
        sb.append('}');
        // Unlike the getters, this method records the exit trace before the final sb.toString()
        // call runs.
        TraceWeaver.o(70218);
        return sb.toString();

    }
}
