/*
 * Holds the fields of a pre-order request as a plain bean, with each field carrying a protostuff
 * @Tag number that fixes its position when the object is serialized with protostuff. Callers fill
 * it through the setters and read it back through the getters. Nothing is validated, so any field
 * may be null or left at its default. toString renders every field, nulls included.
 */
package com.nearme.play.view.component.jsInterface.h5pay;

import io.protostuff.Tag;

public class PreOrderRequestDto {
    /**
     * Tags run consecutively from 6 to 28. Protostuff matches fields by tag number, not by name,
     * so changing or reusing a number breaks compatibility with data already encoded with the
     * current numbers. A new field needs a fresh number.
     */
    @Tag(6)
    private String token;
    @Tag(7)
    private String model;
    @Tag(8)
    private String deviceId;
    @Tag(9)
    private String mobile;
    @Tag(10)
    private String cpOrderId;
    /**
     * Boxed Long, unlike the primitive fields further down, so an unset price stays null and can
     * be told apart from zero. The same holds for count.
     */
    @Tag(11)
    private Long price;
    @Tag(12)
    private String productName;
    @Tag(13)
    private String productDesc;
    @Tag(14)
    private Long count;
    @Tag(15)
    private String callBackUrl;
    @Tag(16)
    private String attach;
    @Tag(17)
    private String sdkVersion;
    @Tag(18)
    private String appVersion;
    @Tag(19)
    private String appKey;
    @Tag(20)
    private String appId;
    @Tag(21)
    private String ip;
    @Tag(22)
    private String pkgName;
    /**
     * Primitive int, so it reads as 0 when setSdkType is never called.
     */
    @Tag(23)
    private int sdkType;
    /**
     * Starts at 0 explicitly; setPayType overwrites it.
     */
    @Tag(24)
    private int payType = 0;
    /**
     * Primitive long, so it reads as 0 until setTimestamp is called.
     */
    @Tag(25)
    private long timestamp;
    @Tag(26)
    private String sign;
    /**
     * Defaults to true, so a caller that wants false must call setOms(false).
     */
    @Tag(27)
    private boolean oms = true;
    @Tag(28)
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isOms() {
        return oms;
    }

    public void setOms(boolean oms) {
        this.oms = oms;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * Returns the boxed value, so unboxing it at the call site throws a NullPointerException when
     * price was never set.
     */
    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and booleans are not. A null
        // field prints as the word null through string concatenation, so an unset token shows as
        // token='null'.
        return "PreOrderRequestDto{" +
                "token='" + token + '\'' +
                ", model='" + model + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", price=" + price +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", count=" + count +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", attach='" + attach + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appId='" + appId + '\'' +
                ", ip='" + ip + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", sdkType=" + sdkType +
                ", payType=" + payType +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", oms=" + oms +
                ", currencyCode='" + currencyCode + '\'' +
                '}';
    }
}
