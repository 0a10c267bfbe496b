/*
 * Holds one rebate prize as a flat protostuff message of twelve fields tagged 1 to 12: a name,
 * amounts and limits, two time strings, type codes and a discount. It only stores and returns
 * these values. Fields are declared alphabetically, while the tags and the printing order of
 * toString run name, minConsumption, deduction, playType and on to vouDiscount. Each setter,
 * getter, the constructor and toString is bracketed by TraceWeaver.i and TraceWeaver.o, using one
 * id per method.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RebatePrizeDto {
    @Tag(6)
    private Integer amountMax;

    @Tag(5)
    private Integer amountMin;

    /**
     * The Integer fields are boxed, so an unset value stays null and can be told apart from an
     * explicit 0.
     */
    @Tag(3)
    private Integer deduction;

    /**
     * effectiveTime and expireTime are plain strings, stored and returned exactly as given, with
     * no parsing here.
     */
    @Tag(8)
    private String effectiveTime;

    @Tag(9)
    private String expireTime;

    @Tag(7)
    private Integer grantNumber;

    @Tag(10)
    private Integer maxCounteract;

    @Tag(2)
    private Integer minConsumption;

    @Tag(1)
    private String name;

    @Tag(4)
    private Integer playType;

    @Tag(11)
    private Integer type;

    /**
     * vouDiscount is a primitive float, so unlike the boxed fields it cannot be null. An unset
     * value reads as 0.0, which looks the same as an explicit zero.
     */
    @Tag(12)
    private float vouDiscount;

    public void setAmountMax(Integer amountMax) {
        TraceWeaver.i(52877);
        this.amountMax = amountMax;
        TraceWeaver.o(52877);
    }

    public void setAmountMin(Integer amountMin) {
        TraceWeaver.i(52873);
        this.amountMin = amountMin;
        TraceWeaver.o(52873);
    }

    public void setDeduction(Integer deduction) {
        TraceWeaver.i(52865);
        this.deduction = deduction;
        TraceWeaver.o(52865);
    }

    public void setEffectiveTime(String effectiveTime) {
        TraceWeaver.i(52887);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(52887);
    }

    public void setExpireTime(String expireTime) {
        TraceWeaver.i(52893);
        this.expireTime = expireTime;
        TraceWeaver.o(52893);
    }

    public void setGrantNumber(Integer grantNumber) {
        TraceWeaver.i(52883);
        this.grantNumber = grantNumber;
        TraceWeaver.o(52883);
    }

    public void setMaxCounteract(Integer maxCounteract) {
        TraceWeaver.i(52898);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(52898);
    }

    public void setMinConsumption(Integer minConsumption) {
        TraceWeaver.i(52860);
        this.minConsumption = minConsumption;
        TraceWeaver.o(52860);
    }

    public void setName(String name) {
        TraceWeaver.i(52852);
        this.name = name;
        TraceWeaver.o(52852);
    }

    public void setPlayType(Integer playType) {
        TraceWeaver.i(52869);
        this.playType = playType;
        TraceWeaver.o(52869);
    }

    public void setType(Integer type) {
        TraceWeaver.i(52905);
        this.type = type;
        TraceWeaver.o(52905);
    }

    public void setVouDiscount(float vouDiscount) {
        TraceWeaver.i(52914);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(52914);
    }

    /**
     * The constructor assigns nothing, so every boxed field starts null and vouDiscount starts at
     * 0.0.
     */
    public RebatePrizeDto() {
        TraceWeaver.i(52846);
        TraceWeaver.o(52846);
    }

    public Integer getAmountMax() {
        TraceWeaver.i(52875);
        // As in every getter here, the field is read into a local first so that TraceWeaver.o runs
        // after the read and just before the return.
        Integer amountMax = this.amountMax;
        TraceWeaver.o(52875);
        return amountMax;
    }

    public Integer getAmountMin() {
        TraceWeaver.i(52871);
        Integer amountMin = this.amountMin;
        TraceWeaver.o(52871);
        return amountMin;
    }

    public Integer getDeduction() {
        TraceWeaver.i(52863);
        Integer deduction = this.deduction;
        TraceWeaver.o(52863);
        return deduction;
    }

    public String getEffectiveTime() {
        TraceWeaver.i(52886);
        String effectiveTime = this.effectiveTime;
        TraceWeaver.o(52886);
        return effectiveTime;
    }

    public String getExpireTime() {
        TraceWeaver.i(52890);
        String expireTime = this.expireTime;
        TraceWeaver.o(52890);
        return expireTime;
    }

    public Integer getGrantNumber() {
        TraceWeaver.i(52880);
        Integer grantNumber = this.grantNumber;
        TraceWeaver.o(52880);
        return grantNumber;
    }

    public Integer getMaxCounteract() {
        TraceWeaver.i(52894);
        Integer maxCounteract = this.maxCounteract;
        TraceWeaver.o(52894);
        return maxCounteract;
    }

    public Integer getMinConsumption() {
        TraceWeaver.i(52855);
        Integer minConsumption = this.minConsumption;
        TraceWeaver.o(52855);
        return minConsumption;
    }

    public String getName() {
        TraceWeaver.i(52848);
        String name = this.name;
        TraceWeaver.o(52848);
        return name;
    }

    public Integer getPlayType() {
        TraceWeaver.i(52866);
        Integer playType = this.playType;
        TraceWeaver.o(52866);
        return playType;
    }

    public Integer getType() {
        TraceWeaver.i(52902);
        Integer type = this.type;
        TraceWeaver.o(52902);
        return type;
    }

    public float getVouDiscount() {
        TraceWeaver.i(52908);
        float vouDiscount = this.vouDiscount;
        TraceWeaver.o(52908);
        return vouDiscount;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(52916);
        // Prints the fields in tag order 1 through 12. name and the two time strings are quoted
        // and numbers are not; a null Integer prints as null, while vouDiscount always prints as a
        // float such as 0.0.
        String result = "RebatePrizeDto{name='" + this.name + "', minConsumption=" + this.minConsumption + ", deduction=" + this.deduction + ", playType=" + this.playType + ", amountMin=" + this.amountMin + ", amountMax=" + this.amountMax + ", grantNumber=" + this.grantNumber + ", effectiveTime='" + this.effectiveTime + "', expireTime='" + this.expireTime + "', maxCounteract=" + this.maxCounteract + ", type=" + this.type + ", vouDiscount=" + this.vouDiscount + '}';
        TraceWeaver.o(52916);
        return result;
    }
}
