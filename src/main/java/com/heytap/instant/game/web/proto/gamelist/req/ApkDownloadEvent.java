/*
 * Describes an event over a list of numeric app ids with an Integer type code. Both are protostuff
 * fields (tags 1 and 2) that read null until set, and every method is bracketed by TraceWeaver.i/o
 * calls.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ApkDownloadEvent {

    @Tag(1)
    private List<Long> appIds;

    @Tag(2)
    private Integer type;
    /**
     * Keeps the given list itself. A null or empty list is accepted unchanged and later edits to
     * it show through getAppIds.
     */
    public void setAppIds(List<Long> appIds) {
        TraceWeaver.i(68471);
        this.appIds = appIds;
        TraceWeaver.o(68471);
    }

    public void setType(Integer type) {
        TraceWeaver.i(68469);
        this.type = type;
        TraceWeaver.o(68469);
    }

    public ApkDownloadEvent(){
        TraceWeaver.i(68467);
        TraceWeaver.o(68467);
    }

    public List<Long> getAppIds() {
        TraceWeaver.i(68470);
        List<Long> appIds = this.appIds;
        TraceWeaver.o(68470);
        return appIds;
    }

    public Integer getType() {
        TraceWeaver.i(68468);
        Integer type = this.type;
        TraceWeaver.o(68468);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68472);
        String value = "ApkDownloadEvent{" +
            "appIds=" + appIds +
            ", type=" + type +
            '}';
        TraceWeaver.o(68472);
        return value;
    }
}
