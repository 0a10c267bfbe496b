/*
 * Answers whether a day is a holiday and gives its type code, as a protostuff message with a
 * boolean under Tag 1 and an int under Tag 2.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class HolidayInfoRsp {

    /**
     * Both fields are primitives, so before any setter runs they read false and 0 rather than
     * null.
     */
    @Tag(1)
    private boolean isHoliday;
    @Tag(2)
    private int type;//'1-周，6-国，2-中'

    /**
     * The accessors are named setHoliday and getHoliday, not after the field isHoliday, so tools
     * that go by accessor names see a property called holiday.
     */
    public void setHoliday(boolean isHoliday) {
        TraceWeaver.i(53395);
        this.isHoliday = isHoliday;
        TraceWeaver.o(53395);
    }

    public void setType(int type) {
        TraceWeaver.i(53403);
        this.type = type;
        TraceWeaver.o(53403);
    }

    public HolidayInfoRsp() {
        TraceWeaver.i(53388);
        TraceWeaver.o(53388);
    }

    public boolean getHoliday() {
        TraceWeaver.i(53389);
        boolean isHoliday = this.isHoliday;
        TraceWeaver.o(53389);
        return isHoliday;
    }

    public int getType() {
        TraceWeaver.i(53399);
        int type = this.type;
        TraceWeaver.o(53399);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(53409);
        String text = "HolidayRsp{isHoliday=" + isHoliday + ", type=" + type + '}';
        TraceWeaver.o(53409);
        return text;
    }
}
