/*
 * Pairs an Integer opCode with a raw byte[] extension under protostuff tags 1 and 2. The class has
 * traced accessors and a toString that prints the array's contents.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Arrays;

public class RobinParamDto {
    /**
     * 命令
     */
    @Tag(1)
    private Integer opCode;
    /**
     * 负载
     */
    @Tag(2)
    private byte[] extension;




    /**
     * The array is stored by reference, not copied, so later writes by the caller show up in this
     * object and in what getExtension returns.
     */
    public void setExtension(byte[] extension) {
        TraceWeaver.i(50621);
        this.extension = extension;
        TraceWeaver.o(50621);
    }


    public void setOpCode(Integer opCode) {
        TraceWeaver.i(50616);
        this.opCode = opCode;
        TraceWeaver.o(50616);
    }


    @Override
    public String toString() {
        TraceWeaver.i(50624);
        // Arrays.toString lists each byte as a signed decimal, so bytes 1 and 0xFF print as [1,
        // -1], and a null array prints as null.
        String result = "RobinParamDto{opCode=" + this.opCode + ", extension=" + Arrays.toString(this.extension) + "}";
        TraceWeaver.o(50624);
        return result;
    }


    public RobinParamDto() {
        TraceWeaver.i(50606);
        TraceWeaver.o(50606);
    }

    public byte[] getExtension() {
        TraceWeaver.i(50619);
        byte[] extension = this.extension;
        TraceWeaver.o(50619);
        return extension;
    }

    public Integer getOpCode() {
        TraceWeaver.i(50610);
        Integer opCode = this.opCode;
        TraceWeaver.o(50610);
        return opCode;
    }
}
