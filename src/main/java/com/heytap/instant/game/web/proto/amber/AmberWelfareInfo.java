/*
 * Holds welfare fields under tags 1 to 7: id, name, status, card title, introduction, award list
 * and display info. These match AmberWelfareDto's first seven tags in name and type, but this
 * class has no URL field. Each accessor reads or writes one field between TraceWeaver.i and
 * TraceWeaver.o calls with a matching id, and toString nests each AmberWelfareAwardInfo's own
 * text.
 */
package com.heytap.instant.game.web.proto.amber;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AmberWelfareInfo {

    @Tag(1)
    private int welfareId;

    @Tag(2)
    private String welfareName;

    /**
     * Defaults to 0 when unset; nothing here restricts its range.
     */
    @Tag(3)
    private int status;

    @Tag(4)
    private String cardWelfareTitle;

    @Tag(5)
    private String cardWelfareIntroduction;

    /**
     * Shared by reference: the getter returns exactly the list passed to the setter, so a caller
     * that keeps that list and modifies it later also changes this object.
     */
    @Tag(6)
    private List<AmberWelfareAwardInfo> welfareAwardInfoList;

    /**
     * Tag 7 is the highest tag in this class; tags 1 to 7 must keep their numbers for data already
     * written to read back into the same fields.
     */
    @Tag(7)
    private String cardDisplayInfo;

    /**
     * Starts with null strings and list and zero ints.
     */
    public AmberWelfareInfo() {
        TraceWeaver.i(43057);
        TraceWeaver.o(43057);
    }

    public int getWelfareId() {
        TraceWeaver.i(43063);
        int welfareId = this.welfareId;
        TraceWeaver.o(43063);
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        TraceWeaver.i(43071);
        this.welfareId = welfareId;
        TraceWeaver.o(43071);
    }

    public String getWelfareName() {
        TraceWeaver.i(43076);
        String welfareName = this.welfareName;
        TraceWeaver.o(43076);
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        TraceWeaver.i(43078);
        this.welfareName = welfareName;
        TraceWeaver.o(43078);
    }

    public int getStatus() {
        TraceWeaver.i(43085);
        int status = this.status;
        TraceWeaver.o(43085);
        return status;
    }

    public void setStatus(int status) {
        TraceWeaver.i(43089);
        this.status = status;
        TraceWeaver.o(43089);
    }

    public String getCardWelfareTitle() {
        TraceWeaver.i(43092);
        String cardWelfareTitle = this.cardWelfareTitle;
        TraceWeaver.o(43092);
        return cardWelfareTitle;
    }

    public void setCardWelfareTitle(String cardWelfareTitle) {
        TraceWeaver.i(43097);
        this.cardWelfareTitle = cardWelfareTitle;
        TraceWeaver.o(43097);
    }

    public String getCardWelfareIntroduction() {
        TraceWeaver.i(43102);
        String cardWelfareIntroduction = this.cardWelfareIntroduction;
        TraceWeaver.o(43102);
        return cardWelfareIntroduction;
    }

    public void setCardWelfareIntroduction(String cardWelfareIntroduction) {
        TraceWeaver.i(43110);
        this.cardWelfareIntroduction = cardWelfareIntroduction;
        TraceWeaver.o(43110);
    }

    /**
     * Returns null rather than an empty list when no awards were set.
     */
    public List<AmberWelfareAwardInfo> getWelfareAwardInfoList() {
        TraceWeaver.i(43116);
        List<AmberWelfareAwardInfo> welfareAwardInfoList = this.welfareAwardInfoList;
        TraceWeaver.o(43116);
        return welfareAwardInfoList;
    }

    public void setWelfareAwardInfoList(List<AmberWelfareAwardInfo> welfareAwardInfoList) {
        TraceWeaver.i(43119);
        this.welfareAwardInfoList = welfareAwardInfoList;
        TraceWeaver.o(43119);
    }

    public String getCardDisplayInfo() {
        TraceWeaver.i(43125);
        String cardDisplayInfo = this.cardDisplayInfo;
        TraceWeaver.o(43125);
        return cardDisplayInfo;
    }

    public void setCardDisplayInfo(String cardDisplayInfo) {
        TraceWeaver.i(43128);
        this.cardDisplayInfo = cardDisplayInfo;
        TraceWeaver.o(43128);
    }

    @Override
    public String toString() {
        // Output ends with cardDisplayInfo. An empty award list and unset display info give ...,
        // welfareAwardInfoList=[], cardDisplayInfo='null'}, and an unset list prints as
        // welfareAwardInfoList=null.
        TraceWeaver.i(43130);
        StringBuilder sb = new StringBuilder();
        sb.append("AmberWelfareInfo{");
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
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(43130);
        return result;
    }
}
