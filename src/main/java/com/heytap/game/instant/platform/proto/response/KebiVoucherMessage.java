/*
 * Wraps one KebiVoucherInfo in a message that also carries whatever OperationMessage defines,
 * storing the voucher under protostuff tag 51. Its toString prints the voucher first and then
 * appends the parent's toString, so both parts appear on one line.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KebiVoucherMessage extends OperationMessage {
    //优惠卡详情
    @Tag(51)
    private KebiVoucherInfo kebiVoucherInfo;

    /**
     * setKebiVoucherInfo keeps the caller's instance, not a copy, and a null argument leaves the
     * message without voucher details.
     */
    public void setKebiVoucherInfo(KebiVoucherInfo kebiVoucherInfo) {
        TraceWeaver.i(58648);
        this.kebiVoucherInfo = kebiVoucherInfo;
        TraceWeaver.o(58648);
    }

    public KebiVoucherMessage() {
        TraceWeaver.i(58644);
        TraceWeaver.o(58644);
    }

    public KebiVoucherInfo getKebiVoucherInfo() {
        TraceWeaver.i(58646);
        KebiVoucherInfo result = kebiVoucherInfo;
        TraceWeaver.o(58646);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58650);
        String result = "KebiVoucherMessage{" +
                "kebiVoucherInfo=" + kebiVoucherInfo +
                "} " + super.toString();
        TraceWeaver.o(58650);
        return result;
    }
}
