/*
 * Carries voucher display state: ids of new and soon-expiring vouchers, the same two lists for
 * advertising vouchers, two VIP flags, the last voucher expiry time, two ad voucher counts, and a
 * flag named hasMinHall. Each field is serialized by protostuff under its @Tag number. Every
 * accessor only moves one value in or out between matching TraceWeaver.i and TraceWeaver.o calls.
 * No method computes one field from another, so the counts need not equal the sizes of the id
 * lists unless the builder keeps them in step.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BuoyVoucherDisplayRsp {
    /**
     * Plain vouchers use Integer ids, while the advertising voucher lists at tags 6 and 7 use Long
     * ids, so the two kinds of list are not interchangeable.
     */
    @Tag(1)
    private List<Integer> newVoucherIds;

    @Tag(2)
    private List<Integer> soonExpireVouIds;

    /**
     * The flags are boxed Booleans, so they can be null as well as true or false; a caller that
     * unboxes a null one into a boolean gets a NullPointerException.
     */
    @Tag(3)
    private Boolean isVip;

    @Tag(4)
    private Boolean isSoonExpireVip;

    /**
     * A boxed Long, so an unset expiry stays null instead of 0; this code does not fix the unit of
     * the value.
     */
    @Tag(5)
    private Long lastVoucherExpireTime;

    @Tag(6)
    private List<Long> newAdVoucherIds;

    @Tag(7)
    private List<Long> soonExpireAdVouIds;

    /**
     * Unlike the lists and flags, these two counts are primitive ints, so when unset they read as
     * 0 rather than null.
     */
    @Tag(8)
    private int adVoucherTotalNum;

    @Tag(9)
    private int soonExpireAdVoucherNum;

    @Tag(10)
    private Boolean hasMinHall;


    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        TraceWeaver.i(65906);
        this.adVoucherTotalNum = adVoucherTotalNum;
        TraceWeaver.o(65906);
    }

    public void setHasMinHall(Boolean hasMinHall) {
        TraceWeaver.i(65910);
        this.hasMinHall = hasMinHall;
        TraceWeaver.o(65910);
    }

    public void setLastVoucherExpireTime(Long lastVoucherExpireTime) {
        TraceWeaver.i(65900);
        this.lastVoucherExpireTime = lastVoucherExpireTime;
        TraceWeaver.o(65900);
    }

    public void setNewAdVoucherIds(List<Long> newAdVoucherIds) {
        TraceWeaver.i(65902);
        this.newAdVoucherIds = newAdVoucherIds;
        TraceWeaver.o(65902);
    }

    public void setNewVoucherIds(List<Integer> newVoucherIds) {
        TraceWeaver.i(65892);
        this.newVoucherIds = newVoucherIds;
        TraceWeaver.o(65892);
    }

    public void setSoonExpireAdVouIds(List<Long> soonExpireAdVouIds) {
        TraceWeaver.i(65904);
        this.soonExpireAdVouIds = soonExpireAdVouIds;
        TraceWeaver.o(65904);
    }

    public void setSoonExpireAdVoucherNum(int soonExpireAdVoucherNum) {
        TraceWeaver.i(65908);
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
        TraceWeaver.o(65908);
    }

    public void setSoonExpireVouIds(List<Integer> soonExpireVouIds) {
        TraceWeaver.i(65894);
        this.soonExpireVouIds = soonExpireVouIds;
        TraceWeaver.o(65894);
    }

    public BuoyVoucherDisplayRsp() {
        TraceWeaver.i(65890);
        TraceWeaver.o(65890);
    }

    public int getAdVoucherTotalNum() {
        TraceWeaver.i(65905);
        int adVoucherTotalNum = this.adVoucherTotalNum;
        TraceWeaver.o(65905);
        return adVoucherTotalNum;
    }

    public Boolean getHasMinHall() {
        TraceWeaver.i(65909);
        Boolean hasMinHall = this.hasMinHall;
        TraceWeaver.o(65909);
        return hasMinHall;
    }

    public Long getLastVoucherExpireTime() {
        TraceWeaver.i(65899);
        Long lastVoucherExpireTime = this.lastVoucherExpireTime;
        TraceWeaver.o(65899);
        return lastVoucherExpireTime;
    }

    public List<Long> getNewAdVoucherIds() {
        TraceWeaver.i(65901);
        List<Long> newAdVoucherIds = this.newAdVoucherIds;
        TraceWeaver.o(65901);
        return newAdVoucherIds;
    }

    public List<Integer> getNewVoucherIds() {
        TraceWeaver.i(65891);
        List<Integer> newVoucherIds = this.newVoucherIds;
        TraceWeaver.o(65891);
        return newVoucherIds;
    }

    public List<Long> getSoonExpireAdVouIds() {
        TraceWeaver.i(65903);
        List<Long> soonExpireAdVouIds = this.soonExpireAdVouIds;
        TraceWeaver.o(65903);
        return soonExpireAdVouIds;
    }

    public int getSoonExpireAdVoucherNum() {
        TraceWeaver.i(65907);
        int soonExpireAdVoucherNum = this.soonExpireAdVoucherNum;
        TraceWeaver.o(65907);
        return soonExpireAdVoucherNum;
    }

    /**
     * The getter and setter names drop the field's is prefix: getSoonExpireVip and
     * setSoonExpireVip reach isSoonExpireVip, and getVip and setVip reach isVip.
     */
    public Boolean getSoonExpireVip() {
        TraceWeaver.i(65897);
        Boolean isSoonExpireVip = this.isSoonExpireVip;
        TraceWeaver.o(65897);
        return isSoonExpireVip;
    }

    public List<Integer> getSoonExpireVouIds() {
        TraceWeaver.i(65893);
        List<Integer> soonExpireVouIds = this.soonExpireVouIds;
        TraceWeaver.o(65893);
        return soonExpireVouIds;
    }

    public Boolean getVip() {
        TraceWeaver.i(65895);
        Boolean isVip = this.isVip;
        TraceWeaver.o(65895);
        return isVip;
    }


    public void setSoonExpireVip(Boolean isSoonExpireVip) {
        TraceWeaver.i(65898);
        this.isSoonExpireVip = isSoonExpireVip;
        TraceWeaver.o(65898);
    }

    public void setVip(Boolean isVip) {
        TraceWeaver.i(65896);
        this.isVip = isVip;
        TraceWeaver.o(65896);
    }

    public String toString() {
        TraceWeaver.i(65911);
        // Null boxed fields print as null, and the closing brace is appended as a char, which
        // string concatenation turns into the text }.
        String result = "BuoyVoucherDisplayRsp{newVoucherIds=" + this.newVoucherIds + ", soonExpireVouIds=" + this.soonExpireVouIds + ", isVip=" + this.isVip + ", isSoonExpireVip=" + this.isSoonExpireVip + ", lastVoucherExpireTime=" + this.lastVoucherExpireTime + ", newAdVoucherIds=" + this.newAdVoucherIds + ", soonExpireAdVouIds=" + this.soonExpireAdVouIds + ", adVoucherTotalNum=" + this.adVoucherTotalNum + ", soonExpireAdVoucherNum=" + this.soonExpireAdVoucherNum + ", hasMinHall=" + this.hasMinHall + '}';
        TraceWeaver.o(65911);
        return result;
    }
}
