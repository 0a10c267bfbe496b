/*
 * Mutable holder of the three limits a RateLimitStrategy returns for a method id: how many calls a
 * time window may hold, the window length in seconds, and the minimum gap in seconds between
 * calls. The constructor and the setters check nothing. RateLimitManager.checkRateLimit rejects a
 * config whose maxCalls or window is at or below 0, or whose interval is negative. It treats an
 * interval of 0 as no spacing rule.
 */
package com.heytap.mspsdk.ratelimit;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @des: ipc调用频率策略的配置
 **/
public class RateLimitConfig {
    /**
     * Window capacity: a call is allowed only while fewer than this many calls are recorded inside
     * the window.
     */
    private int maxCalls;
    /**
     * Multiplied by 1000L before use, so the millisecond value is computed as a long and does not
     * overflow int.
     */
    private int timeWindowSeconds;
    /**
     * Compared with the gap since the newest recorded call; a gap exactly equal to the interval is
     * still refused.
     */
    private int callIntervalSeconds;

    public RateLimitConfig(int maxCalls, int timeWindowSeconds, int callIntervalSeconds) {
        TraceWeaver.i(59502);
        this.maxCalls = maxCalls;
        this.timeWindowSeconds = timeWindowSeconds;
        this.callIntervalSeconds = callIntervalSeconds;
        TraceWeaver.o(59502);
    }

    // 调用间隔时间，如果在时间间隔内已被调用过，则抛出异常
    public void setCallIntervalSeconds(int callIntervalSeconds) {
        TraceWeaver.i(59515);
        this.callIntervalSeconds = callIntervalSeconds;
        TraceWeaver.o(59515);
    }

    // 指定时间窗口结束能调用的最大次数
    public void setMaxCalls(int maxCalls) {
        TraceWeaver.i(59504);
        this.maxCalls = maxCalls;
        TraceWeaver.o(59504);
    }

    // 时间窗口大小（单位：秒）
    public void setTimeWindowSeconds(int timeWindowSeconds) {
        TraceWeaver.i(59508);
        this.timeWindowSeconds = timeWindowSeconds;
        TraceWeaver.o(59508);
    }

    // 调用间隔时间，如果在时间间隔内已被调用过，则抛出异常
    public int getCallIntervalSeconds() {
        TraceWeaver.i(59513);
        int i = callIntervalSeconds;
        TraceWeaver.o(59513);
        return i;
    }

    // 指定时间窗口结束能调用的最大次数
    public int getMaxCalls() {
        TraceWeaver.i(59503);
        int i = maxCalls;
        TraceWeaver.o(59503);
        return i;
    }

    // 时间窗口大小（单位：秒）
    public int getTimeWindowSeconds() {
        TraceWeaver.i(59505);
        int i = timeWindowSeconds;
        TraceWeaver.o(59505);
        return i;
    }

    /**
     * Appears in the manager's refusal log lines.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59518);
        String result = "RateLimitConfig{" +
                "maxCalls=" + maxCalls +
                ", timeWindowSeconds=" + timeWindowSeconds +
                ", callIntervalSeconds=" + callIntervalSeconds +
                '}';
        TraceWeaver.o(59518);
        return result;
    }
}
