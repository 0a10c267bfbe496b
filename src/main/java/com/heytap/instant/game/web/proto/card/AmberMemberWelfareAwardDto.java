/*
 * Describes one award within a welfare, with its title, name, type, level and value, as a
 * protostuff message tagged 1 to 6. Instances are held in the award list inside
 * AmberMemberWelfareDto. Each method opens with TraceWeaver.i and closes with TraceWeaver.o using
 * the same number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AmberMemberWelfareAwardDto {

    @Tag(1)
    private String awardTitle;

    @Tag(2)
    private String awardName;

    /**
     * awardType and awardValue are primitive ints, so an award that was never filled reads 0 for
     * both.
     */
    @Tag(3)
    private int awardType;

    /**
     * awardLevel is a String here, while AmberMemberDto keeps the user level as an int, so
     * comparing the two needs an explicit conversion.
     */
    @Tag(4)
    private String awardLevel;

    @Tag(5)
    private String awardLevelName;

    @Tag(6)
    private int awardValue;

    public AmberMemberWelfareAwardDto() {
        TraceWeaver.i(43157);
        TraceWeaver.o(43157);
    }

    public String getAwardTitle() {
        TraceWeaver.i(43163);
        String awardTitle = this.awardTitle;
        TraceWeaver.o(43163);
        return awardTitle;
    }

    public void setAwardTitle(String awardTitle) {
        TraceWeaver.i(43170);
        this.awardTitle = awardTitle;
        TraceWeaver.o(43170);
    }

    public String getAwardName() {
        TraceWeaver.i(43175);
        String awardName = this.awardName;
        TraceWeaver.o(43175);
        return awardName;
    }

    public void setAwardName(String awardName) {
        TraceWeaver.i(43181);
        this.awardName = awardName;
        TraceWeaver.o(43181);
    }

    public int getAwardType() {
        TraceWeaver.i(43187);
        int awardType = this.awardType;
        TraceWeaver.o(43187);
        return awardType;
    }

    public void setAwardType(int awardType) {
        TraceWeaver.i(43193);
        this.awardType = awardType;
        TraceWeaver.o(43193);
    }

    public String getAwardLevel() {
        TraceWeaver.i(43196);
        String awardLevel = this.awardLevel;
        TraceWeaver.o(43196);
        return awardLevel;
    }

    public void setAwardLevel(String awardLevel) {
        TraceWeaver.i(43201);
        this.awardLevel = awardLevel;
        TraceWeaver.o(43201);
    }

    public String getAwardLevelName() {
        TraceWeaver.i(43207);
        String awardLevelName = this.awardLevelName;
        TraceWeaver.o(43207);
        return awardLevelName;
    }

    public void setAwardLevelName(String awardLevelName) {
        TraceWeaver.i(43212);
        this.awardLevelName = awardLevelName;
        TraceWeaver.o(43212);
    }

    public int getAwardValue() {
        TraceWeaver.i(43218);
        int awardValue = this.awardValue;
        TraceWeaver.o(43218);
        return awardValue;
    }

    public void setAwardValue(int awardValue) {
        TraceWeaver.i(43227);
        this.awardValue = awardValue;
        TraceWeaver.o(43227);
    }

    @Override
    public String toString() {
        TraceWeaver.i(43232);
        // The prefix is WelfareAwardDto rather than the class name, so log searches for these
        // objects must use that text. The same text appears for each element when
        // AmberMemberWelfareDto prints its award list.
        String result = "WelfareAwardDto{awardTitle='" + this.awardTitle + "', awardName='" + this.awardName + "', awardType=" + this.awardType + ", awardLevel='" + this.awardLevel + "', awardLevelName='" + this.awardLevelName + "', awardValue=" + this.awardValue + '}';
        TraceWeaver.o(43232);
        return result;
    }
}
