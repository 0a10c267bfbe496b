/*
 * Pairs an Integer opCode with a raw byte array payload for protostuff serialization, through
 * plain setters and getters.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Arrays;

public class RobinRspDto {
    @Tag(1)
    private Integer opCode;
    @Tag(2)
    private byte[] data;

    /**
     * Keeps the caller's array itself, and getData hands back that same array, so writes to it
     * after either call change this object's payload.
     */
    public void setData(byte[] data) {
        TraceWeaver.i(62009);
        this.data = data;
        TraceWeaver.o(62009);
    }

    public void setOpCode(Integer opCode) {
        TraceWeaver.i(62006);
        this.opCode = opCode;
        TraceWeaver.o(62006);
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(62010);
        // Arrays.toString lists each byte as a signed decimal, and prints null when no data was
        // set.
        String result = "RobinRspDto{opCode=" + this.opCode + ", data=" + Arrays.toString(this.data) + "}";
        TraceWeaver.o(62010);
        return result;
    }

    public RobinRspDto() {
        TraceWeaver.i(62003);
        TraceWeaver.o(62003);
    }

    public byte[] getData() {
        TraceWeaver.i(62007);
        byte[] result = this.data;
        TraceWeaver.o(62007);
        return result;
    }

    public Integer getOpCode() {
        TraceWeaver.i(62004);
        Integer result = this.opCode;
        TraceWeaver.o(62004);
        return result;
    }
}
