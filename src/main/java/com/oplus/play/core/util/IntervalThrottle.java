/*
 * Lets an action through at most once per interval: tryAcquire grants when the wall-clock gap
 * since the last grant reaches the interval, and a refused call leaves the stored time as it was.
 */
package com.oplus.play.core.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class IntervalThrottle {
    private long intervalMillis;
    private long lastTimeMillis;

    public IntervalThrottle(long interval) {
        TraceWeaver.i(104516);
        this.intervalMillis = interval;
        this.lastTimeMillis = 0;
        TraceWeaver.o(104516);
    }

    public boolean tryAcquire() {
        TraceWeaver.i(104525);
        long timeMillis = System.currentTimeMillis();
        // The absolute value also grants after the clock moves back by the interval; the first
        // call measures from zero.
        if (Math.abs(timeMillis - lastTimeMillis) >= intervalMillis) {
            lastTimeMillis = timeMillis;
            TraceWeaver.o(104525);
            return true;
        }
        TraceWeaver.o(104525);
        return false;
    }
}
