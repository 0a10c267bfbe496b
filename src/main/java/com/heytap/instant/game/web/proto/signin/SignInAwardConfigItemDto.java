/*
 * Describes one step of the sign-in award schedule: the step count, its date, the award amount,
 * the award name and a tip text. The class is a plain tagged data holder whose traced accessors
 * only read or write single fields.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SignInAwardConfigItemDto {
    /**
     * A primitive int, unlike the boxed fields, so it defaults to 0 and can never be null. A value
     * of 0 therefore cannot be told apart from one that was never set.
     */
    @Tag(1)
    private int times;
    @Tag(2)
    private String date;
    /**
     * A boxed Long, so it may be null. Unboxing it into a long without a check throws
     * NullPointerException.
     */
    @Tag(3)
    private Long amount;
    @Tag(4)
    private String awardName;
    @Tag(5)
    private String tips;

    public void setAmount(Long amount) {
        TraceWeaver.i(45831);
        this.amount = amount;
        TraceWeaver.o(45831);
    }

    public void setAwardName(String awardName) {
        TraceWeaver.i(45841);
        this.awardName = awardName;
        TraceWeaver.o(45841);
    }

    public void setDate(String date) {
        TraceWeaver.i(45825);
        this.date = date;
        TraceWeaver.o(45825);
    }

    /**
     * Takes a primitive, so passing a null Integer here fails with NullPointerException when it is
     * unboxed at the call site.
     */
    public void setTimes(int times) {
        TraceWeaver.i(45807);
        this.times = times;
        TraceWeaver.o(45807);
    }

    public void setTips(String tips) {
        TraceWeaver.i(45796);
        this.tips = tips;
        TraceWeaver.o(45796);
    }

    public SignInAwardConfigItemDto() {
        TraceWeaver.i(45787);
        TraceWeaver.o(45787);
    }

    public Long getAmount() {
        TraceWeaver.i(45828);
        Long amount = this.amount;
        TraceWeaver.o(45828);
        return amount;
    }

    public String getAwardName() {
        TraceWeaver.i(45835);
        String awardName = this.awardName;
        TraceWeaver.o(45835);
        return awardName;
    }

    public String getDate() {
        TraceWeaver.i(45813);
        String date = this.date;
        TraceWeaver.o(45813);
        return date;
    }

    public int getTimes() {
        TraceWeaver.i(45800);
        int times = this.times;
        TraceWeaver.o(45800);
        return times;
    }

    public String getTips() {
        TraceWeaver.i(45792);
        String tips = this.tips;
        TraceWeaver.o(45792);
        return tips;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(45849);
        // date, awardName and tips appear in quotes, while times and amount print bare. A null
        // amount prints as null.
        String result = "SignInAwardConfigItemDto{times=" + this.times + ", date='" + this.date + "', amount=" + this.amount + ", awardName='" + this.awardName + "', tips='" + this.tips + "'}";
        TraceWeaver.o(45849);
        return result;
    }
}
