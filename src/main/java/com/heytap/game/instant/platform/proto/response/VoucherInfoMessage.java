/*
 * Extends OperationMessage with a single VoucherInfoPbRsp and a current time, adding two
 * protostuff-tagged fields to whatever the parent carries.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VoucherInfoMessage extends OperationMessage {
    /**
     * Tags 51 and 52 must not collide with tag numbers used by OperationMessage's fields, because
     * protostuff's runtime schema encodes inherited fields in the same message.
     */
    @Tag(52)
    private Long currentTime;
    @Tag(51)
    private VoucherInfoPbRsp voucherInfoPbRsp;

    public VoucherInfoMessage() {
        TraceWeaver.i(66590);
        TraceWeaver.o(66590);
    }

    public Long getCurrentTime() {
        TraceWeaver.i(66593);
        Long currentTime = this.currentTime;
        TraceWeaver.o(66593);
        return currentTime;
    }

    public VoucherInfoPbRsp getVoucherInfoPbRsp() {
        TraceWeaver.i(66591);
        VoucherInfoPbRsp voucherInfoPbRsp = this.voucherInfoPbRsp;
        TraceWeaver.o(66591);
        return voucherInfoPbRsp;
    }

    public void setCurrentTime(Long currentTime) {
        TraceWeaver.i(66594);
        this.currentTime = currentTime;
        TraceWeaver.o(66594);
    }

    public void setVoucherInfoPbRsp(VoucherInfoPbRsp voucherInfoPbRsp) {
        TraceWeaver.i(66592);
        this.voucherInfoPbRsp = voucherInfoPbRsp;
        TraceWeaver.o(66592);
    }

    /**
     * Builds this class's part first, then appends super.toString() after the closing brace and a
     * space.
     */
    public String toString() {
        TraceWeaver.i(66595);
        String result = "VoucherInfoMessage{voucherInfoPbRsp=" + this.voucherInfoPbRsp + ", currentTime=" + this.currentTime + "} " + super.toString();
        TraceWeaver.o(66595);
        return result;
    }
}
