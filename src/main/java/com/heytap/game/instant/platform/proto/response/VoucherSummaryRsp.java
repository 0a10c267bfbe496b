/*
 * Carries a voucher summary as a protostuff message of seven nullable counters and times. Each
 * @Tag number fixes its field's place in the serialized form, so tags must stay unique and
 * unchanged. Nothing derives one field from another; each value is only what its setter was given.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class VoucherSummaryRsp {

    /**
     * leftTime and leftTimes are separate fields under tags 1 and 2, each with its own setter and
     * getter. Setting one does not affect the other.
     */
    @Tag(1)
    private Long leftTime;
    @Tag(2)
    private Long leftTimes;
    @Tag(3)
    private Long unusedNum;
    @Tag(4)
    private Long usingNum;
    @Tag(5)
    private Long systemTime;
    /**
     * These two counts are Integer while the other counts are Long. Their setters and getters keep
     * those types, so callers holding a long must narrow it before calling the setter.
     */
    @Tag(6)
    private Integer soonExpireAdVoucherNum;
    @Tag(7)
    private Integer newAdVoucherNum;


    /**
     * Every field starts null, so a getter whose setter was never called returns null, not zero.
     */
    public VoucherSummaryRsp() {

    }

    public void setLeftTime(Long leftTime) {
        this.leftTime = leftTime;
    }

    public void setLeftTimes(Long leftTimes) {
        this.leftTimes = leftTimes;
    }

    public void setNewAdVoucherNum(Integer newAdVoucherNum) {
        this.newAdVoucherNum = newAdVoucherNum;
    }

    public void setSoonExpireAdVoucherNum(Integer soonExpireAdVoucherNum) {
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public void setUnusedNum(Long unusedNum) {
        this.unusedNum = unusedNum;
    }

    public void setUsingNum(Long usingNum) {
        this.usingNum = usingNum;
    }

    public Long getLeftTime() {
        return leftTime;
    }

    public Long getLeftTimes() {
        return leftTimes;
    }

    public Integer getNewAdVoucherNum() {
        return newAdVoucherNum;
    }

    public Integer getSoonExpireAdVoucherNum() {
        return soonExpireAdVoucherNum;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public Long getUnusedNum() {
        return unusedNum;
    }

    public Long getUsingNum() {
        return usingNum;
    }

    @Override
    public String toString() {
        // Prints every field bare in tag order, and any unset field shows as null.
        return "VoucherSummaryRsp{" +
                "leftTime=" + leftTime +
                ", leftTimes=" + leftTimes +
                ", unusedNum=" + unusedNum +
                ", usingNum=" + usingNum +
                ", systemTime=" + systemTime +
                ", soonExpireAdVoucherNum=" + soonExpireAdVoucherNum +
                ", newAdVoucherNum=" + newAdVoucherNum +
                '}';
    }
}
