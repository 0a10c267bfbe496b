/*
 * A protostuff-tagged response carrying a voucher page: two counters, two voucher lists and a
 * server time value. Every member is a plain accessor that stores or returns a field unchanged.
 * Each one is wrapped in a matched pair of TraceWeaver calls. No setter checks or links its value
 * to another field, so total and willExpireNum need not match the sizes of the two lists, and a
 * caller must fill each field separately.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class OpenUserVoucherPageRsp {
    @Tag(1)
    private int total;

    @Tag(2)
    private int willExpireNum;

    /**
     * The reference is stored as given, with no copy or null check. A caller that later changes
     * the list it passed in also changes this response.
     */
    @Tag(3)
    private List<KeBiVoucherDto> canUseVoucherList;

    @Tag(4)
    private List<KeBiVoucherDto> canNotUseVoucherList;

    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    @Tag(5)
    private long systemTime;

    public void setCanNotUseVoucherList(List<KeBiVoucherDto> canNotUseVoucherList) {
        // Each method opens with TraceWeaver.i and closes with TraceWeaver.o using the same
        // number. Keep the pair matched when editing a body.
        TraceWeaver.i(67118);
        this.canNotUseVoucherList = canNotUseVoucherList;
        TraceWeaver.o(67118);
    }

    public void setCanUseVoucherList(List<KeBiVoucherDto> canUseVoucherList) {
        TraceWeaver.i(67116);
        this.canUseVoucherList = canUseVoucherList;
        TraceWeaver.o(67116);
    }

    public void setSystemTime(long systemTime) {
        TraceWeaver.i(67120);
        this.systemTime = systemTime;
        TraceWeaver.o(67120);
    }

    public void setTotal(int total) {
        TraceWeaver.i(67112);
        this.total = total;
        TraceWeaver.o(67112);
    }

    public void setWillExpireNum(int willExpireNum) {
        TraceWeaver.i(67114);
        this.willExpireNum = willExpireNum;
        TraceWeaver.o(67114);
    }

    public OpenUserVoucherPageRsp() {
        TraceWeaver.i(67110);
        TraceWeaver.o(67110);
    }

    public List<KeBiVoucherDto> getCanNotUseVoucherList() {
        TraceWeaver.i(67117);
        // The field is copied into a local before TraceWeaver.o, so the returned value is the one
        // read inside the traced span.
        List<KeBiVoucherDto> canNotUseVoucherList = this.canNotUseVoucherList;
        TraceWeaver.o(67117);
        return canNotUseVoucherList;
    }

    public List<KeBiVoucherDto> getCanUseVoucherList() {
        TraceWeaver.i(67115);
        List<KeBiVoucherDto> canUseVoucherList = this.canUseVoucherList;
        TraceWeaver.o(67115);
        return canUseVoucherList;
    }

    public long getSystemTime() {
        TraceWeaver.i(67119);
        long systemTime = this.systemTime;
        TraceWeaver.o(67119);
        return systemTime;
    }

    public int getTotal() {
        TraceWeaver.i(67111);
        int total = this.total;
        TraceWeaver.o(67111);
        return total;
    }

    public int getWillExpireNum() {
        TraceWeaver.i(67113);
        int willExpireNum = this.willExpireNum;
        TraceWeaver.o(67113);
        return willExpireNum;
    }

    /**
     * Lists are appended through their own toString, and a null list prints as "null". For
     * example, total=3 and two empty lists give "OpenUserVoucherPageRsp{total=3, willExpireNum=0,
     * canUseVoucherList=[], ...}".
     */
    public String toString() {
        TraceWeaver.i(67121);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OpenUserVoucherPageRsp{total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", willExpireNum=");
        stringBuilder.append(this.willExpireNum);
        stringBuilder.append(", canUseVoucherList=");
        stringBuilder.append(this.canUseVoucherList);
        stringBuilder.append(", canNotUseVoucherList=");
        stringBuilder.append(this.canNotUseVoucherList);
        stringBuilder.append(", systemTime=");
        stringBuilder.append(this.systemTime);
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(67121);
        return toString;
    }
}
