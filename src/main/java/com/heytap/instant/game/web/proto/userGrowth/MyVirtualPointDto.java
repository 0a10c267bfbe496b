package com.heytap.instant.game.web.proto.userGrowth;


import io.protostuff.Tag;

/**
 * The user's game coins: the total held, and the amounts that expire this month and next month.
 */
public class MyVirtualPointDto {

    @Tag(1)
    private Long totalAmount;

    @Tag(2)
    private Integer expireAmount;

    @Tag(3)
    private Integer nextMonthExpireAmount;

    public MyVirtualPointDto() {
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public Integer getExpireAmount() {
        return expireAmount;
    }

    public Integer getNextMonthExpireAmount() {
        return nextMonthExpireAmount;
    }

    @Override
    public String toString() {
        return "MyVirtualPointDto{totalAmount=" + totalAmount + ", expireAmount=" + expireAmount
                + ", nextMonthExpireAmount=" + nextMonthExpireAmount + '}';
    }
}
