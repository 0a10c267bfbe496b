/*
 * Reports voucher totals and ad-voucher timing as four protostuff-tagged fields: two int counts
 * and two Long values. The constructor and each accessor run between TraceWeaver.i and
 * TraceWeaver.o calls that share one number per method.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * The int counts default to 0 while the Long fields default to null. An untouched instance
 * therefore reports voucherNum=0 and adVoucherTotalNum=0 but null for both times.
 */
public class UserVoucherAssetsRsp {

    /**
     * 卡券总数
     */
    @Tag(value = 1)
    private int voucherNum;

    /**
     * 广告卡券总数
     */
    @Tag(value = 2)
    private int adVoucherTotalNum;

    /**
     * 广告卡券最晚结束时间
     */
    @Tag(value = 3)
    private Long lastAdVoucherExpireTime;

    /**
     * 广告卡券累计生效时间
     */
    @Tag(value = 4)
    private Long usedTotalEffectTime;

    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        TraceWeaver.i(68970);
        this.adVoucherTotalNum = adVoucherTotalNum;
        TraceWeaver.o(68970);
    }

    /**
     * No unit is fixed here for this time value. It is stored as given, and null stays null.
     */
    public void setLastAdVoucherExpireTime(Long lastAdVoucherExpireTime) {
        TraceWeaver.i(68973);
        this.lastAdVoucherExpireTime = lastAdVoucherExpireTime;
        TraceWeaver.o(68973);
    }

    /**
     * Stored as given, with no check against lastAdVoucherExpireTime or either count.
     */
    public void setUsedTotalEffectTime(Long usedTotalEffectTime) {
        TraceWeaver.i(68977);
        this.usedTotalEffectTime = usedTotalEffectTime;
        TraceWeaver.o(68977);
    }

    public void setVoucherNum(int voucherNum) {
        TraceWeaver.i(68965);
        this.voucherNum = voucherNum;
        TraceWeaver.o(68965);
    }

    public UserVoucherAssetsRsp() {
        TraceWeaver.i(68961);
        TraceWeaver.o(68961);
    }

    public int getAdVoucherTotalNum() {
        TraceWeaver.i(68969);
        int adVoucherTotalNum = this.adVoucherTotalNum;
        TraceWeaver.o(68969);
        return adVoucherTotalNum;
    }

    public Long getLastAdVoucherExpireTime() {
        TraceWeaver.i(68971);
        Long lastAdVoucherExpireTime = this.lastAdVoucherExpireTime;
        TraceWeaver.o(68971);
        return lastAdVoucherExpireTime;
    }

    public Long getUsedTotalEffectTime() {
        TraceWeaver.i(68976);
        Long usedTotalEffectTime = this.usedTotalEffectTime;
        TraceWeaver.o(68976);
        return usedTotalEffectTime;
    }

    public int getVoucherNum() {
        TraceWeaver.i(68963);
        int voucherNum = this.voucherNum;
        TraceWeaver.o(68963);
        return voucherNum;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(68980);
        // For example, counts 3 and 1 with no times set print UserVoucherAssetsRsp{voucherNum=3,
        // adVoucherTotalNum=1, lastAdVoucherExpireTime=null, usedTotalEffectTime=null}.
        String t = "UserVoucherAssetsRsp{voucherNum=" + this.voucherNum + ", adVoucherTotalNum=" + this.adVoucherTotalNum + ", lastAdVoucherExpireTime=" + this.lastAdVoucherExpireTime + ", usedTotalEffectTime=" + this.usedTotalEffectTime + '}';
        TraceWeaver.o(68980);
        return t;
    }
}
