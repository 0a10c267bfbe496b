package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * <p>
 * 描述：我的奖励请求类
 * </p>
 */
public class OrderListReq implements Serializable {
    //用户token
    @Tag(value = 1)
    private String token;
    //页码
    @Tag(value = 2)
    private Integer pageNum;
    //页长
    @Tag(value = 3)
    private Integer pageSize;

    /**
     * Sets page num.
     *
     * @param pageNum 页码
     */
    public void setPageNum(Integer pageNum) {
        // No defaults are applied, so an unset page number or size stays null instead of becoming
        // a first page or a fixed size.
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
     * @param token 用户token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Instantiates a new Order list req.
     */
    public OrderListReq() {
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
     * @return 用户token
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
        // The user token is printed as-is whenever this request is logged.
        return "OrderListReq{" +
                "token='" + token + '\'' +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }

}
