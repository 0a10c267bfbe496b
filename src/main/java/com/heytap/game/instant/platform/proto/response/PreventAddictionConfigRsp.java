/*
 * A protostuff-tagged configuration response grouping three nested response objects (tourist
 * strategy, children strategy, holiday info), two int control-type codes and a privacy statement
 * address string. Each accessor only stores or returns its field, bracketed by a matched
 * TraceWeaver.i/o pair. The nested objects are held and returned by reference, so changes made
 * through a getter reach this object. toString delegates to the nested objects' own toString for
 * those fields.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PreventAddictionConfigRsp {
    /**
     * The three nested fields start as null until set. A reader must check for null before going
     * into them.
     */
    @Tag(1)
    private TouristControlStrategyRsp touristControlStrategy;

    @Tag(2)
    private ChildrenControlStrategyRsp childrenControlStrategy;

    @Tag(3)
    private HolidayInfoRsp holidayInfo;

    /**
     * Both control types are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @Tag(4)
    private int unRealNameControlType;

    @Tag(5)
    private int unLoginGameControlType;

    /**
     * Stored as a plain string with no format check.
     */
    @Tag(6)
    private String privacyStatementAddr;

    /**
     * The setter parameter names differ from the field names, and each setter assigns across that
     * difference. Keep the pairing right when renaming.
     */
    public void setChildrenControlStrategy(ChildrenControlStrategyRsp childrenControlStrategyRsp) {
        TraceWeaver.i(63858);
        this.childrenControlStrategy = childrenControlStrategyRsp;
        TraceWeaver.o(63858);
    }

    public void setHolidayInfo(HolidayInfoRsp holidayInfoRsp) {
        TraceWeaver.i(63865);
        this.holidayInfo = holidayInfoRsp;
        TraceWeaver.o(63865);
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        TraceWeaver.i(63876);
        this.privacyStatementAddr = privacyStatementAddr;
        TraceWeaver.o(63876);
    }

    public void setTouristControlStrategy(TouristControlStrategyRsp touristControlStrategyRsp) {
        TraceWeaver.i(63852);
        this.touristControlStrategy = touristControlStrategyRsp;
        TraceWeaver.o(63852);
    }

    public void setUnLoginGameControlType(int unLoginGameControlType) {
        TraceWeaver.i(63873);
        this.unLoginGameControlType = unLoginGameControlType;
        TraceWeaver.o(63873);
    }

    public void setUnRealNameControlType(int unRealNameControlType) {
        TraceWeaver.i(63870);
        this.unRealNameControlType = unRealNameControlType;
        TraceWeaver.o(63870);
    }

    public PreventAddictionConfigRsp() {
        TraceWeaver.i(63848);
        TraceWeaver.o(63848);
    }

    public ChildrenControlStrategyRsp getChildrenControlStrategy() {
        TraceWeaver.i(63855);
        ChildrenControlStrategyRsp childrenControlStrategyRsp = this.childrenControlStrategy;
        TraceWeaver.o(63855);
        return childrenControlStrategyRsp;
    }

    public HolidayInfoRsp getHolidayInfo() {
        TraceWeaver.i(63861);
        HolidayInfoRsp holidayInfoRsp = this.holidayInfo;
        TraceWeaver.o(63861);
        return holidayInfoRsp;
    }

    public String getPrivacyStatementAddr() {
        TraceWeaver.i(63875);
        String privacyStatementAddr = this.privacyStatementAddr;
        TraceWeaver.o(63875);
        return privacyStatementAddr;
    }

    public TouristControlStrategyRsp getTouristControlStrategy() {
        TraceWeaver.i(63851);
        TouristControlStrategyRsp touristControlStrategyRsp = this.touristControlStrategy;
        TraceWeaver.o(63851);
        return touristControlStrategyRsp;
    }

    public int getUnLoginGameControlType() {
        TraceWeaver.i(63871);
        int unLoginGameControlType = this.unLoginGameControlType;
        TraceWeaver.o(63871);
        return unLoginGameControlType;
    }

    public int getUnRealNameControlType() {
        TraceWeaver.i(63868);
        int unRealNameControlType = this.unRealNameControlType;
        TraceWeaver.o(63868);
        return unRealNameControlType;
    }

    /**
     * Unlike the string fields in the other classes, privacyStatementAddr is printed without
     * quotes. A null value and the text "null" therefore look the same in the output. Nested
     * objects appear through their own toString, or as null.
     */
    public String toString() {
        TraceWeaver.i(63878);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PreventAddictionConfigRsp{touristControlStrategy=");
        stringBuilder.append(this.touristControlStrategy);
        stringBuilder.append(", childrenControlStrategy=");
        stringBuilder.append(this.childrenControlStrategy);
        stringBuilder.append(", holidayInfo=");
        stringBuilder.append(this.holidayInfo);
        stringBuilder.append(", unRealNameControlType=");
        stringBuilder.append(this.unRealNameControlType);
        stringBuilder.append(", unLoginGameControlType=");
        stringBuilder.append(this.unLoginGameControlType);
        stringBuilder.append(", privacyStatementAddr=");
        stringBuilder.append(this.privacyStatementAddr);
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(63878);
        return toString;
    }
}
