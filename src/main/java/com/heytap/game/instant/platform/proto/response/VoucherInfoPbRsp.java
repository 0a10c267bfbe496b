/*
 * Holds one player's voucher record as a protostuff message. Each field's @Tag number fixes its
 * place in the serialized form. The setters and getters move values in and out with no checks,
 * copies or conversion. Nothing ties one field to another, so callers may fill any subset in any
 * order before serializing.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

/**
 * 玩家代金券信息
 */
public class VoucherInfoPbRsp {
    /**
     * Tags 1 to 17 are each used once in this class. A tag, not the field name or its position,
     * identifies the value on the wire, so renumbering or reusing a tag breaks data exchanged with
     * code built on the old numbering; new fields need an unused number.
     */
    @Tag(1)
    private Long voucherId;
    @Tag(2)
    private String voucherType;
    @Tag(3)
    private Long configId;
    @Tag(4)
    private String channel;
    @Tag(5)
    private Integer voucherStatus;
    /**
     * Date is mutable and stored as given, so a caller that later changes the same Date instance
     * changes this field too; all four Date fields behave this way.
     */
    @Tag(6)
    private Date validStartTime;
    @Tag(7)
    private Date validEndTime;
    @Tag(8)
    private Date createTime;
    @Tag(9)
    private Date updateTime;
    @Tag(10)
    private Long totalEffectTime;
    @Tag(11)
    private String ruleDesc;
    /**
     * Both app-id lists may be null or empty. Nothing here distinguishes the two cases or checks
     * for ids present in both lists.
     */
    @Tag(12)
    private List<Long> blackAppIds;
    @Tag(13)
    private List<Long> scopeAppIds;
    @Tag(14)
    private String voucherName;
    /**
     * Unlike the boxed fields, these two primitive flags can never be null. An instance that was
     * never set reads false, the same as one set to false.
     */
    @Tag(15)
    private boolean newVoucher;
    @Tag(16)
    private boolean expiringSoon;
    /**
     * The boxed Integer, like every Long and String field here, stays null until its setter is
     * called, so callers that unbox it must handle null first.
     */
    @Tag(17)
    private Integer canNotUseReasonType;


    /**
     * Leaves every object field null and both flags false, giving an empty message that setters or
     * a deserializer then fill.
     */
    public VoucherInfoPbRsp() {

    }

    public void setVoucherId(Long voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVoucherStatus(Integer voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setValidStartTime(Date validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidEndTime(Date validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setTotalEffectTime(Long totalEffectTime) {
        this.totalEffectTime = totalEffectTime;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    /**
     * Stores the caller's list itself. Adding to that list afterwards also adds to this response,
     * and the getter hands back the same instance.
     */
    public void setBlackAppIds(List<Long> blackAppIds) {
        this.blackAppIds = blackAppIds;
    }

    public void setScopeAppIds(List<Long> scopeAppIds) {
        this.scopeAppIds = scopeAppIds;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setNewVoucher(boolean newVoucher) {
        this.newVoucher = newVoucher;
    }

    public void setExpiringSoon(boolean expiringSoon) {
        this.expiringSoon = expiringSoon;
    }


    public void setCanNotUseReasonType(Integer canNotUseReasonType) {
        this.canNotUseReasonType = canNotUseReasonType;
    }

    public List<Long> getBlackAppIds() {
        return blackAppIds;
    }

    public Integer getCanNotUseReasonType() {
        return canNotUseReasonType;
    }

    public String getChannel() {
        return channel;
    }

    public Long getConfigId() {
        return configId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public List<Long> getScopeAppIds() {
        return scopeAppIds;
    }

    public Long getTotalEffectTime() {
        return totalEffectTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Date getValidEndTime() {
        return validEndTime;
    }

    public Date getValidStartTime() {
        return validStartTime;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public Integer getVoucherStatus() {
        return voucherStatus;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public boolean isExpiringSoon() {
        return expiringSoon;
    }

    public boolean isNewVoucher() {
        return newVoucher;
    }

    /**
     * Wraps the String fields in single quotes, so a null one prints as 'null' with quotes. Lists
     * and Dates print through their own toString, and a null one prints as bare null.
     */
    @Override
    public String toString() {
        return "VoucherInfoPbRsp{" +
                "voucherId=" + voucherId +
                ", voucherType='" + voucherType + '\'' +
                ", configId=" + configId +
                ", channel='" + channel + '\'' +
                ", voucherStatus=" + voucherStatus +
                ", validStartTime=" + validStartTime +
                ", validEndTime=" + validEndTime +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", totalEffectTime=" + totalEffectTime +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", blackAppIds=" + blackAppIds +
                ", scopeAppIds=" + scopeAppIds +
                ", voucherName='" + voucherName + '\'' +
                ", newVoucher=" + newVoucher +
                ", expiringSoon=" + expiringSoon +
                ", canNotUseReasonType=" + canNotUseReasonType +
                '}';
    }
}
