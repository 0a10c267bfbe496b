/*
 * Carries voucher display data in one protostuff message: five int counters, a start-time string
 * and four id lists. Plain voucher ids are Integer while ad voucher ids are Long, so those lists
 * are not interchangeable. Every accessor just reads or writes one field between paired
 * TraceWeaver.i/o calls; no count is derived from or checked against any list.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class VoucherDisplayRsp {
    /**
     * Tags 1 to 10 are assigned out of declaration order (the fields are alphabetical); protostuff
     * identifies each field by its tag, so the numbers, not positions, must stay stable.
     */
    @Tag(5)
    private String adVoucherStartTime;
    /**
     * The int counters default to 0, so a count never set reads back as 0, indistinguishable from
     * a real zero.
     */
    @Tag(4)
    private int adVoucherTotalNum;
    @Tag(7)
    private int marketVoucherNum;
    @Tag(9)
    private List<Long> newAdVoucherIds;
    /**
     * A null list and an empty list are distinct values here; the getter returns exactly what was
     * set.
     */
    @Tag(2)
    private List<Integer> newVoucherIds;
    @Tag(10)
    private List<Long> soonExpireAdVouIds;
    /**
     * This counter is separate from soonExpireAdVouIds, and nothing keeps it equal to that list's
     * size: setting two ids leaves it at 0 until setSoonExpireAdVoucherNum(2) is called.
     */
    @Tag(6)
    private int soonExpireAdVoucherNum;
    @Tag(3)
    private List<Integer> soonExpireVouIds;
    @Tag(8)
    private int soonMarketVoucherNum;
    /**
     * voucherNum is tag 1 and is likewise independent of newVoucherIds and soonExpireVouIds.
     */
    @Tag(1)
    private int voucherNum;

    public VoucherDisplayRsp() {
        TraceWeaver.i(65360);
        TraceWeaver.o(65360);
    }

    public String getAdVoucherStartTime() {
        TraceWeaver.i(65369);
        String adVoucherStartTime = this.adVoucherStartTime;
        TraceWeaver.o(65369);
        return adVoucherStartTime;
    }

    public int getAdVoucherTotalNum() {
        TraceWeaver.i(65367);
        int adVoucherTotalNum = this.adVoucherTotalNum;
        TraceWeaver.o(65367);
        return adVoucherTotalNum;
    }

    public int getMarketVoucherNum() {
        TraceWeaver.i(65373);
        int marketVoucherNum = this.marketVoucherNum;
        TraceWeaver.o(65373);
        return marketVoucherNum;
    }

    public List<Long> getNewAdVoucherIds() {
        TraceWeaver.i(65377);
        List<Long> newAdVoucherIds = this.newAdVoucherIds;
        TraceWeaver.o(65377);
        return newAdVoucherIds;
    }

    public List<Integer> getNewVoucherIds() {
        TraceWeaver.i(65363);
        List<Integer> newVoucherIds = this.newVoucherIds;
        TraceWeaver.o(65363);
        return newVoucherIds;
    }

    public List<Long> getSoonExpireAdVouIds() {
        TraceWeaver.i(65379);
        List<Long> soonExpireAdVouIds = this.soonExpireAdVouIds;
        TraceWeaver.o(65379);
        return soonExpireAdVouIds;
    }

    public int getSoonExpireAdVoucherNum() {
        TraceWeaver.i(65371);
        int soonExpireAdVoucherNum = this.soonExpireAdVoucherNum;
        TraceWeaver.o(65371);
        return soonExpireAdVoucherNum;
    }

    public List<Integer> getSoonExpireVouIds() {
        TraceWeaver.i(65365);
        List<Integer> soonExpireVouIds = this.soonExpireVouIds;
        TraceWeaver.o(65365);
        return soonExpireVouIds;
    }

    public int getSoonMarketVoucherNum() {
        TraceWeaver.i(65375);
        int soonMarketVoucherNum = this.soonMarketVoucherNum;
        TraceWeaver.o(65375);
        return soonMarketVoucherNum;
    }

    public int getVoucherNum() {
        TraceWeaver.i(65361);
        int voucherNum = this.voucherNum;
        TraceWeaver.o(65361);
        return voucherNum;
    }

    public void setAdVoucherStartTime(String adVoucherStartTime) {
        TraceWeaver.i(65370);
        this.adVoucherStartTime = adVoucherStartTime;
        TraceWeaver.o(65370);
    }

    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        TraceWeaver.i(65368);
        this.adVoucherTotalNum = adVoucherTotalNum;
        TraceWeaver.o(65368);
    }

    public void setMarketVoucherNum(int marketVoucherNum) {
        TraceWeaver.i(65374);
        this.marketVoucherNum = marketVoucherNum;
        TraceWeaver.o(65374);
    }

    /**
     * Stores the list reference itself, so a caller that mutates it afterwards changes this
     * response too.
     */
    public void setNewAdVoucherIds(List<Long> newAdVoucherIds) {
        TraceWeaver.i(65378);
        this.newAdVoucherIds = newAdVoucherIds;
        TraceWeaver.o(65378);
    }

    public void setNewVoucherIds(List<Integer> newVoucherIds) {
        TraceWeaver.i(65364);
        this.newVoucherIds = newVoucherIds;
        TraceWeaver.o(65364);
    }

    public void setSoonExpireAdVouIds(List<Long> soonExpireAdVouIds) {
        TraceWeaver.i(65380);
        this.soonExpireAdVouIds = soonExpireAdVouIds;
        TraceWeaver.o(65380);
    }

    public void setSoonExpireAdVoucherNum(int soonExpireAdVoucherNum) {
        TraceWeaver.i(65372);
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
        TraceWeaver.o(65372);
    }

    public void setSoonExpireVouIds(List<Integer> soonExpireVouIds) {
        TraceWeaver.i(65366);
        this.soonExpireVouIds = soonExpireVouIds;
        TraceWeaver.o(65366);
    }

    public void setVoucherNum(int voucherNum) {
        TraceWeaver.i(65362);
        this.voucherNum = voucherNum;
        TraceWeaver.o(65362);
    }

    /**
     * Follows tag order 1 to 10 and quotes only adVoucherStartTime; a fresh object prints
     * voucherNum=0 but newVoucherIds=null, which shows which fields are primitives.
     */
    public String toString() {
        TraceWeaver.i(65381);
        String result = "VoucherDisplayRsp{voucherNum=" + this.voucherNum + ", newVoucherIds=" + this.newVoucherIds + ", soonExpireVouIds=" + this.soonExpireVouIds + ", adVoucherTotalNum=" + this.adVoucherTotalNum + ", adVoucherStartTime='" + this.adVoucherStartTime + '\'' + ", soonExpireAdVoucherNum=" + this.soonExpireAdVoucherNum + ", marketVoucherNum=" + this.marketVoucherNum + ", soonMarketVoucherNum=" + this.soonMarketVoucherNum + ", newAdVoucherIds=" + this.newAdVoucherIds + ", soonExpireAdVouIds=" + this.soonExpireAdVouIds + '}';
        TraceWeaver.o(65381);
        return result;
    }
}
