package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.util.Date;

/**
 * <p>
 * 描述：订单信息dto
 * </p>
 */
public class OrderDto {
    /**
     * 订单号
     */
    @Tag(value = 1)
    private String orderId;
    /**
     * 中奖时间
     */
    @Tag(value = 2)
    private Date awardTime;
    /**
     * 地址
     */
    @Tag(value = 3)
    private String address;
    /**
     * 兑换数量
     */
    @Tag(value = 4)
    private Integer amount;
    /**
     * 订单状态
     */
    @Tag(value = 5)
    private Integer status;
    /**
     * 商品详细
     */
    @Tag(value = 6)
    private GoodsDetailDto goodsDetailDto;
    /**
     * 物流公司
     */
    @Tag(value = 7)
    private String trackingCompany;
    /**
     * 物流单号
     */
    @Tag(value = 8)
    private String trackingNum;

    /**
     * Sets address.
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sets amount.
     *
     * @param amount 兑换数量
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * Sets award time.
     *
     * @param awardTime 中奖时间
     */
    public void setAwardTime(Date awardTime) {
        // The Date is stored by reference; because java.util.Date is mutable, changing it
        // afterwards also changes this order's award time.
        this.awardTime = awardTime;
    }

    /**
     * Sets goods detail dto.
     *
     * @param goodsDetailDto 商品详细
     */
    public void setGoodsDetailDto(GoodsDetailDto goodsDetailDto) {
        // The nested detail object is serialized under tag 6, so its own tag layout becomes part
        // of this message's wire format.
        this.goodsDetailDto = goodsDetailDto;
    }

    /**
     * Sets order id.
     *
     * @param orderId 订单号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sets status.
     *
     * @param status 订单状态
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Sets tracking company.
     *
     * @param trackingCompany 物流公司
     */
    public void setTrackingCompany(String trackingCompany) {
        this.trackingCompany = trackingCompany;
    }

    /**
     * Sets tracking num.
     *
     * @param trackingNum 物流单号
     */
    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }

    /**
     * Instantiates a new Order dto.
     */
    public OrderDto() {
    }

    /**
     * Gets address.
     *
     * @return 地址
     */
    public String getAddress() {
        return address;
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
     * Gets award time.
     *
     * @return 中奖时间
     */
    public Date getAwardTime() {
        return awardTime;
    }

    /**
     * Gets goods detail dto.
     *
     * @return 商品详细
     */
    public GoodsDetailDto getGoodsDetailDto() {
        return goodsDetailDto;
    }

    /**
     * Gets order id.
     *
     * @return 订单号
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Gets status.
     *
     * @return 订单状态
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Gets tracking company.
     *
     * @return 物流公司
     */
    public String getTrackingCompany() {
        return trackingCompany;
    }

    /**
     * Gets tracking num.
     *
     * @return 物流单号
     */
    public String getTrackingNum() {
        return trackingNum;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Address and tracking data appear in full in this text, so logging an order records the
        // user's delivery details.
        return "OrderDto{" +
                "orderId='" + orderId + '\'' +
                ", awardTime=" + awardTime +
                ", address='" + address + '\'' +
                ", amount=" + amount +
                ", status=" + status +
                ", goodsDetailDto=" + goodsDetailDto +
                ", trackingCompany='" + trackingCompany + '\'' +
                ", trackingNum='" + trackingNum + '\'' +
                '}';
    }
}
