/*
 * Wraps a single clear result flag, with each accessor, the constructor and toString wrapped in
 * paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

public class RedPointClearResDto {
    /**
     * 清除结果
     */
    private boolean clearSuccess;

    public void setClearSuccess(boolean clearSuccess) {
        TraceWeaver.i(61527);
        this.clearSuccess = clearSuccess;
        TraceWeaver.o(61527);
    }


    public RedPointClearResDto() {
        TraceWeaver.i(61524);
        TraceWeaver.o(61524);
    }


    /**
     * Returns false for a new instance until setClearSuccess(true) is called, since boolean fields
     * default to false.
     */
    public boolean isClearSuccess() {
        TraceWeaver.i(61526);
        boolean clearSuccess = this.clearSuccess;
        TraceWeaver.o(61526);
        return clearSuccess;
    }


    @Override
    public String toString() {
        TraceWeaver.i(61528);
        String result = "RedPointClearResDto{clearSuccess=" + this.clearSuccess + "}";
        TraceWeaver.o(61528);
        return result;
    }
}
