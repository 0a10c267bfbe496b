/*
 * Carries one primitive boolean under protostuff tag 1, with a getter, a setter and toString, each
 * wrapped in a TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AmberWelfareCardRemindDTO {
    /**
     * Because it is a primitive, the flag defaults to false and cannot be null, so an unset flag
     * looks the same as an explicit false.
     */
    @Tag(value=1)
    private boolean receivableWelfare;

    public AmberWelfareCardRemindDTO() {
        TraceWeaver.i(65543);
        TraceWeaver.o(65543);
    }

    public boolean isReceivableWelfare() {
        TraceWeaver.i(65544);
        boolean receivableWelfare = this.receivableWelfare;
        TraceWeaver.o(65544);
        return receivableWelfare;
    }

    public void setReceivableWelfare(boolean receivableWelfare) {
        TraceWeaver.i(65545);
        this.receivableWelfare = receivableWelfare;
        TraceWeaver.o(65545);
    }

    public String toString() {
        TraceWeaver.i(65546);
        String result = "AmberWelfareRemindDTO{receivableWelfare=" + this.receivableWelfare + '}';
        TraceWeaver.o(65546);
        return result;
    }
}
