/*
 * Generic protostuff message pairing an int type with a payload of any type T. The payload is
 * stored and returned as given, with no checks.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RemindInfoDTO<T> {
    @Tag(1)
    private int type;
    /**
     * T is erased at runtime, so reflection sees params as Object, and the concrete payload class
     * is fixed only by the caller's type argument.
     */
    @Tag(2)
    private T params;

    public RemindInfoDTO() {
        TraceWeaver.i(66128);
        TraceWeaver.o(66128);
    }

    public void setParams(T params) {
        TraceWeaver.i(66134);
        this.params = params;
        TraceWeaver.o(66134);
    }

    public void setType(int type) {
        TraceWeaver.i(66132);
        this.type = type;
        TraceWeaver.o(66132);
    }

    public RemindInfoDTO(int type, T params) {
        TraceWeaver.i(66129);
        this.type = type;
        this.params = params;
        TraceWeaver.o(66129);
    }

    public T getParams() {
        TraceWeaver.i(66133);
        T value = params;
        TraceWeaver.o(66133);
        return value;
    }

    public int getType() {
        TraceWeaver.i(66131);
        int value = type;
        TraceWeaver.o(66131);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66130);
        // params is rendered by its own toString, or as null when it was never set.
        String result = "RemindInfoDTO{" +
                "type=" + type +
                ", params=" + params +
                '}';
        TraceWeaver.o(66130);
        return result;
    }
}
