/*
 * Describes one voucher with fifteen protostuff-tagged fields numbered 1 to 15: identity and name,
 * type and status codes, amount limits, a count, validity times, a discount, a config id and two
 * lists of app ids. Every field is a reference type, so each starts null and its getter returns
 * null until its setter runs. Setters store, and getters hand back, the exact objects given,
 * including both lists. Every call is bracketed by TraceWeaver.i and TraceWeaver.o sharing one
 * number, and toString joins all fifteen fields into one line.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * Tag numbers fix each field's position in the protostuff encoding. A new field needs a number not
 * already used, rather than reusing an existing one. vouId is a String while configId is a Long.
 */
public class KebiVoucherInfoDto {

    /**
     * 卡券id
     */
    @Tag(value = 1)
    private String vouId;

    /**
     * 名称
     */
    @Tag(value = 2)
    private String name;

    /**
     * 卡券类型
     */
    @Tag(value = 3)
    private Integer type;

    /**
     * 最低消费
     */
    @Tag(value = 4)
    private Integer minConsumption;

    /**
     * 金额
     */
    @Tag(value = 5)
    private Integer balance;

    /**
     * 数量
     */
    @Tag(value = 6)
    private Integer count;

    /**
     * 状态
     */
    @Tag(value = 7)
    private Integer status;

    /**
     * 到期时间
     */
    @Tag(value = 8)
    private Long expireTime;

    /**
     * 描述
     */
    @Tag(value = 9)
    private String desc;

    /**
     * 生效时间
     */
    @Tag(value = 10)
    private Long effectiveTime;

    /**
     * 折扣券的折扣
     */
    @Tag(value = 11)
    private Float vouDiscount;

    /**
     * 最高抵扣
     */
    @Tag(value = 12)
    private Integer maxCounteract;

    /**
     * 配置id
     */
    @Tag(value = 13)
    private Long configId;

    /**
     * 可用app列表
     */
    @Tag(value = 14)
    private List<Long> appIds;

    /**
     * 不可用app列表
     */
    @Tag(value = 15)
    private List<Long> blackAppIds;

    /**
     * Stores the given list reference itself, not a copy, so later changes the caller makes to
     * that list show through getAppIds and toString. Null is accepted.
     */
    public void setAppIds(List<Long> appIds) {
        TraceWeaver.i(66845);
        this.appIds = appIds;
        TraceWeaver.o(66845);
    }

    public void setBalance(Integer balance) {
        TraceWeaver.i(66827);
        this.balance = balance;
        TraceWeaver.o(66827);
    }

    /**
     * The same reference-keeping rule as setAppIds applies here. The two lists are independent,
     * and nothing here checks that an id appears in only one of them.
     */
    public void setBlackAppIds(List<Long> blackAppIds) {
        TraceWeaver.i(66847);
        this.blackAppIds = blackAppIds;
        TraceWeaver.o(66847);
    }

    public void setConfigId(Long configId) {
        TraceWeaver.i(66843);
        this.configId = configId;
        TraceWeaver.o(66843);
    }

    public void setCount(Integer count) {
        TraceWeaver.i(66829);
        this.count = count;
        TraceWeaver.o(66829);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(66835);
        this.desc = desc;
        TraceWeaver.o(66835);
    }

    /**
     * effectiveTime and expireTime are plain Long values with no unit or ordering check, so an
     * expire time earlier than the effective time is stored as given.
     */
    public void setEffectiveTime(Long effectiveTime) {
        TraceWeaver.i(66837);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(66837);
    }

    public void setExpireTime(Long expireTime) {
        TraceWeaver.i(66833);
        this.expireTime = expireTime;
        TraceWeaver.o(66833);
    }

    public void setMaxCounteract(Integer maxCounteract) {
        TraceWeaver.i(66841);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(66841);
    }

    public void setMinConsumption(Integer minConsumption) {
        TraceWeaver.i(66825);
        this.minConsumption = minConsumption;
        TraceWeaver.o(66825);
    }

    public void setName(String name) {
        TraceWeaver.i(66821);
        this.name = name;
        TraceWeaver.o(66821);
    }

    public void setStatus(Integer status) {
        TraceWeaver.i(66831);
        this.status = status;
        TraceWeaver.o(66831);
    }

    public void setType(Integer type) {
        TraceWeaver.i(66823);
        this.type = type;
        TraceWeaver.o(66823);
    }

    /**
     * vouDiscount is a boxed Float stored as given, with no range enforced. Float cannot hold most
     * decimals exactly, so a value such as 0.85f prints as 0.85 but is only an approximation.
     */
    public void setVouDiscount(Float vouDiscount) {
        TraceWeaver.i(66839);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(66839);
    }

    public void setVouId(String vouId) {
        TraceWeaver.i(66819);
        this.vouId = vouId;
        TraceWeaver.o(66819);
    }

    public KebiVoucherInfoDto() {
        TraceWeaver.i(66817);
        TraceWeaver.o(66817);
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object's state. It is
     * null when never set.
     */
    public List<Long> getAppIds() {
        TraceWeaver.i(66844);
        List<Long> appIds = this.appIds;
        TraceWeaver.o(66844);
        return appIds;
    }

    public Integer getBalance() {
        TraceWeaver.i(66826);
        Integer balance = this.balance;
        TraceWeaver.o(66826);
        return balance;
    }

    public List<Long> getBlackAppIds() {
        TraceWeaver.i(66846);
        List<Long> blackAppIds = this.blackAppIds;
        TraceWeaver.o(66846);
        return blackAppIds;
    }

    public Long getConfigId() {
        TraceWeaver.i(66842);
        Long configId = this.configId;
        TraceWeaver.o(66842);
        return configId;
    }

    public Integer getCount() {
        TraceWeaver.i(66828);
        Integer count = this.count;
        TraceWeaver.o(66828);
        return count;
    }

    public String getDesc() {
        TraceWeaver.i(66834);
        String desc = this.desc;
        TraceWeaver.o(66834);
        return desc;
    }

    public Long getEffectiveTime() {
        TraceWeaver.i(66836);
        Long effectiveTime = this.effectiveTime;
        TraceWeaver.o(66836);
        return effectiveTime;
    }

    public Long getExpireTime() {
        TraceWeaver.i(66832);
        Long expireTime = this.expireTime;
        TraceWeaver.o(66832);
        return expireTime;
    }

    public Integer getMaxCounteract() {
        TraceWeaver.i(66840);
        Integer maxCounteract = this.maxCounteract;
        TraceWeaver.o(66840);
        return maxCounteract;
    }

    public Integer getMinConsumption() {
        TraceWeaver.i(66824);
        Integer minConsumption = this.minConsumption;
        TraceWeaver.o(66824);
        return minConsumption;
    }

    public String getName() {
        TraceWeaver.i(66820);
        String name = this.name;
        TraceWeaver.o(66820);
        return name;
    }

    public Integer getStatus() {
        TraceWeaver.i(66830);
        Integer status = this.status;
        TraceWeaver.o(66830);
        return status;
    }

    public Integer getType() {
        TraceWeaver.i(66822);
        Integer type = this.type;
        TraceWeaver.o(66822);
        return type;
    }

    public Float getVouDiscount() {
        TraceWeaver.i(66838);
        Float vouDiscount = this.vouDiscount;
        TraceWeaver.o(66838);
        return vouDiscount;
    }

    public String getVouId() {
        TraceWeaver.i(66818);
        String vouId = this.vouId;
        TraceWeaver.o(66818);
        return vouId;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(66848);
        // Each field goes through string concatenation, so nulls print as null and the lists print
        // through their own toString, for example appIds=[1, 2] for an ArrayList holding 1 and 2.
        // expireTime and effectiveTime are wrapped in quotes although they are Long values.
        String t = "KebiVoucherDto{vouId='" + this.vouId + "', name='" + this.name + "', type=" + this.type + ", minConsumption=" + this.minConsumption + ", balance=" + this.balance + ", count=" + this.count + ", status=" + this.status + ", expireTime='" + this.expireTime + "', desc='" + this.desc + "', effectiveTime='" + this.effectiveTime + "', vouDiscount=" + this.vouDiscount + ", maxCounteract=" + this.maxCounteract + ", configId=" + this.configId + ", appIds=" + this.appIds + ", blackAppIds=" + this.blackAppIds + '}';
        TraceWeaver.o(66848);
        return t;
    }
}
