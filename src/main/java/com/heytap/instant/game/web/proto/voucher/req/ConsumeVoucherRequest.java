/*
 * Carries a token and a voucher id as two protostuff-tagged fields. Each traced accessor brackets
 * its one read or write with TraceWeaver.i and TraceWeaver.o, using one number per method.
 */
package com.heytap.instant.game.web.proto.voucher.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ConsumeVoucherRequest {

    @Tag(value = 1)
    private String token;

    /**
     * 卡券id
     */
    @Tag(value = 2)
    private Long  voucherId;

    public void setToken(String token) {
        TraceWeaver.i(46393);
        this.token = token;
        TraceWeaver.o(46393);
    }

    /**
     * voucherId is a boxed Long and defaults to null, so getVoucherId returns null when no id was
     * set.
     */
    public void setVoucherId(Long voucherId) {
        TraceWeaver.i(46399);
        this.voucherId = voucherId;
        TraceWeaver.o(46399);
    }

    public ConsumeVoucherRequest() {
        TraceWeaver.i(46386);
        TraceWeaver.o(46386);
    }

    public String getToken() {
        TraceWeaver.i(46391);
        String token = this.token;
        TraceWeaver.o(46391);
        return token;
    }

    public Long getVoucherId() {
        TraceWeaver.i(46395);
        Long voucherId = this.voucherId;
        TraceWeaver.o(46395);
        return voucherId;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(46403);
        // The token is quoted but the id is not. For example, token abc and id 5 give
        // ConsumeVoucherRequest{token='abc', voucherId=5}.
        String t = "ConsumeVoucherRequest{token='" + this.token + "', voucherId=" + this.voucherId + '}';
        TraceWeaver.o(46403);
        return t;
    }
}
