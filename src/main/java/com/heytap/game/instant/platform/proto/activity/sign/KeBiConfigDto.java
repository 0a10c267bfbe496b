/*
 * Carries one voucher configuration as a protostuff message: configId, voucherName, type,
 * minConsumption, count, expireTime, scope, scopeType, effectiveTime, vouDiscount, maxCounteract
 * and containsBlacklist. PrizeDto holds one of these in its keBiConfigDto field, so it is
 * serialized nested inside a prize. Instances start empty from the no-argument constructor and are
 * filled only through setters. Each accessor brackets its read or write with a TraceWeaver.i and
 * TraceWeaver.o pair sharing one id.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KeBiConfigDto {
    
    /**
     * Tag numbers here start at 2 and are not contiguous. Protostuff keys fields by these numbers,
     * so renumbering a field or reusing a number changes what a peer using the current numbers
     * decodes.
     */
    @Tag(2)
    private Long configId;
    
    @Tag(3)
    private String voucherName;
    
    /**
     * type, minConsumption, count and maxCounteract are primitive ints, so an unset value reads as
     * 0 and cannot be told apart from an explicit 0. The boxed Long and Integer fields instead
     * stay null.
     */
    @Tag(5)
    private int type;
    
    @Tag(6)
    private int minConsumption;
    
    @Tag(8)
    private int count;
    
    @Tag(9)
    private Long expireTime;
    
    @Tag(11)
    private String scope;
    
    @Tag(12)
    private Integer scopeType;
    
    @Tag(13)
    private Long effectiveTime;
    
    /**
     * vouDiscount is a primitive float that defaults to 0.0f. Decimal values carry float rounding;
     * for example, 0.1f is held as about 0.100000001.
     */
    @Tag(14)
    private float vouDiscount;
    
    @Tag(15)
    private int maxCounteract;
    
    /**
     * A primitive boolean, so it is false unless setContainsBlacklist(true) is called. Its getter
     * uses the is prefix rather than get.
     */
    @Tag(17)
    private boolean containsBlacklist;

    public void setConfigId(Long configId) {
        TraceWeaver.i(65774);
        this.configId = configId;
        TraceWeaver.o(65774);
    }

    public void setContainsBlacklist(boolean containsBlacklist) {
        TraceWeaver.i(65796);
        this.containsBlacklist = containsBlacklist;
        TraceWeaver.o(65796);
    }

    public void setCount(int count) {
        TraceWeaver.i(65782);
        this.count = count;
        TraceWeaver.o(65782);
    }

    public void setEffectiveTime(Long effectiveTime) {
        TraceWeaver.i(65790);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(65790);
    }

    public void setExpireTime(Long expireTime) {
        TraceWeaver.i(65784);
        this.expireTime = expireTime;
        TraceWeaver.o(65784);
    }

    public void setMaxCounteract(int maxCounteract) {
        TraceWeaver.i(65794);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(65794);
    }

    public void setMinConsumption(int minConsumption) {
        TraceWeaver.i(65780);
        this.minConsumption = minConsumption;
        TraceWeaver.o(65780);
    }

    public void setScope(String scope) {
        TraceWeaver.i(65786);
        this.scope = scope;
        TraceWeaver.o(65786);
    }

    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(65788);
        this.scopeType = scopeType;
        TraceWeaver.o(65788);
    }

    public void setType(int type) {
        TraceWeaver.i(65778);
        this.type = type;
        TraceWeaver.o(65778);
    }

    public void setVouDiscount(float vouDiscount) {
        TraceWeaver.i(65792);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(65792);
    }

    public void setVoucherName(String voucherName) {
        TraceWeaver.i(65776);
        this.voucherName = voucherName;
        TraceWeaver.o(65776);
    }

    public KeBiConfigDto() {
        TraceWeaver.i(65772);
        TraceWeaver.o(65772);
    }

    public Long getConfigId() {
        TraceWeaver.i(65773);
        Long configId = this.configId;
        TraceWeaver.o(65773);
        return configId;
    }

    public int getCount() {
        TraceWeaver.i(65781);
        int count = this.count;
        TraceWeaver.o(65781);
        return count;
    }

    public Long getEffectiveTime() {
        TraceWeaver.i(65789);
        Long effectiveTime = this.effectiveTime;
        TraceWeaver.o(65789);
        return effectiveTime;
    }

    public Long getExpireTime() {
        TraceWeaver.i(65783);
        Long expireTime = this.expireTime;
        TraceWeaver.o(65783);
        return expireTime;
    }

    public int getMaxCounteract() {
        TraceWeaver.i(65793);
        int maxCounteract = this.maxCounteract;
        TraceWeaver.o(65793);
        return maxCounteract;
    }

    public int getMinConsumption() {
        TraceWeaver.i(65779);
        int minConsumption = this.minConsumption;
        TraceWeaver.o(65779);
        return minConsumption;
    }

    public String getScope() {
        TraceWeaver.i(65785);
        String scope = this.scope;
        TraceWeaver.o(65785);
        return scope;
    }

    public Integer getScopeType() {
        TraceWeaver.i(65787);
        Integer scopeType = this.scopeType;
        TraceWeaver.o(65787);
        return scopeType;
    }

    public int getType() {
        TraceWeaver.i(65777);
        int type = this.type;
        TraceWeaver.o(65777);
        return type;
    }

    public float getVouDiscount() {
        TraceWeaver.i(65791);
        float vouDiscount = this.vouDiscount;
        TraceWeaver.o(65791);
        return vouDiscount;
    }

    public String getVoucherName() {
        TraceWeaver.i(65775);
        String voucherName = this.voucherName;
        TraceWeaver.o(65775);
        return voucherName;
    }

    public boolean isContainsBlacklist() {
        TraceWeaver.i(65795);
        boolean containsBlacklist = this.containsBlacklist;
        TraceWeaver.o(65795);
        return containsBlacklist;
    }

    public String toString() {
        TraceWeaver.i(65797);
        String result = "KeBiConfigDto{configId=" + this.configId + ", voucherName='" + this.voucherName + "', type=" + this.type + ", minConsumption=" + this.minConsumption + ", count=" + this.count + ", expireTime=" + this.expireTime + ", scope='" + this.scope + "', scopeType=" + this.scopeType + ", effectiveTime=" + this.effectiveTime + ", vouDiscount=" + this.vouDiscount + ", maxCounteract=" + this.maxCounteract + ", containsBlacklist=" + this.containsBlacklist + "}";
        TraceWeaver.o(65797);
        return result;
    }
}
