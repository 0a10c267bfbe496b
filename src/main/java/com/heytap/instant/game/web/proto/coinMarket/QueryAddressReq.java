/*
 * Holds the token for a request that queries a user's delivery address. It is serialized through
 * protostuff under tag 1 and is also marked Serializable, and every method sits between
 * TraceWeaver.i and TraceWeaver.o calls with a shared id.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * Description: 查询用户收货地址请求
 */
public class QueryAddressReq implements Serializable {
    /**
     * token
     */
    @Tag(1)
    private String token;

    public void setToken(String token) {
        TraceWeaver.i(56795);
        this.token = token;
        TraceWeaver.o(56795);
    }

    public QueryAddressReq() {
        TraceWeaver.i(56790);
        TraceWeaver.o(56790);
    }

    public String getToken() {
        TraceWeaver.i(56794);
        String token = this.token;
        TraceWeaver.o(56794);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56799);
        // A token left unset prints as token='null'.
        String s = "QueryAddressReq{token='" + this.token + '\'' + '}';
        TraceWeaver.o(56799);
        return s;
    }
}
