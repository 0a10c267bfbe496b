/*
 * Wraps a single long timestamp, encoded by protostuff as tag 1. There is no toString, so it
 * prints in Object's default form.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class HeartBeat {

    /**
     * Left unset, the field is 0. Nothing here checks the value or fills in the current time.
     */
    @Tag(1)
    private long timeStamp;

    public void setTimeStamp(long timeStamp) {
        TraceWeaver.i(42290);
        this.timeStamp = timeStamp;
        TraceWeaver.o(42290);
    }

    public HeartBeat() {
        TraceWeaver.i(42278);
        TraceWeaver.o(42278);
    }

    public long getTimeStamp() {
        TraceWeaver.i(42285);
        long timeStamp = this.timeStamp;
        TraceWeaver.o(42285);
        return timeStamp;
    }
}
