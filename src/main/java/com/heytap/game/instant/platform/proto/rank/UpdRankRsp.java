/*
 * Carries one boolean update outcome under protostuff tag 1. It has the same field type and tag as
 * UpdRankOneParamRsp, so the two share one wire layout.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdRankRsp {
    /**
     * Defaults to false when never set, so a missing outcome cannot be told apart from a failed
     * one.
     */
    @Tag(1)
    private boolean updResult;

    public void setUpdResult(boolean updResult) {
        TraceWeaver.i(67042);
        this.updResult = updResult;
        TraceWeaver.o(67042);
    }

    public UpdRankRsp() {
        TraceWeaver.i(67040);
        TraceWeaver.o(67040);
    }

    public boolean isUpdResult() {
        TraceWeaver.i(67041);
        boolean result = this.updResult;
        TraceWeaver.o(67041);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67043);
        String result = "UpdRankRsp{updResult=" + this.updResult + '}';
        TraceWeaver.o(67043);
        return result;
    }
}
