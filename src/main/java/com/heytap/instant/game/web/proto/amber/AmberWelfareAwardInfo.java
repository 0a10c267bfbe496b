/*
 * Describes one award: title, name, type, level, level name and value, tagged 1 to 6 for
 * protostuff. It is the element type of welfareAwardInfoList in both AmberWelfareDto and
 * AmberWelfareInfo, and its toString is what those classes print for each list element. Every
 * method records TraceWeaver entry and exit under one id around a single field access.
 */
package com.heytap.instant.game.web.proto.amber;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AmberWelfareAwardInfo {

    @Tag(1)
    private String awardTitle;

    @Tag(2)
    private String awardName;

    /**
     * awardType and awardValue are primitive ints, so a missing value reads as 0. Nothing in this
     * class gives meaning to particular numbers or limits their range.
     */
    @Tag(3)
    private int awardType;

    /**
     * The level is carried as a String next to a separate display name, so ordering or comparing
     * levels depends on rules outside this class.
     */
    @Tag(4)
    private String awardLevel;

    @Tag(5)
    private String awardLevelName;

    @Tag(6)
    private int awardValue;

    /**
     * Strings start null and both ints start at 0.
     */
    public AmberWelfareAwardInfo() {
        TraceWeaver.i(65944);
        TraceWeaver.o(65944);
    }

    public String getAwardTitle() {
        TraceWeaver.i(65945);
        String awardTitle = this.awardTitle;
        TraceWeaver.o(65945);
        return awardTitle;
    }

    public void setAwardTitle(String awardTitle) {
        TraceWeaver.i(65946);
        this.awardTitle = awardTitle;
        TraceWeaver.o(65946);
    }

    public String getAwardName() {
        TraceWeaver.i(65947);
        String awardName = this.awardName;
        TraceWeaver.o(65947);
        return awardName;
    }

    public void setAwardName(String awardName) {
        TraceWeaver.i(65948);
        this.awardName = awardName;
        TraceWeaver.o(65948);
    }

    public int getAwardType() {
        TraceWeaver.i(65949);
        int awardType = this.awardType;
        TraceWeaver.o(65949);
        return awardType;
    }

    public void setAwardType(int awardType) {
        TraceWeaver.i(65950);
        this.awardType = awardType;
        TraceWeaver.o(65950);
    }

    public String getAwardLevel() {
        TraceWeaver.i(65951);
        String awardLevel = this.awardLevel;
        TraceWeaver.o(65951);
        return awardLevel;
    }

    public void setAwardLevel(String awardLevel) {
        TraceWeaver.i(65952);
        this.awardLevel = awardLevel;
        TraceWeaver.o(65952);
    }

    public String getAwardLevelName() {
        TraceWeaver.i(65953);
        String awardLevelName = this.awardLevelName;
        TraceWeaver.o(65953);
        return awardLevelName;
    }

    public void setAwardLevelName(String awardLevelName) {
        TraceWeaver.i(65954);
        this.awardLevelName = awardLevelName;
        TraceWeaver.o(65954);
    }

    public int getAwardValue() {
        TraceWeaver.i(65955);
        int awardValue = this.awardValue;
        TraceWeaver.o(65955);
        return awardValue;
    }

    /**
     * Stores any int, including negatives; no bound is applied.
     */
    public void setAwardValue(int awardValue) {
        TraceWeaver.i(65956);
        this.awardValue = awardValue;
        TraceWeaver.o(65956);
    }

    @Override
    public String toString() {
        // Ints print bare and strings in quotes. For example, awardType 2 and awardValue 100 with
        // all strings unset give AmberWelfareAwardInfo{awardTitle='null', awardName='null',
        // awardType=2, awardLevel='null', awardLevelName='null', awardValue=100}.
        TraceWeaver.i(65957);
        StringBuilder sb = new StringBuilder();
        sb.append("AmberWelfareAwardInfo{");
        sb.append("awardTitle='");
        sb.append(this.awardTitle);
        sb.append('\'');
        sb.append(", awardName='");
        sb.append(this.awardName);
        sb.append('\'');
        sb.append(", awardType=");
        sb.append(this.awardType);
        sb.append(", awardLevel='");
        sb.append(this.awardLevel);
        sb.append('\'');
        sb.append(", awardLevelName='");
        sb.append(this.awardLevelName);
        sb.append('\'');
        sb.append(", awardValue=");
        sb.append(this.awardValue);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(65957);
        return result;
    }
}
