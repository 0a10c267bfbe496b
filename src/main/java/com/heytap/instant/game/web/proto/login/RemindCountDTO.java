/*
 * Carries two int values, calculateType and count, as a protostuff message under tags 1 and 2. It
 * can be built empty and filled through setters, or built whole through the two-argument
 * constructor. Every accessor is bracketed by TraceWeaver.i and TraceWeaver.o calls that share one
 * id.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RemindCountDTO {
    /**
     * Primitive ints default to 0, so an unset calculateType and an explicit 0 read the same after
     * decoding.
     */
    @Tag(1)
    private int calculateType;
    @Tag(2)
    private int count;

    public RemindCountDTO() {
        TraceWeaver.i(68000);
        TraceWeaver.o(68000);
    }

    public void setCalculateType(int calculateType) {
        TraceWeaver.i(68004);
        this.calculateType = calculateType;
        TraceWeaver.o(68004);
    }

    public void setCount(int count) {
        TraceWeaver.i(68006);
        this.count = count;
        TraceWeaver.o(68006);
    }

    /**
     * Sets both fields at once, while the no-argument constructor leaves both at 0.
     */
    public RemindCountDTO(int calculateType, int count) {
        TraceWeaver.i(68001);
        this.calculateType = calculateType;
        this.count = count;
        TraceWeaver.o(68001);
    }

    public int getCalculateType() {
        TraceWeaver.i(68003);
        int value = calculateType;
        TraceWeaver.o(68003);
        return value;
    }

    public int getCount() {
        TraceWeaver.i(68005);
        int value = count;
        TraceWeaver.o(68005);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68002);
        String result = "RemindCountDTO{" +
                "calculateType=" + calculateType +
                ", count=" + count +
                '}';
        TraceWeaver.o(68002);
        return result;
    }
}
