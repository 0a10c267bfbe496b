/*
 * Carries a token, a voucher id and a channel as three protostuff-tagged fields. The constructor
 * and each getter and setter are wrapped in paired TraceWeaver.i and TraceWeaver.o calls that
 * share one number.
 */
package com.heytap.instant.game.web.proto.voucher.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class OpenConsumeVoucherRequest {

    @Tag(value = 1)
    private String oppoToken;

    /**
     * 卡券编号
     */
    @Tag(value = 2)
    private Long voucherId;
    /**
     * 渠道
     */
    @Tag(value = 3)
    private int channel;

    /**
     * channel is a primitive int, so an instance whose channel was never set reports 0 and cannot
     * be told apart from one set to 0. voucherId, by contrast, can be null.
     */
    public void setChannel(int channel) {
        TraceWeaver.i(66349);
        this.channel = channel;
        TraceWeaver.o(66349);
    }

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(66345);
        this.oppoToken = oppoToken;
        TraceWeaver.o(66345);
    }

    public void setVoucherId(Long voucherId) {
        TraceWeaver.i(66347);
        this.voucherId = voucherId;
        TraceWeaver.o(66347);
    }

    public OpenConsumeVoucherRequest() {
        TraceWeaver.i(66343);
        TraceWeaver.o(66343);
    }

    public int getChannel() {
        TraceWeaver.i(66348);
        int channel = this.channel;
        TraceWeaver.o(66348);
        return channel;
    }

    public String getOppoToken() {
        TraceWeaver.i(66344);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(66344);
        return oppoToken;
    }

    public Long getVoucherId() {
        TraceWeaver.i(66346);
        Long voucherId = this.voucherId;
        TraceWeaver.o(66346);
        return voucherId;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(66350);
        // An unset token prints as the quoted text null. A voucherId of 7 and a channel of 2 print
        // unquoted, as voucherId=7, channel=2.
        String t = "OpenConsumeVoucherRequest{oppoToken='" + this.oppoToken + "', voucherId=" + this.voucherId + ", channel=" + this.channel + '}';
        TraceWeaver.o(66350);
        return t;
    }
}
