/*
 * Holds the sign-in info result that CreditApi.getSignInfo returns: credit amount, expired amount,
 * continuous sign-in count, whether today is signed, a country code and gift tip text. Each
 * accessor only reads or writes one field, with no checks. Unset ints therefore read 0, the
 * boolean false and the strings null. Setters return the same instance, so several values can be
 * set in one chained expression.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseResultDto;

@Keep
public class CreditSignInBean extends BaseResultDto {

    private int amount;
    /**
     * Reached only through getCountryZoneCode and setCountryZoneCode, so callers never see the
     * name country.
     */
    private String country;
    private int expiredAmount;
    private int continuousTimes;

    /**
     * A boolean here, while GetDailySignInfoData carries its own todayStatus as an int coded 0 or
     * 1.
     */
    private boolean todayStatus;
    private String signGiftTips;

    public CreditSignInBean() {
        TraceWeaver.i(549);
        TraceWeaver.o(549);
    }

    public int getAmount() {
        TraceWeaver.i(554);
        int amount = this.amount;
        TraceWeaver.o(554);
        return amount;
    }

    /**
     * Returns this, so new CreditSignInBean().setAmount(10).setTodayStatus(true) yields one bean
     * with both values set.
     */
    public CreditSignInBean setAmount(int amount) {
        TraceWeaver.i(558);
        this.amount = amount;
        TraceWeaver.o(558);
        return this;
    }

    public int getExpiredAmount() {
        TraceWeaver.i(565);
        int expiredAmount = this.expiredAmount;
        TraceWeaver.o(565);
        return expiredAmount;
    }

    public CreditSignInBean setExpiredAmount(int expiredAmount) {
        TraceWeaver.i(571);
        this.expiredAmount = expiredAmount;
        TraceWeaver.o(571);
        return this;
    }

    public int getContinuousTimes() {
        TraceWeaver.i(578);
        int continuousTimes = this.continuousTimes;
        TraceWeaver.o(578);
        return continuousTimes;
    }

    public CreditSignInBean setContinuousTimes(int continuousTimes) {
        TraceWeaver.i(583);
        this.continuousTimes = continuousTimes;
        TraceWeaver.o(583);
        return this;
    }

    public boolean isTodayStatus() {
        TraceWeaver.i(588);
        boolean todayStatus = this.todayStatus;
        TraceWeaver.o(588);
        return todayStatus;
    }

    public CreditSignInBean setTodayStatus(boolean todayStatus) {
        TraceWeaver.i(596);
        this.todayStatus = todayStatus;
        TraceWeaver.o(596);
        return this;
    }

    /**
     * Returns the country field under a different name; setCountryZoneCode writes the same field.
     */
    public String getCountryZoneCode() {
        TraceWeaver.i(602);
        String country = this.country;
        TraceWeaver.o(602);
        return country;
    }

    public CreditSignInBean setCountryZoneCode(String country) {
        TraceWeaver.i(608);
        this.country = country;
        TraceWeaver.o(608);
        return this;
    }

    public String getSignGiftTips() {
        TraceWeaver.i(611);
        String signGiftTips = this.signGiftTips;
        TraceWeaver.o(611);
        return signGiftTips;
    }

    public CreditSignInBean setSignGiftTips(String signGiftTips) {
        TraceWeaver.i(616);
        this.signGiftTips = signGiftTips;
        TraceWeaver.o(616);
        return this;
    }
}
