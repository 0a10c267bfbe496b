package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

/**
 * <p>
 * 描述：商品详情接口请求参数类
 * </p>
 */
public class GoodsDetailReq {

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
     * Sets goods id.
     *
     * @param goodsId 商品id
     */
    public void setGoodsId(Integer goodsId) {
        // goodsId is a boxed Integer, so null means the field is absent from the message; callers
        // reading it must handle null rather than rely on unboxing.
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
     * Instantiates a new Goods detail req.
     */
    public GoodsDetailReq() {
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
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The token is printed verbatim, so logging this object writes the token into the log.
        return "GoodsDetailReq{" +
                "token='" + token + '\'' +
                ", goodsId=" + goodsId +
                '}';
    }

}
