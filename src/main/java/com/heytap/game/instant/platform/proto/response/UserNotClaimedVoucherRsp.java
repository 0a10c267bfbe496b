/*
 * Wraps a single tagged list of KebiConfigVoucherInfo items for protostuff; the setter stores the
 * given list reference as is, and the getter returns null until a list is set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserNotClaimedVoucherRsp {
    @Tag(1)
    private List<KebiConfigVoucherInfo> vouchers;

    public UserNotClaimedVoucherRsp() {
        TraceWeaver.i(68271);
        TraceWeaver.o(68271);
    }

    public List<KebiConfigVoucherInfo> getVouchers() {
        TraceWeaver.i(68272);
        List<KebiConfigVoucherInfo> vouchers = this.vouchers;
        TraceWeaver.o(68272);
        return vouchers;
    }

    public void setVouchers(List<KebiConfigVoucherInfo> vouchers) {
        TraceWeaver.i(68273);
        this.vouchers = vouchers;
        TraceWeaver.o(68273);
    }
}
