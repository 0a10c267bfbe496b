/*
 * Holds a tab's numeric type and display name as a protostuff message with tags 1 and 2, with each
 * accessor wrapped in a TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BaseBuoyTabDto {

    /**
     * tabType is a primitive int, so a tab never given a type reads 0. The tag numbers, not the
     * order of declarations or accessors, fix the wire layout.
     */
    @Tag(1)
    private int tabType;

    @Tag(2)
    private String tabName;

    public BaseBuoyTabDto() {
        TraceWeaver.i(59039);
        TraceWeaver.o(59039);
    }

    public String getTabName() {
        TraceWeaver.i(59048);
        String tabName = this.tabName;
        TraceWeaver.o(59048);
        return tabName;
    }

    public void setTabName(String tabName) {
        TraceWeaver.i(59044);
        this.tabName = tabName;
        TraceWeaver.o(59044);
    }

    public int getTabType() {
        TraceWeaver.i(59053);
        int tabType = this.tabType;
        TraceWeaver.o(59053);
        return tabType;
    }

    public void setTabType(int tabType) {
        TraceWeaver.i(59042);
        this.tabType = tabType;
        TraceWeaver.o(59042);
    }

    @Override
    public String toString() {
        TraceWeaver.i(59057);
        String result = "BaseBuoyTabDto{tabType=" + this.tabType + ", tabName='" + this.tabName + "'}";
        TraceWeaver.o(59057);
        return result;
    }
}
