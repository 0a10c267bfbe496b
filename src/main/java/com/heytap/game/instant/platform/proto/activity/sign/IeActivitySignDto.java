/*
 * Describes one sign-in activity as a protostuff message tagged 1 to 13. It holds activity and
 * sign-in ids, a name and content, two start and end windows, a sign type, a flag for signing
 * today, two counters and a list of SignPrizeDto entries. Values pass through the setters and
 * getters unchanged, and each method is bracketed by TraceWeaver.i and TraceWeaver.o with its own
 * id. The list is stored and returned by reference, and toString renders it through each element's
 * own toString.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IeActivitySignDto {
    @Tag(6)
    private Long actEndTime;

    /**
     * actId is tag 2 and signInId is tag 1, so the wire order starts with the sign-in id even
     * though the fields are declared alphabetically.
     */
    @Tag(2)
    private Long actId;

    @Tag(3)
    private String actName;

    @Tag(5)
    private Long actStartTime;

    /**
     * continuousTime and totalTimes are primitive ints, so a message without them yields 0 rather
     * than null. Nothing in this class relates the two counts to each other.
     */
    @Tag(12)
    private int continuousTime;

    @Tag(4)
    private String signInContent;

    /**
     * signInEndTime and signInStartTime are held apart from actStartTime and actEndTime, and this
     * class does not compare either window with the other.
     */
    @Tag(7)
    private Long signInEndTime;

    @Tag(1)
    private Long signInId;

    @Tag(8)
    private Long signInStartTime;

    /**
     * Stays null until set. setSignPrizes keeps the caller's list object itself, so later changes
     * to that list show up here.
     */
    @Tag(13)
    private List<SignPrizeDto> signPrizes;

    @Tag(9)
    private Integer signType;

    /**
     * signedToday is a primitive boolean that defaults to false, and its getter is isSignedToday,
     * not getSignedToday.
     */
    @Tag(10)
    private boolean signedToday;

    @Tag(11)
    private int totalTimes;

    public void setActEndTime(Long actEndTime) {
        TraceWeaver.i(61871);
        this.actEndTime = actEndTime;
        TraceWeaver.o(61871);
    }

    public void setActId(Long actId) {
        TraceWeaver.i(61859);
        this.actId = actId;
        TraceWeaver.o(61859);
    }

    public void setActName(String actName) {
        TraceWeaver.i(61862);
        this.actName = actName;
        TraceWeaver.o(61862);
    }

    public void setActStartTime(Long actStartTime) {
        TraceWeaver.i(61869);
        this.actStartTime = actStartTime;
        TraceWeaver.o(61869);
    }

    public void setContinuousTime(int continuousTime) {
        TraceWeaver.i(61898);
        this.continuousTime = continuousTime;
        TraceWeaver.o(61898);
    }

    public void setSignInContent(String signInContent) {
        TraceWeaver.i(61866);
        this.signInContent = signInContent;
        TraceWeaver.o(61866);
    }

    public void setSignInEndTime(Long signInEndTime) {
        TraceWeaver.i(61874);
        this.signInEndTime = signInEndTime;
        TraceWeaver.o(61874);
    }

    public void setSignInId(Long signInId) {
        TraceWeaver.i(61855);
        this.signInId = signInId;
        TraceWeaver.o(61855);
    }

    public void setSignInStartTime(Long signInStartTime) {
        TraceWeaver.i(61878);
        this.signInStartTime = signInStartTime;
        TraceWeaver.o(61878);
    }

    public void setSignPrizes(List<SignPrizeDto> signPrizes) {
        TraceWeaver.i(61903);
        this.signPrizes = signPrizes;
        TraceWeaver.o(61903);
    }

    public void setSignType(Integer signType) {
        TraceWeaver.i(61883);
        this.signType = signType;
        TraceWeaver.o(61883);
    }

    public void setSignedToday(boolean signedToday) {
        TraceWeaver.i(61887);
        this.signedToday = signedToday;
        TraceWeaver.o(61887);
    }

    public void setTotalTimes(int totalTimes) {
        TraceWeaver.i(61893);
        this.totalTimes = totalTimes;
        TraceWeaver.o(61893);
    }

    /**
     * Nothing is initialised, so the Long and Integer fields start null, the two ints start at 0
     * and signedToday starts false.
     */
    public IeActivitySignDto() {
        TraceWeaver.i(61851);
        TraceWeaver.o(61851);
    }

    public Long getActEndTime() {
        TraceWeaver.i(61870);
        Long actEndTime = this.actEndTime;
        TraceWeaver.o(61870);
        return actEndTime;
    }

    public Long getActId() {
        TraceWeaver.i(61857);
        Long actId = this.actId;
        TraceWeaver.o(61857);
        return actId;
    }

    public String getActName() {
        TraceWeaver.i(61861);
        String actName = this.actName;
        TraceWeaver.o(61861);
        return actName;
    }

    public Long getActStartTime() {
        TraceWeaver.i(61867);
        Long actStartTime = this.actStartTime;
        TraceWeaver.o(61867);
        return actStartTime;
    }

    public int getContinuousTime() {
        TraceWeaver.i(61896);
        int continuousTime = this.continuousTime;
        TraceWeaver.o(61896);
        return continuousTime;
    }

    public String getSignInContent() {
        TraceWeaver.i(61864);
        String signInContent = this.signInContent;
        TraceWeaver.o(61864);
        return signInContent;
    }

    public Long getSignInEndTime() {
        TraceWeaver.i(61873);
        Long signInEndTime = this.signInEndTime;
        TraceWeaver.o(61873);
        return signInEndTime;
    }

    public Long getSignInId() {
        TraceWeaver.i(61853);
        Long signInId = this.signInId;
        TraceWeaver.o(61853);
        return signInId;
    }

    public Long getSignInStartTime() {
        TraceWeaver.i(61877);
        Long signInStartTime = this.signInStartTime;
        TraceWeaver.o(61877);
        return signInStartTime;
    }

    public List<SignPrizeDto> getSignPrizes() {
        TraceWeaver.i(61901);
        List<SignPrizeDto> signPrizes = this.signPrizes;
        TraceWeaver.o(61901);
        return signPrizes;
    }

    public Integer getSignType() {
        TraceWeaver.i(61881);
        Integer signType = this.signType;
        TraceWeaver.o(61881);
        return signType;
    }

    public int getTotalTimes() {
        TraceWeaver.i(61890);
        int totalTimes = this.totalTimes;
        TraceWeaver.o(61890);
        return totalTimes;
    }

    public boolean isSignedToday() {
        TraceWeaver.i(61885);
        boolean signedToday = this.signedToday;
        TraceWeaver.o(61885);
        return signedToday;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(61904);
        // Prints the fields in tag order 1 to 13, so signInEndTime (tag 7) comes before
        // signInStartTime (tag 8). The two text fields are quoted, and signPrizes prints through
        // the list's toString, for example [] when empty.
        String result = "IeActivitySignDto{signInId=" + this.signInId + ", actId=" + this.actId + ", actName='" + this.actName + "', signInContent='" + this.signInContent + "', actStartTime=" + this.actStartTime + ", actEndTime=" + this.actEndTime + ", signInEndTime=" + this.signInEndTime + ", signInStartTime=" + this.signInStartTime + ", signType=" + this.signType + ", signedToday=" + this.signedToday + ", totalTimes=" + this.totalTimes + ", continuousTime=" + this.continuousTime + ", signPrizes=" + this.signPrizes + '}';
        TraceWeaver.o(61904);
        return result;
    }
}
