/*
 * Carries the fields of a pre-order request for H5 payment, each mapped by a protostuff @Tag
 * number for serialization. Beyond plain setters and getters it has only a no-argument constructor
 * that leaves fields at their initializers and a toString that prints every field. Each accessor
 * brackets its body with TraceWeaver i and o calls that share one id. It reads the field into a
 * local first, so the o call runs before the return.
 */
package com.oplus.play.feature.web.internal.jsinterface.h5pay;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 预下单业务层，DTO层
 */
public class PreOrderRequestDto {

    /**
     * 用户 token
     */
    @Tag(6)
    private String token;

    /**
     * 用户手机型号
     */
    @Tag(7)
    private String model;

    @Tag(8)
    private String deviceId;

    /**
     * 用户手机号码
     */
    @Tag(9)
    private String mobile;

    /**
     * cp 系统的订单 id
     */
    @Tag(10)
    private String cpOrderId;

    /**
     * 商品价格
     */
    @Tag(11)
    private Long price;

    /**
     * 商品名称
     */
    @Tag(12)
    private String productName;

    /**
     * 商品描述
     */
    @Tag(13)
    private String productDesc;

    /**
     * 商品数量
     */
    @Tag(14)
    private Long count;

    /**
     * 回调地址
     */
    @Tag(15)
    private String callBackUrl;

    /**
     * CP 透传参数
     */
    @Tag(16)
    private String attach;

    /**
     * 接入 SDK 的版本
     */
    @Tag(17)
    private String sdkVersion;

    /**
     * appVersion, appKey, appId, ip and pkgName are plain strings with no default, so they stay
     * null until set.
     */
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
     * sdkType has no initializer and so starts at 0, the same starting value that payType gets
     * from its explicit 0.
     */
    @Tag(23)
    private int sdkType;

    /**
     * 支付类型
     */
    @Tag(24)
    private int payType = 0;

    /**
     * timestamp is a primitive long, so an unset value is 0 rather than null, unlike the boxed
     * price and count.
     */
    @Tag(25)
    private long timestamp;

    /**
     * 签名
     */
    @Tag(26)
    private String sign;

    /**
     * oms is the only field that starts true; a caller must call setOms(false) to send false.
     */
    @Tag(27)
    private boolean oms = true;

    /**
     * 支付币种
     */
    @Tag(28)
    private String currencyCode;


    /**
     * Setters store the argument as given, with no validation, trimming or null check.
     */
    public void setToken(String token) {
        TraceWeaver.i(86163);
        this.token = token;
        TraceWeaver.o(86163);
    }


    public void setModel(String model) {
        TraceWeaver.i(86168);
        this.model = model;
        TraceWeaver.o(86168);
    }


    public void setDeviceId(String deviceId) {
        TraceWeaver.i(86170);
        this.deviceId = deviceId;
        TraceWeaver.o(86170);
    }


    public void setMobile(String mobile) {
        TraceWeaver.i(86174);
        this.mobile = mobile;
        TraceWeaver.o(86174);
    }


    public void setCpOrderId(String cpOrderId) {
        TraceWeaver.i(86179);
        this.cpOrderId = cpOrderId;
        TraceWeaver.o(86179);
    }


    /**
     * price is a boxed Long, so null is accepted and stored.
     */
    public void setPrice(Long price) {
        TraceWeaver.i(86185);
        this.price = price;
        TraceWeaver.o(86185);
    }


    public void setProductName(String productName) {
        TraceWeaver.i(86189);
        this.productName = productName;
        TraceWeaver.o(86189);
    }


    public void setProductDesc(String productDesc) {
        TraceWeaver.i(86193);
        this.productDesc = productDesc;
        TraceWeaver.o(86193);
    }


    /**
     * count, like price, may be stored as null.
     */
    public void setCount(Long count) {
        TraceWeaver.i(86196);
        this.count = count;
        TraceWeaver.o(86196);
    }


    public void setCallBackUrl(String callBackUrl) {
        TraceWeaver.i(86200);
        this.callBackUrl = callBackUrl;
        TraceWeaver.o(86200);
    }


    public void setAttach(String attach) {
        TraceWeaver.i(86202);
        this.attach = attach;
        TraceWeaver.o(86202);
    }


    public void setSdkVersion(String sdkVersion) {
        TraceWeaver.i(86208);
        this.sdkVersion = sdkVersion;
        TraceWeaver.o(86208);
    }


    public void setAppVersion(String appVersion) {
        TraceWeaver.i(86213);
        this.appVersion = appVersion;
        TraceWeaver.o(86213);
    }


    public void setAppKey(String appKey) {
        TraceWeaver.i(86219);
        this.appKey = appKey;
        TraceWeaver.o(86219);
    }


    public void setAppId(String appId) {
        TraceWeaver.i(86224);
        this.appId = appId;
        TraceWeaver.o(86224);
    }


    public void setIp(String ip) {
        TraceWeaver.i(86228);
        this.ip = ip;
        TraceWeaver.o(86228);
    }


    public void setPkgName(String pkgName) {
        TraceWeaver.i(86231);
        this.pkgName = pkgName;
        TraceWeaver.o(86231);
    }


    public void setSdkType(int sdkType) {
        TraceWeaver.i(86239);
        this.sdkType = sdkType;
        TraceWeaver.o(86239);
    }


    /**
     * Replaces the default of 0 set at the field.
     */
    public void setPayType(int payType) {
        TraceWeaver.i(86243);
        this.payType = payType;
        TraceWeaver.o(86243);
    }


    /**
     * No unit or range is enforced here; any long is stored.
     */
    public void setTimestamp(long timestamp) {
        TraceWeaver.i(86248);
        this.timestamp = timestamp;
        TraceWeaver.o(86248);
    }


    /**
     * Stored as given; nothing in this class computes or checks the signature.
     */
    public void setSign(String sign) {
        TraceWeaver.i(86251);
        this.sign = sign;
        TraceWeaver.o(86251);
    }


    /**
     * Replaces the default of true set at the field.
     */
    public void setOms(boolean oms) {
        TraceWeaver.i(86260);
        this.oms = oms;
        TraceWeaver.o(86260);
    }


    public void setCurrencyCode(String currencyCode) {
        TraceWeaver.i(86268);
        this.currencyCode = currencyCode;
        TraceWeaver.o(86268);
    }


    /**
     * Does nothing beyond tracing, so payType begins at 0, oms at true and every other field at
     * its Java default.
     */
    public PreOrderRequestDto() {
        TraceWeaver.i(86153);
        TraceWeaver.o(86153);
    }


    /**
     * Getters return the stored value as is; none of them substitutes a default for null.
     */
    public String getToken() {
        TraceWeaver.i(86158);
        String str = token;
        TraceWeaver.o(86158);
        return str;
    }


    public String getModel() {
        TraceWeaver.i(86166);
        String str = model;
        TraceWeaver.o(86166);
        return str;
    }


    public String getDeviceId() {
        TraceWeaver.i(86169);
        String str = deviceId;
        TraceWeaver.o(86169);
        return str;
    }


    public String getMobile() {
        TraceWeaver.i(86173);
        String str = mobile;
        TraceWeaver.o(86173);
        return str;
    }


    public String getCpOrderId() {
        TraceWeaver.i(86177);
        String str = cpOrderId;
        TraceWeaver.o(86177);
        return str;
    }


    /**
     * Returns the boxed value, which may be null; unboxing it to long without a check would throw
     * NullPointerException.
     */
    public Long getPrice() {
        TraceWeaver.i(86182);
        Long l = price;
        TraceWeaver.o(86182);
        return l;
    }


    public String getProductName() {
        TraceWeaver.i(86187);
        String str = productName;
        TraceWeaver.o(86187);
        return str;
    }


    public String getProductDesc() {
        TraceWeaver.i(86191);
        String str = productDesc;
        TraceWeaver.o(86191);
        return str;
    }


    /**
     * As with getPrice, the result may be null.
     */
    public Long getCount() {
        TraceWeaver.i(86195);
        Long l = count;
        TraceWeaver.o(86195);
        return l;
    }


    public String getCallBackUrl() {
        TraceWeaver.i(86199);
        String str = callBackUrl;
        TraceWeaver.o(86199);
        return str;
    }


    public String getAttach() {
        TraceWeaver.i(86201);
        String str = attach;
        TraceWeaver.o(86201);
        return str;
    }


    public String getSdkVersion() {
        TraceWeaver.i(86205);
        String str = sdkVersion;
        TraceWeaver.o(86205);
        return str;
    }


    public String getAppVersion() {
        TraceWeaver.i(86210);
        String str = appVersion;
        TraceWeaver.o(86210);
        return str;
    }


    public String getAppKey() {
        TraceWeaver.i(86217);
        String str = appKey;
        TraceWeaver.o(86217);
        return str;
    }


    public String getAppId() {
        TraceWeaver.i(86221);
        String str = appId;
        TraceWeaver.o(86221);
        return str;
    }


    public String getIp() {
        TraceWeaver.i(86225);
        String str = ip;
        TraceWeaver.o(86225);
        return str;
    }


    public String getPkgName() {
        TraceWeaver.i(86229);
        String str = pkgName;
        TraceWeaver.o(86229);
        return str;
    }


    /**
     * Returns 0 when setSdkType was never called.
     */
    public int getSdkType() {
        TraceWeaver.i(86235);
        int i = sdkType;
        TraceWeaver.o(86235);
        return i;
    }


    public int getPayType() {
        TraceWeaver.i(86240);
        int i = payType;
        TraceWeaver.o(86240);
        return i;
    }


    /**
     * Returns 0 when setTimestamp was never called.
     */
    public long getTimestamp() {
        TraceWeaver.i(86246);
        long j = timestamp;
        TraceWeaver.o(86246);
        return j;
    }


    public String getSign() {
        TraceWeaver.i(86249);
        String str = sign;
        TraceWeaver.o(86249);
        return str;
    }


    /**
     * The boolean getter is named isOms rather than getOms, in JavaBean style for boolean fields.
     */
    public boolean isOms() {
        TraceWeaver.i(86255);
        boolean z = oms;
        TraceWeaver.o(86255);
        return z;
    }


    /**
     * May return null, because currencyCode has no default.
     */
    public String getCurrencyCode() {
        TraceWeaver.i(86266);
        String str = currencyCode;
        TraceWeaver.o(86266);
        return str;
    }


    /**
     * Builds the text with a StringBuilder in declaration order and writes every field in full,
     * including token and sign. String fields are wrapped in single quotes, numeric and boolean
     * fields are not, and a null field prints as null. For example, with only token "t" set, the
     * text starts PreOrderRequestDto{token='t', model='null', and later shows price=null and
     * oms=true.
     */
    @Override
    public String toString() {
        TraceWeaver.i(86273);
        StringBuilder sb = new StringBuilder();
        sb.append("PreOrderRequestDto{");
        sb.append("token='");
        sb.append(token);
        sb.append('\'');
        sb.append(", model='");
        sb.append(model);
        sb.append('\'');
        sb.append(", deviceId='");
        sb.append(deviceId);
        sb.append('\'');
        sb.append(", mobile='");
        sb.append(mobile);
        sb.append('\'');
        sb.append(", cpOrderId='");
        sb.append(cpOrderId);
        sb.append('\'');
        // price and count are appended without quotes, and a null Long prints as null.
        sb.append(", price=");
        sb.append(price);
        sb.append(", productName='");
        sb.append(productName);
        sb.append('\'');
        sb.append(", productDesc='");
        sb.append(productDesc);
        sb.append('\'');
        sb.append(", count=");
        sb.append(count);
        sb.append(", callBackUrl='");
        sb.append(callBackUrl);
        sb.append('\'');
        sb.append(", attach='");
        sb.append(attach);
        sb.append('\'');
        sb.append(", sdkVersion='");
        sb.append(sdkVersion);
        sb.append('\'');
        sb.append(", appVersion='");
        sb.append(appVersion);
        sb.append('\'');
        sb.append(", appKey='");
        sb.append(appKey);
        sb.append('\'');
        sb.append(", appId='");
        sb.append(appId);
        sb.append('\'');
        sb.append(", ip='");
        sb.append(ip);
        sb.append('\'');
        sb.append(", pkgName='");
        sb.append(pkgName);
        sb.append('\'');
        sb.append(", sdkType=");
        sb.append(sdkType);
        sb.append(", payType=");
        sb.append(payType);
        sb.append(", timestamp=");
        sb.append(timestamp);
        sb.append(", sign='");
        sb.append(sign);
        sb.append('\'');
        sb.append(", oms=");
        sb.append(oms);
        sb.append(", currencyCode='");
        sb.append(currencyCode);
        sb.append('\'');
        sb.append('}');
        // The o call comes after the string is built and before the return, which keeps the trace
        // pair balanced as in the accessors.
        String sb2 = sb.toString();
        TraceWeaver.o(86273);
        return sb2;
    }
}
