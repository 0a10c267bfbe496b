package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * <p>
 * 描述：查询商品列表请求参数类
 * </p>
 */
public class GoodsListReq implements Serializable {
    /**
     * token
     */
    @Tag(value = 1)
    private String token;
    /**
     * 页码
     */
    @Tag(value = 2)
    private Integer pageNum;
    /**
     * 页长
     */
    @Tag(value = 3)
    private Integer pageSize;

    /**
     * Sets page num.
     *
     * @param pageNum 页码
     */
    public void setPageNum(Integer pageNum) {
        // pageNum and pageSize are not range-checked here; null, zero or negative values pass
        // through unchanged to whatever reads them.
        this.pageNum = pageNum;
    }

    /**
     * Sets page size.
     *
     * @param pageSize 页长
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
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
     * Instantiates a new Goods list req.
     */
    public GoodsListReq() {
    }

    /**
     * Gets page num.
     *
     * @return 页码
     */
    public Integer getPageNum() {
        return pageNum;
    }

    /**
     * Gets page size.
     *
     * @return 页长
     */
    public Integer getPageSize() {
        return pageSize;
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
        // The token is included in the text, so logging this request exposes it.
        return "GoodsListReq{" +
                "token='" + token + '\'' +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }
}
