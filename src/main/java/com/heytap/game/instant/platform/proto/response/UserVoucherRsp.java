/*
 * Bundles a list of VoucherInfoPbRsp entries with three summary values (a used effect time, an
 * advent total and a system time) for protostuff encoding. All four fields are boxed types or
 * references, so each stays null until its setter runs.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserVoucherRsp {
    /**
     * systemTime is tag 4, and its units are not fixed by this class; Long lets null mean absent
     * rather than 0.
     */
    @Tag(4)
    private Long systemTime;
    /**
     * totalAdvent holds whatever count the caller sets; nothing ties it to the size of
     * voucherInfos.
     */
    @Tag(3)
    private Integer totalAdvent;
    @Tag(2)
    private Long usedTotalEffectTime;
    /**
     * The setter stores the caller's list reference itself, so changes made to that list
     * afterwards show up here too.
     */
    @Tag(1)
    private List<VoucherInfoPbRsp> voucherInfos;

    public UserVoucherRsp() {
        TraceWeaver.i(67798);
        TraceWeaver.o(67798);
    }

    public Long getSystemTime() {
        TraceWeaver.i(67805);
        Long systemTime = this.systemTime;
        TraceWeaver.o(67805);
        return systemTime;
    }

    public Integer getTotalAdvent() {
        TraceWeaver.i(67801);
        Integer totalAdvent = this.totalAdvent;
        TraceWeaver.o(67801);
        return totalAdvent;
    }

    public Long getUsedTotalEffectTime() {
        TraceWeaver.i(67799);
        Long usedTotalEffectTime = this.usedTotalEffectTime;
        TraceWeaver.o(67799);
        return usedTotalEffectTime;
    }

    public List<VoucherInfoPbRsp> getVoucherInfos() {
        TraceWeaver.i(67803);
        List<VoucherInfoPbRsp> voucherInfos = this.voucherInfos;
        TraceWeaver.o(67803);
        return voucherInfos;
    }

    public void setSystemTime(Long systemTime) {
        TraceWeaver.i(67806);
        this.systemTime = systemTime;
        TraceWeaver.o(67806);
    }

    public void setTotalAdvent(Integer totalAdvent) {
        TraceWeaver.i(67802);
        this.totalAdvent = totalAdvent;
        TraceWeaver.o(67802);
    }

    public void setUsedTotalEffectTime(Long usedTotalEffectTime) {
        TraceWeaver.i(67800);
        this.usedTotalEffectTime = usedTotalEffectTime;
        TraceWeaver.o(67800);
    }

    public void setVoucherInfos(List<VoucherInfoPbRsp> voucherInfos) {
        TraceWeaver.i(67804);
        this.voucherInfos = voucherInfos;
        TraceWeaver.o(67804);
    }

    /**
     * Lists fields in tag order 1 to 4 and prints each list element through that element's own
     * toString.
     */
    public String toString() {
        TraceWeaver.i(67807);
        String result = "UserVoucherRsp{voucherInfos=" + this.voucherInfos + ", usedTotalEffectTime=" + this.usedTotalEffectTime + ", totalAdvent=" + this.totalAdvent + ", systemTime=" + this.systemTime + '}';
        TraceWeaver.o(67807);
        return result;
    }
}
