package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 描述：修改兑换记录地址接口请求参数类
 * </p>
 */

public class UpdateAddressReq implements Serializable {

    /**
     * token
     */
    @Tag(value = 1)
    private String token;
    /**
     * 订单id
     */
    @Tag(value = 2)
    private Long orderId;
    /**
     * 用户名
     */
    @Tag(value = 3)
    private String userName;
    /**
     * 电话号码
     */
    @Tag(value = 4)
    private String telephone;
    /**
     * 地址
     */
    @Tag(value = 5)
    private String address;
    /**
     * 中奖时间
     */
    @Tag(value = 6)
    private Date awardTime;
    /**
     * 地址id
     */
    @Tag(value = 7)
    private Integer addressId;

    /**
     * Sets address.
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        // This free-text address is sent alongside addressId, and nothing here requires the two to
        // refer to the same address.
        this.address = address;
    }

    /**
     * Sets address id.
     *
     * @param addressId 地址id
     */
    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    /**
     * Sets award time.
     *
     * @param awardTime 中奖时间
     */
    public void setAwardTime(Date awardTime) {
        // The award time is held by reference as a mutable Date, so the caller should not reuse
        // that instance after setting it.
        this.awardTime = awardTime;
    }

    /**
     * Sets order id.
     *
     * @param orderId 订单id
     */
    public void setOrderId(Long orderId) {
        // orderId is a Long here while OrderDto carries orderId as a String, so the value must be
        // converted when moving between the two.
        this.orderId = orderId;
    }

    /**
     * Sets telephone.
     *
     * @param telephone 电话号码
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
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
     * Sets user name.
     *
     * @param userName 用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Instantiates a new Update address req.
     */
    public UpdateAddressReq() {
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
     * Gets address id.
     *
     * @return 地址id
     */
    public Integer getAddressId() {
        return addressId;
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
     * Gets order id.
     *
     * @return 订单id
     */
    public Long getOrderId() {
        return orderId;
    }

    /**
     * Gets telephone.
     *
     * @return 电话号码
     */
    public String getTelephone() {
        return telephone;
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
     * Gets user name.
     *
     * @return 用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The token, name, phone number and address are all printed, so logging this request
        // records personal data.
        return "UpdateAddressReq{" +
                "token='" + token + '\'' +
                ", orderId=" + orderId +
                ", userName='" + userName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", address='" + address + '\'' +
                ", awardTime=" + awardTime +
                ", addressId=" + addressId +
                '}';
    }
}
