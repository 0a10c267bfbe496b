/*
 * Holds a nullable Long date and a nullable Boolean enabled flag, with plain getters and setters,
 * each bracketed by TraceWeaver calls.
 */
package com.oplus.play.feature.game.internal.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;

public class SettingsGameBuoyBean {

    /**
     * This field is boxed, so getDate returns null until setDate is called.
     */
    private Long date;

    private Boolean isEnable;

    public void setDate(Long date) {
        TraceWeaver.i(83678);
        this.date = date;
        TraceWeaver.o(83678);
    }

    /**
     * Takes a primitive, so getEnable returns null only until this is first called.
     */
    public void setEnable(boolean enable) {
        TraceWeaver.i(83683);
        isEnable = enable;
        TraceWeaver.o(83683);
    }

    public SettingsGameBuoyBean() {
        TraceWeaver.i(83675);
        TraceWeaver.o(83675);
    }

    public Long getDate() {
        TraceWeaver.i(83680);
        Long date = this.date;
        TraceWeaver.o(83680);
        return date;
    }

    public Boolean getEnable() {
        TraceWeaver.i(83685);
        Boolean enable = this.isEnable;
        TraceWeaver.o(83685);
        return enable;
    }
}
