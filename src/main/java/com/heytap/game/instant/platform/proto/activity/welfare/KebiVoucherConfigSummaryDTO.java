/*
 * Summarizes one voucher configuration as a protostuff message of fourteen fields under tags 1
 * through 14, from id and vouName through remainingExpireTime. Every field is a String or a boxed
 * type, so any value left unset stays null instead of becoming 0 or false. Readers must null-check
 * before unboxing, because unboxing a null throws NullPointerException. The class only stores
 * values: effectType, effectDays, effectiveTime, expireTime and remainingExpireTime sit side by
 * side with no code relating them. Each setter, getter, the constructor and toString wrap their
 * body in a TraceWeaver.i and TraceWeaver.o pair carrying the same id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KebiVoucherConfigSummaryDTO {
     
    /**
     * Tags run from 1 to 14 without gaps. Protostuff identifies fields by these numbers, so each
     * field's tag has to stay fixed for both writer and reader.
     */
    @Tag(1)
    private Long id;
     
    @Tag(2)
    private String vouName;
     
    @Tag(3)
    private Integer vouType;
    
    /**
     * effectType and effectDays are Integer while the three time fields are Long; no setter checks
     * the unit or range of any of them.
     */
    @Tag(4)
    private Integer effectType;
    //生效天数
    @Tag(5)
    private Integer effectDays;
    //生效时间
    @Tag(6)
    private Long effectiveTime;
    //失效时间
    @Tag(7)
    private Long expireTime;
 
    /**
     * amountFixed, maxAmount and minConsume are Integer rather than int, so an unset value (null)
     * stays distinct from an explicit 0.
     */
    @Tag(8)
    private Integer amountFixed;
 
    @Tag(9)
    private Integer maxAmount;
 
    @Tag(10)
    private Integer minConsume;
 
    /**
     * A boxed Float, unlike the primitive float vouDiscount in KeBiConfigDto. Moving this value
     * into that field unboxes it, which throws NullPointerException when it is null.
     */
    @Tag(11)
    private Float vouDiscount;
 
    @Tag(12)
    private Integer scopeType;
     
    @Tag(13)
    private String scope;
     
    /**
     * remainingExpireTime is stored exactly as given. Nothing here recomputes it from expireTime,
     * so the two can disagree if only one of them is set.
     */
    @Tag(14)
    private Long remainingExpireTime;

    public void setAmountFixed(Integer amountFixed) {
        TraceWeaver.i(42035);
        this.amountFixed = amountFixed;
        TraceWeaver.o(42035);
    }

    public void setEffectDays(Integer effectDays) {
        TraceWeaver.i(42012);
        this.effectDays = effectDays;
        TraceWeaver.o(42012);
    }

    public void setEffectType(Integer effectType) {
        TraceWeaver.i(42007);
        this.effectType = effectType;
        TraceWeaver.o(42007);
    }

    public void setEffectiveTime(Long effectiveTime) {
        TraceWeaver.i(42023);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(42023);
    }

    public void setExpireTime(Long expireTime) {
        TraceWeaver.i(42029);
        this.expireTime = expireTime;
        TraceWeaver.o(42029);
    }

    public void setId(Long id) {
        TraceWeaver.i(41983);
        this.id = id;
        TraceWeaver.o(41983);
    }

    public void setMaxAmount(Integer maxAmount) {
        TraceWeaver.i(42044);
        this.maxAmount = maxAmount;
        TraceWeaver.o(42044);
    }

    public void setMinConsume(Integer minConsume) {
        TraceWeaver.i(42058);
        this.minConsume = minConsume;
        TraceWeaver.o(42058);
    }

    public void setRemainingExpireTime(Long remainingExpireTime) {
        TraceWeaver.i(42092);
        this.remainingExpireTime = remainingExpireTime;
        TraceWeaver.o(42092);
    }

    public void setScope(String scope) {
        TraceWeaver.i(42081);
        this.scope = scope;
        TraceWeaver.o(42081);
    }

    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(42073);
        this.scopeType = scopeType;
        TraceWeaver.o(42073);
    }

    public void setVouDiscount(Float vouDiscount) {
        TraceWeaver.i(42063);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(42063);
    }

    public void setVouName(String vouName) {
        TraceWeaver.i(41993);
        this.vouName = vouName;
        TraceWeaver.o(41993);
    }

    public void setVouType(Integer vouType) {
        TraceWeaver.i(42001);
        this.vouType = vouType;
        TraceWeaver.o(42001);
    }

    /**
     * Does nothing beyond the TraceWeaver pair, so every field of a new instance is null.
     */
    public KebiVoucherConfigSummaryDTO() {
        TraceWeaver.i(41970);
        TraceWeaver.o(41970);
    }

    public Integer getAmountFixed() {
        TraceWeaver.i(42032);
        Integer amountFixed = this.amountFixed;
        TraceWeaver.o(42032);
        return amountFixed;
    }

    public Integer getEffectDays() {
        TraceWeaver.i(42008);
        Integer effectDays = this.effectDays;
        TraceWeaver.o(42008);
        return effectDays;
    }

    public Integer getEffectType() {
        TraceWeaver.i(42004);
        Integer effectType = this.effectType;
        TraceWeaver.o(42004);
        return effectType;
    }

    public Long getEffectiveTime() {
        TraceWeaver.i(42016);
        Long effectiveTime = this.effectiveTime;
        TraceWeaver.o(42016);
        return effectiveTime;
    }

    public Long getExpireTime() {
        TraceWeaver.i(42027);
        Long expireTime = this.expireTime;
        TraceWeaver.o(42027);
        return expireTime;
    }

    public Long getId() {
        TraceWeaver.i(41978);
        Long id = this.id;
        TraceWeaver.o(41978);
        return id;
    }

    public Integer getMaxAmount() {
        TraceWeaver.i(42037);
        Integer maxAmount = this.maxAmount;
        TraceWeaver.o(42037);
        return maxAmount;
    }

    public Integer getMinConsume() {
        TraceWeaver.i(42051);
        Integer minConsume = this.minConsume;
        TraceWeaver.o(42051);
        return minConsume;
    }

    public Long getRemainingExpireTime() {
        TraceWeaver.i(42085);
        Long remainingExpireTime = this.remainingExpireTime;
        TraceWeaver.o(42085);
        return remainingExpireTime;
    }

    public String getScope() {
        TraceWeaver.i(42078);
        String scope = this.scope;
        TraceWeaver.o(42078);
        return scope;
    }

    public Integer getScopeType() {
        TraceWeaver.i(42068);
        Integer scopeType = this.scopeType;
        TraceWeaver.o(42068);
        return scopeType;
    }

    public Float getVouDiscount() {
        TraceWeaver.i(42060);
        Float vouDiscount = this.vouDiscount;
        TraceWeaver.o(42060);
        return vouDiscount;
    }

    public String getVouName() {
        TraceWeaver.i(41987);
        String vouName = this.vouName;
        TraceWeaver.o(41987);
        return vouName;
    }

    public Integer getVouType() {
        TraceWeaver.i(41995);
        Integer vouType = this.vouType;
        TraceWeaver.o(41995);
        return vouType;
    }

    public String toString() {
        TraceWeaver.i(42094);
        // Only vouName and scope are quoted. Every other field prints its value or null, and
        // vouDiscount prints in Float form, for example 0.85.
        String result = "KebiVoucherConfigSummaryDTO{id=" + this.id + ", vouName='" + this.vouName + "', vouType=" + this.vouType + ", effectType=" + this.effectType + ", effectDays=" + this.effectDays + ", effectiveTime=" + this.effectiveTime + ", expireTime=" + this.expireTime + ", amountFixed=" + this.amountFixed + ", maxAmount=" + this.maxAmount + ", minConsume=" + this.minConsume + ", vouDiscount=" + this.vouDiscount + ", scopeType=" + this.scopeType + ", scope='" + this.scope + "', remainingExpireTime=" + this.remainingExpireTime + "}";
        TraceWeaver.o(42094);
        return result;
    }
}
