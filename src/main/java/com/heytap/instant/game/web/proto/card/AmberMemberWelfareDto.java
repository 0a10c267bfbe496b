/*
 * Describes one member welfare as a protostuff message tagged 1 to 8: its id, name, status, card
 * texts, a page link and the awards it grants. The award list holds AmberMemberWelfareAwardDto
 * items, and this object is itself carried by AmberMemberWelfareCardDto under tag 102. Each method
 * brackets its work with TraceWeaver.i and TraceWeaver.o, using one number per method.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AmberMemberWelfareDto {

    @Tag(1)
    private int welfareId;

    @Tag(2)
    private String welfareName;

    /**
     * status is a plain int with no check on its value, and an object never given one reads 0.
     */
    @Tag(3)
    private int status;

    @Tag(4)
    private String cardWelfareTitle;

    @Tag(5)
    private String cardWelfareIntroduction;

    /**
     * The list is stored and returned as the same reference, never copied, so adding to a list
     * returned by the getter also adds to this object. The field is null, not empty, until it is
     * set.
     */
    @Tag(6)
    private List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardDtoList;

    @Tag(7)
    private String cardDisplayInfo;

    /**
     * The value is stored exactly as given, and nothing here checks that it is a well-formed URL.
     */
    @Tag(8)
    private String amberH5Url;

    public AmberMemberWelfareDto() {
        TraceWeaver.i(66636);
        TraceWeaver.o(66636);
    }

    public int getWelfareId() {
        TraceWeaver.i(66637);
        int welfareId = this.welfareId;
        TraceWeaver.o(66637);
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        TraceWeaver.i(66638);
        this.welfareId = welfareId;
        TraceWeaver.o(66638);
    }

    public String getWelfareName() {
        TraceWeaver.i(66639);
        String welfareName = this.welfareName;
        TraceWeaver.o(66639);
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        TraceWeaver.i(66640);
        this.welfareName = welfareName;
        TraceWeaver.o(66640);
    }

    public int getStatus() {
        TraceWeaver.i(66641);
        int status = this.status;
        TraceWeaver.o(66641);
        return status;
    }

    public void setStatus(int status) {
        TraceWeaver.i(66642);
        this.status = status;
        TraceWeaver.o(66642);
    }

    public String getCardWelfareTitle() {
        TraceWeaver.i(66643);
        String cardWelfareTitle = this.cardWelfareTitle;
        TraceWeaver.o(66643);
        return cardWelfareTitle;
    }

    public void setCardWelfareTitle(String cardWelfareTitle) {
        TraceWeaver.i(66644);
        this.cardWelfareTitle = cardWelfareTitle;
        TraceWeaver.o(66644);
    }

    public String getCardWelfareIntroduction() {
        TraceWeaver.i(66645);
        String cardWelfareIntroduction = this.cardWelfareIntroduction;
        TraceWeaver.o(66645);
        return cardWelfareIntroduction;
    }

    public void setCardWelfareIntroduction(String cardWelfareIntroduction) {
        TraceWeaver.i(66646);
        this.cardWelfareIntroduction = cardWelfareIntroduction;
        TraceWeaver.o(66646);
    }

    public List<AmberMemberWelfareAwardDto> getAmberMemberWelfareAwardDtoList() {
        TraceWeaver.i(66647);
        // The reference is copied to a local so that TraceWeaver.o runs before the return. The
        // list itself is not copied.
        List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardDtoList = this.amberMemberWelfareAwardDtoList;
        TraceWeaver.o(66647);
        return amberMemberWelfareAwardDtoList;
    }

    public void setAmberMemberWelfareAwardDtoList(List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardDtoList) {
        TraceWeaver.i(66648);
        this.amberMemberWelfareAwardDtoList = amberMemberWelfareAwardDtoList;
        TraceWeaver.o(66648);
    }

    public String getCardDisplayInfo() {
        TraceWeaver.i(66649);
        String cardDisplayInfo = this.cardDisplayInfo;
        TraceWeaver.o(66649);
        return cardDisplayInfo;
    }

    public void setCardDisplayInfo(String cardDisplayInfo) {
        TraceWeaver.i(66650);
        this.cardDisplayInfo = cardDisplayInfo;
        TraceWeaver.o(66650);
    }

    public String getAmberH5Url() {
        TraceWeaver.i(66651);
        String amberH5Url = this.amberH5Url;
        TraceWeaver.o(66651);
        return amberH5Url;
    }

    public void setAmberH5Url(String amberH5Url) {
        TraceWeaver.i(66652);
        this.amberH5Url = amberH5Url;
        TraceWeaver.o(66652);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66653);
        // The award list prints through its own toString. For a standard list such as ArrayList,
        // that calls each award's toString, so two awards print as [WelfareAwardDto{...},
        // WelfareAwardDto{...}]. An unset list prints as null.
        String result = "AmberMemberWelfareDto{welfareId=" + this.welfareId + ", welfareName='" + this.welfareName + "', status=" + this.status + ", cardWelfareTitle='" + this.cardWelfareTitle + "', cardWelfareIntroduction='" + this.cardWelfareIntroduction + "', amberMemberWelfareAwardDtoList=" + this.amberMemberWelfareAwardDtoList + ", cardDisplayInfo='" + this.cardDisplayInfo + "', amberH5Url='" + this.amberH5Url + "'}";
        TraceWeaver.o(66653);
        return result;
    }
}
