/*
 * Carries a single boolean update outcome under protostuff tag 1, read through isUpdResult.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdRankOneParamRsp {
    /**
     * This is a primitive boolean, so a fresh object, or one whose sender never set the flag,
     * reads as false. An absent outcome and a reported failure look the same.
     */
    @Tag(1)
    private boolean updResult;

    public void setUpdResult(boolean updResult) {
        TraceWeaver.i(55766);
        this.updResult = updResult;
        TraceWeaver.o(55766);
    }

    public UpdRankOneParamRsp() {
        TraceWeaver.i(55757);
        TraceWeaver.o(55757);
    }

    public boolean isUpdResult() {
        TraceWeaver.i(55761);
        boolean result = this.updResult;
        TraceWeaver.o(55761);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55768);
        String result = "UpdRankRsp{updResult=" + this.updResult + '}';
        TraceWeaver.o(55768);
        return result;
    }
}
