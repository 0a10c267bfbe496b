/*
 * Response carrying one boolean ret as protostuff field 1, read through isRet. Each method is
 * bracketed by TraceWeaver.i and TraceWeaver.o with the same number.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 约战
 */
public class BattleAgainRsp {
    /**
     * As a primitive boolean, ret is false until it is set.
     */
    @Tag(1)
    private boolean ret;

    public void setRet(boolean ret) {
        TraceWeaver.i(66388);
        this.ret = ret;
        TraceWeaver.o(66388);
    }

    public BattleAgainRsp() {
        TraceWeaver.i(66386);
        TraceWeaver.o(66386);
    }

    public boolean isRet() {
        TraceWeaver.i(66387);
        // Copying ret to a local lets TraceWeaver.o run before the return.
        boolean value = this.ret;
        TraceWeaver.o(66387);
        return value;
    }

    public String toString() {
        TraceWeaver.i(66389);
        String result = "BattleAgainRsp{ret=" + this.ret + '}';
        TraceWeaver.o(66389);
        return result;
    }
}
