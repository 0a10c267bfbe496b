/*
 * Plain holder for a date and an enable flag; both start null, so each getter returns null until
 * its setter runs.
 */
package com.nearme.play.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class SettingsGameBuoyBean {
    private Long date;
    private Boolean isEnable;

    public SettingsGameBuoyBean() {
        TraceWeaver.i(119454);
        TraceWeaver.o(119454);
    }

    public Long getDate() {
        TraceWeaver.i(119458);
        Long date = this.date;
        TraceWeaver.o(119458);
        return date;
    }

    public Boolean getEnable() {
        TraceWeaver.i(119460);
        Boolean enable = this.isEnable;
        TraceWeaver.o(119460);
        return enable;
    }

    public void setDate(Long date) {
        TraceWeaver.i(119456);
        this.date = date;
        TraceWeaver.o(119456);
    }

    /**
     * Takes a primitive and boxes it, so once this has been called getEnable never returns null,
     * whereas setDate accepts null.
     */
    public void setEnable(boolean enable) {
        TraceWeaver.i(119459);
        this.isEnable = Boolean.valueOf(enable);
        TraceWeaver.o(119459);
    }
}
