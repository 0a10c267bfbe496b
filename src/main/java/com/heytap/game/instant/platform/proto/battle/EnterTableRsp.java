/*
 * Response holding one boolean ret under protostuff tag 1. It is read through getRet, and each
 * method is wrapped in paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnterTableRsp {
    /**
     * As a primitive, ret stays false until setRet is called.
     */
    @Tag(1)
    private boolean ret;

    public void setRet(boolean ret) {
        TraceWeaver.i(55614);
        this.ret = ret;
        TraceWeaver.o(55614);
    }

    public EnterTableRsp() {
        TraceWeaver.i(55605);
        TraceWeaver.o(55605);
    }

    public boolean getRet() {
        TraceWeaver.i(55610);
        // Reading into a local lets TraceWeaver.o run before the method returns.
        boolean value = this.ret;
        TraceWeaver.o(55610);
        return value;
    }

    public String toString() {
        TraceWeaver.i(55620);
        String result = "EnterTableRsp{ret=" + this.ret + '}';
        TraceWeaver.o(55620);
        return result;
    }

}
