/*
 * Carries a member's level, points and next-level details as a protostuff message tagged 1 to 8,
 * with each method bracketed by a TraceWeaver.i and TraceWeaver.o pair that uses one number per
 * method. Values are only stored and returned. No method checks ranges or derives one field from
 * another, so whoever fills the object must keep the points and the next-level difference
 * consistent.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AmberMemberDto {

    /**
     * This is a boxed Integer, so it may be null and then prints as null in toString, unlike the
     * int userLevel, which reads 0 when never set.
     */
    @Tag(1)
    private Integer highestLevel;

    @Tag(2)
    private int userLevel;

    @Tag(3)
    private String levelIcon;

    @Tag(4)
    private String userLevelName;

    /**
     * This is a primitive long, so an object never given points reports 0, which cannot be told
     * apart from a real zero balance.
     */
    @Tag(5)
    private long userPoints;

    /**
     * This is a boxed Long, so null can mean no value was supplied. A caller that unboxes it into
     * a long gets a NullPointerException when it is null.
     */
    @Tag(6)
    private Long nextLevelPointDiff;

    @Tag(7)
    private String nextLevelName;

    @Tag(8)
    private String upgradeDesc;

    public AmberMemberDto() {
        TraceWeaver.i(66618);
        TraceWeaver.o(66618);
    }

    public Integer getHighestLevel() {
        TraceWeaver.i(66619);
        Integer highestLevel = this.highestLevel;
        TraceWeaver.o(66619);
        return highestLevel;
    }

    public void setHighestLevel(Integer highestLevel) {
        TraceWeaver.i(66620);
        this.highestLevel = highestLevel;
        TraceWeaver.o(66620);
    }

    public int getUserLevel() {
        TraceWeaver.i(66621);
        int userLevel = this.userLevel;
        TraceWeaver.o(66621);
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        TraceWeaver.i(66622);
        this.userLevel = userLevel;
        TraceWeaver.o(66622);
    }

    public String getLevelIcon() {
        TraceWeaver.i(66623);
        String levelIcon = this.levelIcon;
        TraceWeaver.o(66623);
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        TraceWeaver.i(66624);
        this.levelIcon = levelIcon;
        TraceWeaver.o(66624);
    }

    public String getUserLevelName() {
        TraceWeaver.i(66625);
        String userLevelName = this.userLevelName;
        TraceWeaver.o(66625);
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        TraceWeaver.i(66626);
        this.userLevelName = userLevelName;
        TraceWeaver.o(66626);
    }

    public long getUserPoints() {
        TraceWeaver.i(66627);
        long userPoints = this.userPoints;
        TraceWeaver.o(66627);
        return userPoints;
    }

    public void setUserPoints(long userPoints) {
        TraceWeaver.i(66628);
        this.userPoints = userPoints;
        TraceWeaver.o(66628);
    }

    public Long getNextLevelPointDiff() {
        // The field is read into a local so that TraceWeaver.o runs before the return and the
        // enter/exit pair stays balanced. The value comes back boxed, so the null check is left to
        // the caller.
        TraceWeaver.i(66629);
        Long nextLevelPointDiff = this.nextLevelPointDiff;
        TraceWeaver.o(66629);
        return nextLevelPointDiff;
    }

    public void setNextLevelPointDiff(Long nextLevelPointDiff) {
        TraceWeaver.i(66630);
        this.nextLevelPointDiff = nextLevelPointDiff;
        TraceWeaver.o(66630);
    }

    public String getNextLevelName() {
        TraceWeaver.i(66631);
        String nextLevelName = this.nextLevelName;
        TraceWeaver.o(66631);
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        TraceWeaver.i(66632);
        this.nextLevelName = nextLevelName;
        TraceWeaver.o(66632);
    }

    public String getUpgradeDesc() {
        TraceWeaver.i(66633);
        String upgradeDesc = this.upgradeDesc;
        TraceWeaver.o(66633);
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        TraceWeaver.i(66634);
        this.upgradeDesc = upgradeDesc;
        TraceWeaver.o(66634);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66635);
        // Text fields are wrapped in single quotes and numbers are not, so a null levelIcon prints
        // as levelIcon='null' and an unset userPoints prints as userPoints=0.
        String result = "AmberMemberDto{highestLevel=" + this.highestLevel + ", userLevel=" + this.userLevel + ", levelIcon='" + this.levelIcon + "', userLevelName='" + this.userLevelName + "', userPoints=" + this.userPoints + ", nextLevelPointDiff=" + this.nextLevelPointDiff + ", nextLevelName='" + this.nextLevelName + "', upgradeDesc='" + this.upgradeDesc + "'}";
        TraceWeaver.o(66635);
        return result;
    }
}
