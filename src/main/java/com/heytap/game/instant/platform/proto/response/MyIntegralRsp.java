/*
 * Returns a total amount as a long and a jump URL, under protostuff tags 1 and 2, with plain
 * accessors and a toString.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyIntegralRsp {
    /**
     * totalAmount is a long, so totals above 2,147,483,647, the int maximum, still fit. An unsent
     * value reads as 0.
     */
    @Tag(1)
    private long totalAmount;

    @Tag(2)
    private String jumpUrl;

    /**
     * setJumpUrl keeps the URL as given, with no check of its form. The value is null until set.
     */
    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(42936);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(42936);
    }

    public void setTotalAmount(long totalAmount) {
        TraceWeaver.i(42924);
        this.totalAmount = totalAmount;
        TraceWeaver.o(42924);
    }

    public MyIntegralRsp() {
        TraceWeaver.i(42918);
        TraceWeaver.o(42918);
    }

    public String getJumpUrl() {
        TraceWeaver.i(42929);
        String result = jumpUrl;
        TraceWeaver.o(42929);
        return result;
    }

    public long getTotalAmount() {
        TraceWeaver.i(42919);
        long result = totalAmount;
        TraceWeaver.o(42919);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(42939);
        String result = "MyIntegralRsp{" +
                "totalAmount=" + totalAmount +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
        TraceWeaver.o(42939);
        return result;
    }
}
