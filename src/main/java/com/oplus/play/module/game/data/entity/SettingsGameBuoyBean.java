/*
 * Holds a Long date and a Boolean enable flag, and both stay null until they are set.
 */
package com.oplus.play.module.game.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;

public class SettingsGameBuoyBean {

    private Long date;
    private Boolean isEnable;

    public SettingsGameBuoyBean() {
        TraceWeaver.i(98733);
        TraceWeaver.o(98733);
    }

    public Long getDate() {
        TraceWeaver.i(98737);
        TraceWeaver.o(98737);
        return date;
    }

    public Boolean getEnable() {
        TraceWeaver.i(98739);
        TraceWeaver.o(98739);
        return isEnable;
    }

    public void setDate(Long date) {
        TraceWeaver.i(98735);
        this.date = date;
        TraceWeaver.o(98735);
    }

    /**
     * Takes a primitive, so it can never store null. getEnable returns the boxed value, which is
     * still null before the first call.
     */
    public void setEnable(boolean enable) {
        TraceWeaver.i(98738);
        isEnable = enable;
        TraceWeaver.o(98738);
    }
}
