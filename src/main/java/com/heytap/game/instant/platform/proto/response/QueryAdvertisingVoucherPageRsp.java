/*
 * Holds one page of voucher query results as a plain data object: an int total, a list of
 * AdvertisingVoucherInfo, a nested UserVoucherRsp, and two VoucherInfoPbRsp lists named
 * canUseVoucherList and canNotUseVoucherList, tagged 1 to 5 for protostuff. Setters store values
 * unchanged and getters return them, each between paired TraceWeaver calls. Nothing here checks
 * that total matches any list size, or that an entry appears in only one of the two
 * VoucherInfoPbRsp lists.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class QueryAdvertisingVoucherPageRsp {
    /**
     * The total is a primitive int, so an instance where setTotal was never called reports 0,
     * which cannot be told apart from a real count of zero; every other field stays null until
     * set.
     */
    @Tag(1)
    private int total;
    @Tag(2)
    private List<AdvertisingVoucherInfo> advertisingVouchers;
    @Tag(3)
    private UserVoucherRsp userVoucherRsp;

    /**
     * Tags 4 and 5 follow the first three fields; a new field should take 6 or higher so data
     * written with the earlier numbering still decodes into the right fields.
     */
    @Tag(4)
    private List<VoucherInfoPbRsp> canUseVoucherList;

    @Tag(5)
    private List<VoucherInfoPbRsp> canNotUseVoucherList;

    public void setCanNotUseVoucherList(List<VoucherInfoPbRsp> canNotUseVoucherList) {
        TraceWeaver.i(56055);
        this.canNotUseVoucherList = canNotUseVoucherList;
        TraceWeaver.o(56055);
    }

    public void setCanUseVoucherList(List<VoucherInfoPbRsp> canUseVoucherList) {
        TraceWeaver.i(56049);
        this.canUseVoucherList = canUseVoucherList;
        TraceWeaver.o(56049);
    }

    public void setUserVoucherRsp(UserVoucherRsp userVoucherRsp) {
        TraceWeaver.i(56043);
        this.userVoucherRsp = userVoucherRsp;
        TraceWeaver.o(56043);
    }

    public QueryAdvertisingVoucherPageRsp() {
        TraceWeaver.i(56024);
        TraceWeaver.o(56024);
    }

    public List<AdvertisingVoucherInfo> getAdvertisingVouchers() {
        TraceWeaver.i(56034);
        List<AdvertisingVoucherInfo> advertisingVouchers = this.advertisingVouchers;
        TraceWeaver.o(56034);
        return advertisingVouchers;
    }

    public List<VoucherInfoPbRsp> getCanNotUseVoucherList() {
        TraceWeaver.i(56053);
        List<VoucherInfoPbRsp> canNotUseVoucherList = this.canNotUseVoucherList;
        TraceWeaver.o(56053);
        return canNotUseVoucherList;
    }

    public List<VoucherInfoPbRsp> getCanUseVoucherList() {
        TraceWeaver.i(56046);
        List<VoucherInfoPbRsp> canUseVoucherList = this.canUseVoucherList;
        TraceWeaver.o(56046);
        return canUseVoucherList;
    }

    public int getTotal() {
        TraceWeaver.i(56027);
        int total = this.total;
        TraceWeaver.o(56027);
        return total;
    }

    public UserVoucherRsp getUserVoucherRsp() {
        TraceWeaver.i(56041);
        UserVoucherRsp userVoucherRsp = this.userVoucherRsp;
        TraceWeaver.o(56041);
        return userVoucherRsp;
    }

    /**
     * The list reference is stored as given, so the caller's later changes to it are visible here.
     */
    public void setAdvertisingVouchers(List<AdvertisingVoucherInfo> advertisingVouchers) {
        TraceWeaver.i(56038);
        this.advertisingVouchers = advertisingVouchers;
        TraceWeaver.o(56038);
    }

    public void setTotal(int total) {
        TraceWeaver.i(56031);
        this.total = total;
        TraceWeaver.o(56031);
    }

    /**
     * Prints total as a number, 0 when unset, and the other fields through their own toString or
     * null. Example for a fresh instance: QueryAdvertisingVoucherPageRsp{total=0,
     * advertisingVouchers=null, userVoucherRsp=null, canUseVoucherList=null,
     * canNotUseVoucherList=null}.
     */
    public String toString() {
        TraceWeaver.i(56057);
        StringBuilder sb = new StringBuilder();
        sb.append("QueryAdvertisingVoucherPageRsp{total=");
        sb.append(this.total);
        sb.append(", advertisingVouchers=");
        sb.append(this.advertisingVouchers);
        sb.append(", userVoucherRsp=");
        sb.append(this.userVoucherRsp);
        sb.append(", canUseVoucherList=");
        sb.append(this.canUseVoucherList);
        sb.append(", canNotUseVoucherList=");
        sb.append(this.canNotUseVoucherList);
        sb.append("}");
        String string = sb.toString();
        TraceWeaver.o(56057);
        return string;
    }
}
