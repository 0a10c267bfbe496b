/*
 * Carries an int result code under protostuff tag 1, with one constructor that sets it and one
 * that leaves it at 0. All methods sit between paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IncrGameOLCountRsp {

    @Tag(1)
    private int code;

    /**
     * Leaves code at its default of 0 until setCode runs.
     */
    public IncrGameOLCountRsp() {
        TraceWeaver.i(66728);
        TraceWeaver.o(66728);
    }

    public void setCode(int code) {
        TraceWeaver.i(66727);
        this.code = code;
        TraceWeaver.o(66727);
    }

    public IncrGameOLCountRsp(int code) {
        TraceWeaver.i(66729);
        this.code = code;
        TraceWeaver.o(66729);
    }

    public int getCode() {
        TraceWeaver.i(66726);
        int code = this.code;
        TraceWeaver.o(66726);
        return code;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66730);
        String s = "IncrGameOLCountRsp{code=" + this.code + '}';
        TraceWeaver.o(66730);
        return s;
    }
}
