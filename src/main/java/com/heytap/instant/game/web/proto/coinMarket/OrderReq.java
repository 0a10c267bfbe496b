package com.heytap.instant.game.web.proto.coinMarket;

import com.heytap.instant.game.web.proto.BaseReq;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * <p>
 * 描述：商品兑换请求参数类
 * </p>
 */
public class OrderReq extends BaseReq implements Serializable {
    /**
     * token
     */
    @Tag(value = 1)
    private String token;
    /**
     * 商品id
     */
    @Tag(value = 2)
    private Integer goodsId;
    /**
     * 兑换数量
     */
    @Tag(value = 3)
    private Integer amount;
    /**
     * 用户地址
     */
    @Tag(value = 4)
    private UserAddress userAddress;

    /**
     * Sets amount.
     *
     * @param amount 兑换数量
     */
    public void setAmount(Integer amount) {
        // amount is a nullable Integer with no bounds check, so zero or negative quantities are
        // accepted at this level.
        this.amount = amount;
    }

    /**
     * Sets goods id.
     *
     * @param goodsId 商品id
     */
    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Sets token.
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets user address.
     *
     * @param userAddress 用户地址
     */
    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Output ends with the parent's toString, so fields inherited from BaseReq appear after
        // the closing brace.
        return "OrderReq{" +
                "token='" + token + '\'' +
                ", goodsId=" + goodsId +
                ", amount=" + amount +
                ", userAddress=" + userAddress +
                "} " + super.toString();
    }

    /**
     * Instantiates a new Order req.
     */
    public OrderReq() {
    }

    /**
     * Gets amount.
     *
     * @return 兑换数量
     */
    public Integer getAmount() {
        return amount;
    }

    /**
     * Gets goods id.
     *
     * @return 商品id
     */
    public Integer getGoodsId() {
        return goodsId;
    }

    /**
     * Gets token.
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets user address.
     *
     * @return 用户地址
     */
    public UserAddress getUserAddress() {
        return userAddress;
    }
}
