/*
 * Describes a configured voucher through nineteen protostuff-tagged fields covering amounts,
 * counts, status codes, time values, scope and a received flag. Each field has a setter and a
 * getter that only assign or read it between TraceWeaver.i and TraceWeaver.o calls sharing a
 * per-method id. toString builds a one-line summary. Fields are declared alphabetically, while
 * their tags range from 2 to 21, so tag numbers rather than declaration order name each field.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KebiConfigVoucherInfo {
    /**
     * Primitive int fields such as this one default to 0, so a decoded message that lacks the
     * field reads the same as one that sent 0. The boxed Integer and Long fields return null in
     * that case instead.
     */
    @Tag(5)
    private int balance;
    /**
     * No field here uses tag 1 or 17, and 21 is the highest tag, so a new field needs a number
     * that none of these declarations already takes.
     */
    @Tag(21)
    private int buttonShowStatus;
    /**
     * configId is a Long rather than a long, so a missing value comes back as null from
     * getConfigId.
     */
    @Tag(15)
    private Long configId;
    @Tag(6)
    private int count;
    @Tag(14)
    private String currency;
    @Tag(9)
    private String desc;
    /**
     * effectiveTime and expireTime are boxed Longs, so either can be null, and toString then
     * prints it inside quotes as 'null'.
     */
    @Tag(11)
    private Long effectiveTime;
    @Tag(8)
    private Long expireTime;
    @Tag(19)
    private Integer grantNum;
    /**
     * The property is exposed as setReceived and isReceived, while the field keeps the is prefix.
     */
    @Tag(20)
    private boolean isReceived;
    @Tag(13)
    private int maxCounteract;
    @Tag(18)
    private Integer maxStorage;
    @Tag(4)
    private int minConsumption;
    @Tag(2)
    private String name;
    @Tag(10)
    private String scope;
    @Tag(16)
    private Integer scopeType;
    @Tag(7)
    private int status;
    @Tag(3)
    private int type;
    /**
     * Because this is a float, a value such as 0.1 is stored inexactly, although toString prints
     * 0.1f back as 0.1.
     */
    @Tag(12)
    private float vouDiscount;

    /**
     * Setters check no range, so negative or zero amounts are stored exactly as passed.
     */
    public void setBalance(int balance) {
        TraceWeaver.i(67750);
        this.balance = balance;
        TraceWeaver.o(67750);
    }

    public void setButtonShowStatus(int buttonShowStatus) {
        TraceWeaver.i(67775);
        this.buttonShowStatus = buttonShowStatus;
        TraceWeaver.o(67775);
    }

    public void setConfigId(Long configId) {
        TraceWeaver.i(67740);
        this.configId = configId;
        TraceWeaver.o(67740);
    }

    public void setCount(int count) {
        TraceWeaver.i(67752);
        this.count = count;
        TraceWeaver.o(67752);
    }

    public void setCurrency(String currency) {
        TraceWeaver.i(67764);
        this.currency = currency;
        TraceWeaver.o(67764);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(67756);
        this.desc = desc;
        TraceWeaver.o(67756);
    }

    public void setEffectiveTime(Long effectiveTime) {
        TraceWeaver.i(67773);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(67773);
    }

    public void setExpireTime(Long expireTime) {
        TraceWeaver.i(67771);
        this.expireTime = expireTime;
        TraceWeaver.o(67771);
    }

    /**
     * The boxed setters such as this one accept null, which later prints as grantNum=null.
     */
    public void setGrantNum(Integer grantNum) {
        TraceWeaver.i(67767);
        this.grantNum = grantNum;
        TraceWeaver.o(67767);
    }

    public void setMaxCounteract(int maxCounteract) {
        TraceWeaver.i(67762);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(67762);
    }

    public void setMaxStorage(Integer maxStorage) {
        TraceWeaver.i(67746);
        this.maxStorage = maxStorage;
        TraceWeaver.o(67746);
    }

    public void setMinConsumption(int minConsumption) {
        TraceWeaver.i(67748);
        this.minConsumption = minConsumption;
        TraceWeaver.o(67748);
    }

    public void setName(String name) {
        TraceWeaver.i(67742);
        this.name = name;
        TraceWeaver.o(67742);
    }

    /**
     * this.isReceived is required here because the parameter has the same name and shadows the
     * field.
     */
    public void setReceived(boolean isReceived) {
        TraceWeaver.i(67769);
        this.isReceived = isReceived;
        TraceWeaver.o(67769);
    }

    public void setScope(String scope) {
        TraceWeaver.i(67758);
        this.scope = scope;
        TraceWeaver.o(67758);
    }

    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(67738);
        this.scopeType = scopeType;
        TraceWeaver.o(67738);
    }

    public void setStatus(int status) {
        TraceWeaver.i(67754);
        this.status = status;
        TraceWeaver.o(67754);
    }

    public void setType(int type) {
        TraceWeaver.i(67744);
        this.type = type;
        TraceWeaver.o(67744);
    }

    public void setVouDiscount(float vouDiscount) {
        TraceWeaver.i(67760);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(67760);
    }

    public KebiConfigVoucherInfo() {
        TraceWeaver.i(67736);
        TraceWeaver.o(67736);
    }

    public int getBalance() {
        TraceWeaver.i(67749);
        // As in every getter here, the value is held in a local so that TraceWeaver.o runs before
        // the method returns.
        int balance = this.balance;
        TraceWeaver.o(67749);
        return balance;
    }

    public int getButtonShowStatus() {
        TraceWeaver.i(67774);
        int buttonShowStatus = this.buttonShowStatus;
        TraceWeaver.o(67774);
        return buttonShowStatus;
    }

    public Long getConfigId() {
        TraceWeaver.i(67739);
        Long configId = this.configId;
        TraceWeaver.o(67739);
        return configId;
    }

    public int getCount() {
        TraceWeaver.i(67751);
        int count = this.count;
        TraceWeaver.o(67751);
        return count;
    }

    public String getCurrency() {
        TraceWeaver.i(67763);
        String currency = this.currency;
        TraceWeaver.o(67763);
        return currency;
    }

    public String getDesc() {
        TraceWeaver.i(67755);
        String desc = this.desc;
        TraceWeaver.o(67755);
        return desc;
    }

    public Long getEffectiveTime() {
        TraceWeaver.i(67772);
        Long effectiveTime = this.effectiveTime;
        TraceWeaver.o(67772);
        return effectiveTime;
    }

    public Long getExpireTime() {
        TraceWeaver.i(67770);
        Long expireTime = this.expireTime;
        TraceWeaver.o(67770);
        return expireTime;
    }

    public Integer getGrantNum() {
        TraceWeaver.i(67766);
        Integer grantNum = this.grantNum;
        TraceWeaver.o(67766);
        return grantNum;
    }

    public int getMaxCounteract() {
        TraceWeaver.i(67761);
        int maxCounteract = this.maxCounteract;
        TraceWeaver.o(67761);
        return maxCounteract;
    }

    public Integer getMaxStorage() {
        TraceWeaver.i(67745);
        Integer maxStorage = this.maxStorage;
        TraceWeaver.o(67745);
        return maxStorage;
    }

    public int getMinConsumption() {
        TraceWeaver.i(67747);
        int minConsumption = this.minConsumption;
        TraceWeaver.o(67747);
        return minConsumption;
    }

    public String getName() {
        TraceWeaver.i(67741);
        String name = this.name;
        TraceWeaver.o(67741);
        return name;
    }

    public String getScope() {
        TraceWeaver.i(67757);
        String scope = this.scope;
        TraceWeaver.o(67757);
        return scope;
    }

    public Integer getScopeType() {
        TraceWeaver.i(67737);
        Integer scopeType = this.scopeType;
        TraceWeaver.o(67737);
        return scopeType;
    }

    public int getStatus() {
        TraceWeaver.i(67753);
        int status = this.status;
        TraceWeaver.o(67753);
        return status;
    }

    public int getType() {
        TraceWeaver.i(67743);
        int type = this.type;
        TraceWeaver.o(67743);
        return type;
    }

    public float getVouDiscount() {
        TraceWeaver.i(67759);
        float vouDiscount = this.vouDiscount;
        TraceWeaver.o(67759);
        return vouDiscount;
    }

    /**
     * Returns false on an instance where setReceived was never called.
     */
    public boolean isReceived() {
        TraceWeaver.i(67768);
        boolean isReceived = this.isReceived;
        TraceWeaver.o(67768);
        return isReceived;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67765);
        // Fields appear in ascending tag order, from name at tag 2 up to grantNum at tag 19.
        // Strings and the two time values are quoted and numbers are not, so a fresh instance
        // starts KebiConfigVoucherInfo{name='null', type=0, minConsumption=0, and shows
        // vouDiscount=0.0 and configId=null.
        String result = "KebiConfigVoucherInfo{name='" + this.name + "', type=" + this.type + ", minConsumption=" + this.minConsumption + ", balance=" + this.balance + ", count=" + this.count + ", status=" + this.status + ", expireTime='" + this.expireTime + "', desc='" + this.desc + "', scope='" + this.scope + "', effectiveTime='" + this.effectiveTime + "', vouDiscount=" + this.vouDiscount + ", maxCounteract=" + this.maxCounteract + ", currency='" + this.currency + "', configId=" + this.configId + ", scopeType=" + this.scopeType + ", maxStorage=" + this.maxStorage + ", grantNum=" + this.grantNum + "}";
        TraceWeaver.o(67765);
        return result;
    }
}
