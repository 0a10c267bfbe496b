/*
 * Holds four protostuff-tagged values, a Long total, a currency string, a message and an Integer
 * expire amount, with setters and getters that store and return them unchanged inside paired
 * TraceWeaver calls. It also implements Serializable, so the same object can go through Java's
 * built-in serialization as well as protostuff.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * a field changes it and older Java-serialized copies no longer deserialize.
 */
public class MyGoldDto implements Serializable {
    @Tag(1)
    private Long totalAmount;
    @Tag(2)
    private String currency;
    @Tag(3)
    private String message;
    /**
     * Integer while totalAmount is Long; nothing here checks that the expire amount fits within or
     * stays below the total.
     */
    @Tag(4)
    private Integer expireAmount;

    public void setCurrency(String currency) {
        TraceWeaver.i(60207);
        this.currency = currency;
        TraceWeaver.o(60207);
    }

    public void setExpireAmount(Integer expireAmount) {
        TraceWeaver.i(60192);
        this.expireAmount = expireAmount;
        TraceWeaver.o(60192);
    }

    public void setMessage(String message) {
        TraceWeaver.i(60213);
        this.message = message;
        TraceWeaver.o(60213);
    }

    public void setTotalAmount(Long totalAmount) {
        TraceWeaver.i(60200);
        this.totalAmount = totalAmount;
        TraceWeaver.o(60200);
    }

    public MyGoldDto() {
        TraceWeaver.i(60185);
        TraceWeaver.o(60185);
    }

    public String getCurrency() {
        TraceWeaver.i(60203);
        String currency = this.currency;
        TraceWeaver.o(60203);
        return currency;
    }

    public Integer getExpireAmount() {
        TraceWeaver.i(60190);
        Integer expireAmount = this.expireAmount;
        TraceWeaver.o(60190);
        return expireAmount;
    }

    public String getMessage() {
        TraceWeaver.i(60210);
        String message = this.message;
        TraceWeaver.o(60210);
        return message;
    }

    public Long getTotalAmount() {
        TraceWeaver.i(60197);
        Long totalAmount = this.totalAmount;
        TraceWeaver.o(60197);
        return totalAmount;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60215);
        String result = "MyGoldDto{totalAmount=" + this.totalAmount + ", currency='" + this.currency + "', message='" + this.message + "', expireAmount=" + this.expireAmount + "}";
        TraceWeaver.o(60215);
        return result;
    }
}
