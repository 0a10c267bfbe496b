/*
 * Carries one gift record: its id, name, content and type, the owning package with its icon URL
 * and app id, a status, an end date, a receive-way string, a distribution type and a redeem code.
 * The twelve fields map to protostuff tags 1 to 12 in declaration order. None of the setters
 * validate their input. The constructor, each accessor and toString are bracketed by
 * TraceWeaver.i/o calls that share one number per method.
 */
package com.heytap.instant.game.web.proto.gamegift;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameGiftInfo {
    /**
     * giftId, appId and endDate are primitive longs, so an instance whose field was never set
     * reports 0, and a caller cannot tell "absent" from a real 0.
     */
    @Tag(1)
    private long giftId;

    @Tag(2)
    private String giftName;

    @Tag(3)
    private String giftContent;

    /**
     * giftType, status and distributionType are plain int codes with no constants or range checks
     * here. Any value, negatives included, is stored as given, and unset ones read as 0.
     */
    @Tag(4)
    private int giftType;

    @Tag(5)
    private String pkgName;

    @Tag(6)
    private String pkgIconUrl;

    @Tag(7)
    private int status;

    @Tag(8)
    private long appId;

    /**
     * endDate is kept and printed as a raw long; this class fixes no unit or epoch for it.
     */
    @Tag(9)
    private long endDate;

    @Tag(10)
    private String receiveWay;

    @Tag(11)
    private int distributionType;

    /**
     * redeemCode, like the other String fields, stays null until set, and the setter accepts null
     * or empty text unchanged.
     */
    @Tag(12)
    private String redeemCode;

    public void setAppId(long appId) {
        TraceWeaver.i(67943);
        this.appId = appId;
        TraceWeaver.o(67943);
    }

    public void setDistributionType(int distributionType) {
        TraceWeaver.i(67949);
        this.distributionType = distributionType;
        TraceWeaver.o(67949);
    }

    public void setEndDate(long endDate) {
        TraceWeaver.i(67945);
        this.endDate = endDate;
        TraceWeaver.o(67945);
    }

    public void setGiftContent(String giftContent) {
        TraceWeaver.i(67933);
        this.giftContent = giftContent;
        TraceWeaver.o(67933);
    }

    public void setGiftId(long giftId) {
        TraceWeaver.i(67929);
        this.giftId = giftId;
        TraceWeaver.o(67929);
    }

    public void setGiftName(String giftName) {
        TraceWeaver.i(67931);
        this.giftName = giftName;
        TraceWeaver.o(67931);
    }

    public void setGiftType(int giftType) {
        TraceWeaver.i(67935);
        this.giftType = giftType;
        TraceWeaver.o(67935);
    }

    public void setPkgIconUrl(String pkgIconUrl) {
        TraceWeaver.i(67939);
        this.pkgIconUrl = pkgIconUrl;
        TraceWeaver.o(67939);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67937);
        this.pkgName = pkgName;
        TraceWeaver.o(67937);
    }

    public void setReceiveWay(String receiveWay) {
        TraceWeaver.i(67947);
        this.receiveWay = receiveWay;
        TraceWeaver.o(67947);
    }

    public void setRedeemCode(String redeemCode) {
        TraceWeaver.i(67951);
        this.redeemCode = redeemCode;
        TraceWeaver.o(67951);
    }

    public void setStatus(int status) {
        TraceWeaver.i(67941);
        this.status = status;
        TraceWeaver.o(67941);
    }

    /**
     * Leaves every field at its Java default: 0 for the long and int fields, null for the six
     * Strings.
     */
    public GameGiftInfo(){
        TraceWeaver.i(67927);
        TraceWeaver.o(67927);
    }

    public long getAppId() {
        TraceWeaver.i(67942);
        long appId = this.appId;
        TraceWeaver.o(67942);
        return appId;
    }

    public int getDistributionType() {
        TraceWeaver.i(67948);
        int distributionType = this.distributionType;
        TraceWeaver.o(67948);
        return distributionType;
    }

    public long getEndDate() {
        TraceWeaver.i(67944);
        long endDate = this.endDate;
        TraceWeaver.o(67944);
        return endDate;
    }

    public String getGiftContent() {
        TraceWeaver.i(67932);
        String giftContent = this.giftContent;
        TraceWeaver.o(67932);
        return giftContent;
    }

    public long getGiftId() {
        TraceWeaver.i(67928);
        long giftId = this.giftId;
        TraceWeaver.o(67928);
        return giftId;
    }

    public String getGiftName() {
        TraceWeaver.i(67930);
        String giftName = this.giftName;
        TraceWeaver.o(67930);
        return giftName;
    }

    public int getGiftType() {
        TraceWeaver.i(67934);
        int giftType = this.giftType;
        TraceWeaver.o(67934);
        return giftType;
    }

    public String getPkgIconUrl() {
        TraceWeaver.i(67938);
        String pkgIconUrl = this.pkgIconUrl;
        TraceWeaver.o(67938);
        return pkgIconUrl;
    }

    public String getPkgName() {
        TraceWeaver.i(67936);
        String pkgName = this.pkgName;
        TraceWeaver.o(67936);
        return pkgName;
    }

    public String getReceiveWay() {
        TraceWeaver.i(67946);
        String receiveWay = this.receiveWay;
        TraceWeaver.o(67946);
        return receiveWay;
    }

    public String getRedeemCode() {
        TraceWeaver.i(67950);
        String redeemCode = this.redeemCode;
        TraceWeaver.o(67950);
        return redeemCode;
    }

    public int getStatus() {
        TraceWeaver.i(67940);
        int status = this.status;
        TraceWeaver.o(67940);
        return status;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67952);
        // The output is labelled GiftInfo rather than the class name and lists all twelve fields
        // in tag order. redeemCode is the only String printed without single quotes, for example
        // redeemCode=ABC versus giftName='ABC'.
        String value = "GiftInfo{" +
                "giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", giftContent='" + giftContent + '\'' +
                ", giftType=" + giftType +
                ", pkgName='" + pkgName + '\'' +
                ", pkgIconUrl='" + pkgIconUrl + '\'' +
                ", status=" + status +
                ", appId=" + appId +
                ", endDate=" + endDate +
                ", receiveWay='" + receiveWay + '\'' +
                ", distributionType=" + distributionType +
                ", redeemCode=" + redeemCode +
                '}';
        TraceWeaver.o(67952);
        return value;
    }
}
