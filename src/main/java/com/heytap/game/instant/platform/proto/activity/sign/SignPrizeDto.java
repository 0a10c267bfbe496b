/*
 * Bundles a dayTimes count, the two flags signed and today, and a list of PrizeDto into one
 * protostuff message. setPrizes stores the very list reference it receives, and getPrizes returns
 * that same reference. Changes a caller makes to that list after setting it therefore show up
 * here. Each accessor wraps its body in a TraceWeaver.i/o pair with a shared id.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SignPrizeDto {
     
    @Tag(1)
   private Integer dayTimes;
    
    /**
     * signed and today are primitive booleans that default to false, while dayTimes is a boxed
     * Integer that stays null until set.
     */
    @Tag(2)
   private boolean signed;
    
    @Tag(3)
   private boolean today;
    
    @Tag(4)
   private List<PrizeDto> prizes;

    public void setDayTimes(Integer dayTimes) {
        TraceWeaver.i(66884);
        this.dayTimes = dayTimes;
        TraceWeaver.o(66884);
    }

    public void setPrizes(List<PrizeDto> prizes) {
        TraceWeaver.i(66890);
        this.prizes = prizes;
        TraceWeaver.o(66890);
    }

    public void setSigned(boolean signed) {
        TraceWeaver.i(66886);
        this.signed = signed;
        TraceWeaver.o(66886);
    }

    public void setToday(boolean today) {
        TraceWeaver.i(66888);
        this.today = today;
        TraceWeaver.o(66888);
    }

    public SignPrizeDto() {
        TraceWeaver.i(66882);
        TraceWeaver.o(66882);
    }

    public Integer getDayTimes() {
        TraceWeaver.i(66883);
        Integer dayTimes = this.dayTimes;
        TraceWeaver.o(66883);
        return dayTimes;
    }

    public List<PrizeDto> getPrizes() {
        TraceWeaver.i(66889);
        List<PrizeDto> prizes = this.prizes;
        TraceWeaver.o(66889);
        return prizes;
    }

    public boolean isSigned() {
        TraceWeaver.i(66885);
        boolean signed = this.signed;
        TraceWeaver.o(66885);
        return signed;
    }

    public boolean isToday() {
        TraceWeaver.i(66887);
        boolean today = this.today;
        TraceWeaver.o(66887);
        return today;
    }

    public String toString() {
        TraceWeaver.i(66891);
        // The prizes list prints through the list's own toString, which prints each PrizeDto and,
        // through it, each nested config, so one call renders the whole tree. A null list prints
        // as null.
        String result = "SignPrizeDto{dayTimes=" + this.dayTimes + ", signed=" + this.signed + ", today=" + this.today + ", prizes=" + this.prizes + "}";
        TraceWeaver.o(66891);
        return result;
    }
}
