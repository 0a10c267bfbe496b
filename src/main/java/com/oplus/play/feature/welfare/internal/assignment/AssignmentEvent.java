/*
 * Carries one assignment outcome as a type code, a success flag and an untyped payload, all kept
 * in final fields set once by the constructor; TurnCardActivity posts instances on EventBus2 with
 * types 5 and 10. Each accessor and toString sits inside a TraceWeaver.i/o pair that shares one
 * id.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class AssignmentEvent {
    private final int type;
    private final Object data;
    private final boolean success;

    public AssignmentEvent(int type, boolean success, Object data) {
        TraceWeaver.i(100667);
        // Every construction logs its type, so each post leaves one log line.
        Logger2.info("AssignmentEvent", "new type=" + type);
        this.type = type;
        this.data = data;
        this.success = success;
        TraceWeaver.o(100667);
    }

    public Object getData() {
        TraceWeaver.i(100662);
        Object data = this.data;
        TraceWeaver.o(100662);
        return data;
    }

    public int getType() {
        TraceWeaver.i(100659);
        int type = this.type;
        TraceWeaver.o(100659);
        return type;
    }

    public boolean isSuccess() {
        TraceWeaver.i(100665);
        boolean success = this.success;
        TraceWeaver.o(100665);
        return success;
    }

    @Override
    public String toString() {
        TraceWeaver.i(100670);
        String result = "AssignmentEvent{type=" + this.type + ", data=" + this.data + ", success=" + this.success + '}';
        TraceWeaver.o(100670);
        return result;
    }
}
