/*
 * Represents one welfare card: id, name, status, card title and introduction, a list of
 * AmberWelfareAwardInfo awards, display info and an H5 URL, tagged 1 to 8 for protostuff. Tags 1
 * to 7 have the same names and types as in AmberWelfareInfo, with amberH5Url added at tag 8. The
 * accessors only move references between caller and field inside TraceWeaver.i and TraceWeaver.o
 * pairs with per-method ids, and toString nests each award's own toString.
 */
package com.heytap.instant.game.web.proto.amber;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AmberWelfareDto {

    /**
     * welfareId and status are ints that default to 0. The class attaches no meaning to particular
     * status values and accepts any int.
     */
    @Tag(1)
    private int welfareId;

    @Tag(2)
    private String welfareName;

    @Tag(3)
    private int status;

    @Tag(4)
    private String cardWelfareTitle;

    @Tag(5)
    private String cardWelfareIntroduction;

    /**
     * Starts null and stays null until setWelfareAwardInfoList is called, so readers need to
     * handle both null and an empty list.
     */
    @Tag(6)
    private List<AmberWelfareAwardInfo> welfareAwardInfoList;

    @Tag(7)
    private String cardDisplayInfo;

    /**
     * Stored as an unchecked string; no URL parsing or validation happens here.
     */
    @Tag(8)
    private String amberH5Url;

    /**
     * Leaves the strings and the award list null and both ints at 0.
     */
    public AmberWelfareDto() {
        TraceWeaver.i(53611);
        TraceWeaver.o(53611);
    }

    public int getWelfareId() {
        TraceWeaver.i(53613);
        int welfareId = this.welfareId;
        TraceWeaver.o(53613);
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        TraceWeaver.i(53615);
        this.welfareId = welfareId;
        TraceWeaver.o(53615);
    }

    public String getWelfareName() {
        TraceWeaver.i(53619);
        String welfareName = this.welfareName;
        TraceWeaver.o(53619);
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        TraceWeaver.i(53624);
        this.welfareName = welfareName;
        TraceWeaver.o(53624);
    }

    public int getStatus() {
        TraceWeaver.i(53627);
        int status = this.status;
        TraceWeaver.o(53627);
        return status;
    }

    public void setStatus(int status) {
        TraceWeaver.i(53630);
        this.status = status;
        TraceWeaver.o(53630);
    }

    public String getCardWelfareTitle() {
        TraceWeaver.i(53634);
        String cardWelfareTitle = this.cardWelfareTitle;
        TraceWeaver.o(53634);
        return cardWelfareTitle;
    }

    public void setCardWelfareTitle(String cardWelfareTitle) {
        TraceWeaver.i(53637);
        this.cardWelfareTitle = cardWelfareTitle;
        TraceWeaver.o(53637);
    }

    public String getCardWelfareIntroduction() {
        TraceWeaver.i(53640);
        String cardWelfareIntroduction = this.cardWelfareIntroduction;
        TraceWeaver.o(53640);
        return cardWelfareIntroduction;
    }

    public void setCardWelfareIntroduction(String cardWelfareIntroduction) {
        TraceWeaver.i(53644);
        this.cardWelfareIntroduction = cardWelfareIntroduction;
        TraceWeaver.o(53644);
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing awards through it changes
     * this object.
     */
    public List<AmberWelfareAwardInfo> getWelfareAwardInfoList() {
        TraceWeaver.i(53649);
        List<AmberWelfareAwardInfo> welfareAwardInfoList = this.welfareAwardInfoList;
        TraceWeaver.o(53649);
        return welfareAwardInfoList;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here and in toString.
     */
    public void setWelfareAwardInfoList(List<AmberWelfareAwardInfo> welfareAwardInfoList) {
        TraceWeaver.i(53652);
        this.welfareAwardInfoList = welfareAwardInfoList;
        TraceWeaver.o(53652);
    }

    public String getCardDisplayInfo() {
        TraceWeaver.i(53655);
        String cardDisplayInfo = this.cardDisplayInfo;
        TraceWeaver.o(53655);
        return cardDisplayInfo;
    }

    public void setCardDisplayInfo(String cardDisplayInfo) {
        TraceWeaver.i(53657);
        this.cardDisplayInfo = cardDisplayInfo;
        TraceWeaver.o(53657);
    }

    public String getAmberH5Url() {
        TraceWeaver.i(53660);
        String amberH5Url = this.amberH5Url;
        TraceWeaver.o(53660);
        return amberH5Url;
    }

    public void setAmberH5Url(String amberH5Url) {
        TraceWeaver.i(53663);
        this.amberH5Url = amberH5Url;
        TraceWeaver.o(53663);
    }

    @Override
    public String toString() {
        // The award list prints via List.toString, so two awards render as
        // welfareAwardInfoList=[AmberWelfareAwardInfo{...}, AmberWelfareAwardInfo{...}] and an
        // empty list as []. amberH5Url comes last, in quotes, e.g. amberH5Url='null'} when unset.
        TraceWeaver.i(53667);
        StringBuilder sb = new StringBuilder();
        sb.append("AmberWelfareDto{");
        sb.append("welfareId=");
        sb.append(this.welfareId);
        sb.append(", welfareName='");
        sb.append(this.welfareName);
        sb.append('\'');
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", cardWelfareTitle='");
        sb.append(this.cardWelfareTitle);
        sb.append('\'');
        sb.append(", cardWelfareIntroduction='");
        sb.append(this.cardWelfareIntroduction);
        sb.append('\'');
        sb.append(", welfareAwardInfoList=");
        sb.append(this.welfareAwardInfoList);
        sb.append(", cardDisplayInfo='");
        sb.append(this.cardDisplayInfo);
        sb.append('\'');
        sb.append(", amberH5Url='");
        sb.append(this.amberH5Url);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(53667);
        return result;
    }
}
