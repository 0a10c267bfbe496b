/*
 * Carries two lists of KebiVoucherInfo, validVouchers under tag 1 and historyVouchers under tag 2,
 * together with a Long systemTime under tag 3, as a mutable protostuff bean. Setters and getters
 * pass references straight through, wrapped in TraceWeaver.i and TraceWeaver.o pairs. toString
 * prints both lists through their elements' own toString.
 */
package com.heytap.instant.game.web.proto.discount;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class DiscountRewardRsp {

    /**
     * Stores the given list itself, so changes the caller makes to it later appear in this
     * response and in its serialized form.
     */
    public void setHistoryVouchers(List<KebiVoucherInfo> historyVouchers) {
        TraceWeaver.i(59362);
        this.historyVouchers = historyVouchers;
        TraceWeaver.o(59362);
    }

    /**
     * systemTime is a Long that stays null until set; this class neither converts nor checks the
     * value.
     */
    public void setSystemTime(Long systemTime) {
        TraceWeaver.i(59368);
        this.systemTime = systemTime;
        TraceWeaver.o(59368);
    }

    /**
     * Same as the history list: the reference is kept, not copied, and null is accepted.
     */
    public void setValidVouchers(List<KebiVoucherInfo> validVouchers) {
        TraceWeaver.i(59355);
        this.validVouchers = validVouchers;
        TraceWeaver.o(59355);
    }

    public DiscountRewardRsp() {
        TraceWeaver.i(59346);
        TraceWeaver.o(59346);
    }

    public List<KebiVoucherInfo> getHistoryVouchers() {
        TraceWeaver.i(59359);
        List<KebiVoucherInfo> historyVouchers = this.historyVouchers;
        TraceWeaver.o(59359);
        return historyVouchers;
    }

    public Long getSystemTime() {
        TraceWeaver.i(59365);
        Long systemTime = this.systemTime;
        TraceWeaver.o(59365);
        return systemTime;
    }

    public List<KebiVoucherInfo> getValidVouchers() {
        TraceWeaver.i(59353);
        List<KebiVoucherInfo> validVouchers = this.validVouchers;
        TraceWeaver.o(59353);
        return validVouchers;
    }

    @Tag(1)
    private List<KebiVoucherInfo> validVouchers;
    @Tag(2)
    private List<KebiVoucherInfo> historyVouchers;
    @Tag(3)
    private Long systemTime;

    @Override
    public String toString() {
        TraceWeaver.i(59371);
        StringBuilder sb = new StringBuilder();
        sb.append("DiscountRewardRsp{");
        sb.append("validVouchers=");
        // A null list prints null and an empty list prints [], so the two cases can be told apart
        // in the text.
        sb.append(this.validVouchers);
        sb.append(", historyVouchers=");
        sb.append(this.historyVouchers);
        sb.append(", systemTime=");
        sb.append(this.systemTime);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(59371);
        return result;
    }
}
