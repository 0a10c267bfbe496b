/*
 * Carries a token and an order id as a protostuff message for an order transaction record query.
 * Each accessor and the constructor wrap their work in paired TraceWeaver.i and TraceWeaver.o
 * calls that share one numeric id.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Description: 订单交易记录查询
 */
public class OrderDetailReq {
    /**
     * token
     */
    @Tag(1)
    private String token;

    /**
     * 订单号
     */
    @Tag(2)
    private String orderId;

    public void setOrderId(String orderId) {
        TraceWeaver.i(66680);
        this.orderId = orderId;
        TraceWeaver.o(66680);
    }

    public void setToken(String token) {
        TraceWeaver.i(66678);
        this.token = token;
        TraceWeaver.o(66678);
    }

    public OrderDetailReq() {
        TraceWeaver.i(66676);
        TraceWeaver.o(66676);
    }

    public String getOrderId() {
        TraceWeaver.i(66679);
        String orderId = this.orderId;
        TraceWeaver.o(66679);
        return orderId;
    }

    public String getToken() {
        TraceWeaver.i(66677);
        String token = this.token;
        TraceWeaver.o(66677);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66681);
        // Only the token is wrapped in quotes, so token abc and orderId 42 print
        // OrderDetailReq{token='abc', orderId=42}; unset fields print null.
        String s = "OrderDetailReq{token='" + this.token + "', orderId=" + this.orderId + '}';
        TraceWeaver.o(66681);
        return s;
    }
}
