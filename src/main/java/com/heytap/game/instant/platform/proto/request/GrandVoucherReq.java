/*
 * Carries a Long config id, an Integer voucher count and a token string under protostuff tags 1 to
 * 3, with traced setters and getters. It defines no toString, so printing an instance gives
 * Object's default class name and hash form instead of the field values.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GrandVoucherReq {
    @Tag(1)
    private Long configId;
    /**
     * Boxed Integer, so it is null when unset, and nothing here rejects a zero or negative count.
     */
    @Tag(2)
    private Integer vouCount;
    @Tag(3)
    private String token;

    public void setConfigId(Long configId) {
        TraceWeaver.i(47053);
        this.configId = configId;
        TraceWeaver.o(47053);
    }

    public void setToken(String token) {
        TraceWeaver.i(47060);
        this.token = token;
        TraceWeaver.o(47060);
    }

    public void setVouCount(Integer vouCount) {
        TraceWeaver.i(47041);
        this.vouCount = vouCount;
        TraceWeaver.o(47041);
    }

    public GrandVoucherReq() {
        TraceWeaver.i(47030);
        TraceWeaver.o(47030);
    }

    public Long getConfigId() {
        TraceWeaver.i(47048);
        Long configId = this.configId;
        TraceWeaver.o(47048);
        return configId;
    }

    public String getToken() {
        TraceWeaver.i(47057);
        String token = this.token;
        TraceWeaver.o(47057);
        return token;
    }

    public Integer getVouCount() {
        TraceWeaver.i(47035);
        Integer vouCount = this.vouCount;
        TraceWeaver.o(47035);
        return vouCount;
    }
}
