/*
 * Popup strategy response that adds a popup time, an isPopup value and a list of InterestTag
 * entries to the inherited PopupStrategyRsp fields. The list is the only nested type, and its
 * elements compare by identity because of how InterestTag defines equals.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class InterestTagStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer popupTime;
    /**
     * isPopup is an Integer rather than a boolean, so it can be null when unset, and this class
     * does not fix which values it may take.
     */
    @Tag(102)
    private Integer isPopup;
    @Tag(103)
    private List<InterestTag> interestTag;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getInterestTag and toString.
     */
    public void setInterestTag(List<InterestTag> interestTag) {
        TraceWeaver.i(45614);
        this.interestTag = interestTag;
        TraceWeaver.o(45614);
    }

    public void setIsPopup(Integer isPopup) {
        TraceWeaver.i(45603);
        this.isPopup = isPopup;
        TraceWeaver.o(45603);
    }

    public void setPopupTime(Integer popupTime) {
        TraceWeaver.i(45589);
        this.popupTime = popupTime;
        TraceWeaver.o(45589);
    }

    public InterestTagStrategyRsp() {
        TraceWeaver.i(45583);
        TraceWeaver.o(45583);
    }

    public List<InterestTag> getInterestTag() {
        TraceWeaver.i(45611);
        List<InterestTag> interestTag = this.interestTag;
        TraceWeaver.o(45611);
        return interestTag;
    }

    public Integer getIsPopup() {
        TraceWeaver.i(45596);
        Integer isPopup = this.isPopup;
        TraceWeaver.o(45596);
        return isPopup;
    }

    public Integer getPopupTime() {
        TraceWeaver.i(45585);
        Integer popupTime = this.popupTime;
        TraceWeaver.o(45585);
        return popupTime;
    }

    public String toString() {
        TraceWeaver.i(45621);
        String result = "InterestTagStrategyRsp{popupTime=" + this.popupTime + ", isPopup=" + this.isPopup + ", interestTag=" + this.interestTag + '}';
        TraceWeaver.o(45621);
        return result;
    }
}
