/*
 * Holds the details of one voucher as a protostuff message. Each field carries an @Tag number that
 * fixes its place in the serialized form, so renumbering or reusing a tag breaks exchange with any
 * peer that reads the old layout. Callers fill an instance through the setters or through
 * deserialization and read it back through the getters. No accessor validates, converts or derives
 * anything, so each value comes out exactly as it was stored. Every method and the constructor
 * wrap their work between a TraceWeaver.i call and a TraceWeaver.o call that share one number, and
 * toString lists all 28 fields in tag order.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KebiVoucherInfo {
    /**
     * Tags run from 1 to 28 without gaps, in declaration order. A new field needs an unused
     * number, such as 29, and an existing tag must keep its number.
     */
    @Tag(1)
    private int id;
    @Tag(2)
    private String name;
    @Tag(3)
    private int type;
    /**
     * minConsumption, balance, count, status and maxCounteract are primitive ints. When one of
     * them is absent it reads as 0, so a reader cannot tell a value that was not sent from a real
     * zero.
     */
    @Tag(4)
    private int minConsumption;
    @Tag(5)
    private int balance;
    @Tag(6)
    private int count;
    @Tag(7)
    private int status;
    /**
     * expireTime and effectiveTime are kept as free text and are never parsed here. The Long
     * timestamps validTime and createTime are separate fields, and nothing in this class keeps the
     * text and the numbers in step.
     */
    @Tag(8)
    private String expireTime;
    @Tag(9)
    private String desc;
    @Tag(10)
    private String scope;
    @Tag(11)
    private String effectiveTime;
    /**
     * vouDiscount is a single-precision float, so a value such as 0.1 is stored only
     * approximately, and toString prints the float's own decimal form.
     */
    @Tag(12)
    private float vouDiscount;
    @Tag(13)
    private int maxCounteract;
    //货币类型
    @Tag(14)
    private String  currency;
    /**
     * configId is a Long rather than a long, so null can mean the value was never set. The same
     * holds for scopeType, leftTime, grantTime, validTime and createTime. Assigning any of them to
     * a primitive unboxes it and throws a NullPointerException when it is null.
     */
    @Tag(15)
    private Long configId;
    @Tag(16)
    private Integer scopeType;
    /**
     * containsBlacklist, newVoucher and hasUsed are read through get-prefixed getters. The last
     * three boolean fields are read through is-prefixed ones. JavaBeans introspection accepts both
     * prefixes for a primitive boolean.
     */
    @Tag(17)
    private boolean containsBlacklist;
    //新型号券
    @Tag(18)
    private boolean newVoucher;
    //新券剩余设定时间
    @Tag(19)
    private Long leftTime;
    //是否已经使用
    @Tag(20)
    private boolean hasUsed;
    //发放关联的游戏
    @Tag(21)
    private GameDto gameDto;
    //发放时间
    @Tag(22)
    private Long grantTime;
    //券id
    @Tag(23)
    private String vouId;
    //券有效期时间戳
    @Tag(24)
    private Long validTime;
    //券创建时间戳
    @Tag(25)
    private Long createTime;
    //即将过期
    @Tag(26)
    private boolean expiringSoon;
    //新到优先排序
    @Tag(27)
    private boolean sortedNewVoucher;
    //是否禁止游戏内使用
    @Tag(28)
    private boolean canNotUseByGameOffline;
    /**
     * setBalance stores the value with no range check, so a negative balance or a zero balance is
     * kept as given. The other int setters behave the same way.
     */
    public void setBalance(int balance) {
        TraceWeaver.i(66522);
        this.balance = balance;
        TraceWeaver.o(66522);
    }

    public void setCanNotUseByGameOffline(boolean canNotUseByGameOffline) {
        TraceWeaver.i(66550);
        this.canNotUseByGameOffline = canNotUseByGameOffline;
        TraceWeaver.o(66550);
    }

    /**
     * setConfigId accepts null, which clears the id so that getConfigId returns null again.
     */
    public void setConfigId(Long configId) {
        TraceWeaver.i(66512);
        this.configId = configId;
        TraceWeaver.o(66512);
    }

    public void setContainsBlacklist(boolean containsBlacklist) {
        TraceWeaver.i(66502);
        this.containsBlacklist = containsBlacklist;
        TraceWeaver.o(66502);
    }

    public void setCount(int count) {
        TraceWeaver.i(66524);
        this.count = count;
        TraceWeaver.o(66524);
    }

    public void setCreateTime(Long createTime) {
        TraceWeaver.i(66544);
        this.createTime = createTime;
        TraceWeaver.o(66544);
    }

    public void setCurrency(String currency) {
        TraceWeaver.i(66540);
        this.currency = currency;
        TraceWeaver.o(66540);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(66530);
        this.desc = desc;
        TraceWeaver.o(66530);
    }

    public void setEffectiveTime(String effectiveTime) {
        TraceWeaver.i(66534);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(66534);
    }

    public void setExpireTime(String expireTime) {
        TraceWeaver.i(66528);
        this.expireTime = expireTime;
        TraceWeaver.o(66528);
    }

    public void setExpiringSoon(boolean expiringSoon) {
        TraceWeaver.i(66546);
        this.expiringSoon = expiringSoon;
        TraceWeaver.o(66546);
    }

    /**
     * setGameDto stores the caller's GameDto reference itself, so later changes made through that
     * reference are visible through getGameDto and toString.
     */
    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(66500);
        this.gameDto = gameDto;
        TraceWeaver.o(66500);
    }

    public void setGrantTime(Long grantTime) {
        TraceWeaver.i(66498);
        this.grantTime = grantTime;
        TraceWeaver.o(66498);
    }

    public void setHasUsed(boolean hasUsed) {
        TraceWeaver.i(66504);
        this.hasUsed = hasUsed;
        TraceWeaver.o(66504);
    }

    public void setId(int id) {
        TraceWeaver.i(66514);
        this.id = id;
        TraceWeaver.o(66514);
    }

    public void setLeftTime(Long leftTime) {
        TraceWeaver.i(66508);
        this.leftTime = leftTime;
        TraceWeaver.o(66508);
    }

    public void setMaxCounteract(int maxCounteract) {
        TraceWeaver.i(66538);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(66538);
    }

    public void setMinConsumption(int minConsumption) {
        TraceWeaver.i(66520);
        this.minConsumption = minConsumption;
        TraceWeaver.o(66520);
    }

    public void setName(String name) {
        TraceWeaver.i(66516);
        this.name = name;
        TraceWeaver.o(66516);
    }

    public void setNewVoucher(boolean newVoucher) {
        TraceWeaver.i(66506);
        this.newVoucher = newVoucher;
        TraceWeaver.o(66506);
    }

    public void setScope(String scope) {
        TraceWeaver.i(66532);
        this.scope = scope;
        TraceWeaver.o(66532);
    }

    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(66510);
        this.scopeType = scopeType;
        TraceWeaver.o(66510);
    }

    public void setSortedNewVoucher(boolean sortedNewVoucher) {
        TraceWeaver.i(66548);
        this.sortedNewVoucher = sortedNewVoucher;
        TraceWeaver.o(66548);
    }

    public void setStatus(int status) {
        TraceWeaver.i(66526);
        this.status = status;
        TraceWeaver.o(66526);
    }

    public void setType(int type) {
        TraceWeaver.i(66518);
        this.type = type;
        TraceWeaver.o(66518);
    }

    public void setValidTime(Long validTime) {
        TraceWeaver.i(66542);
        this.validTime = validTime;
        TraceWeaver.o(66542);
    }

    public void setVouDiscount(float vouDiscount) {
        TraceWeaver.i(66536);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(66536);
    }

    public void setVouId(String vouId) {
        TraceWeaver.i(66496);
        this.vouId = vouId;
        TraceWeaver.o(66496);
    }

    /**
     * The constructor does nothing apart from the trace calls. Every field starts at its Java
     * default until it is set: 0, 0.0f, false or null.
     */
    public KebiVoucherInfo() {
        TraceWeaver.i(66494);
        TraceWeaver.o(66494);
    }

    public int getBalance() {
        TraceWeaver.i(66521);
        int result = balance;
        TraceWeaver.o(66521);
        return result;
    }

    /**
     * getConfigId returns the stored Long unchanged, which may be null. Callers that need a long
     * must check for null first.
     */
    public Long getConfigId() {
        TraceWeaver.i(66511);
        Long result = configId;
        TraceWeaver.o(66511);
        return result;
    }

    public boolean getContainsBlacklist() {
        TraceWeaver.i(66501);
        boolean result = containsBlacklist;
        TraceWeaver.o(66501);
        return result;
    }

    public int getCount() {
        TraceWeaver.i(66523);
        int result = count;
        TraceWeaver.o(66523);
        return result;
    }

    public Long getCreateTime() {
        TraceWeaver.i(66543);
        Long result = createTime;
        TraceWeaver.o(66543);
        return result;
    }

    public String getCurrency() {
        TraceWeaver.i(66539);
        String result = currency;
        TraceWeaver.o(66539);
        return result;
    }

    public String getDesc() {
        TraceWeaver.i(66529);
        String result = desc;
        TraceWeaver.o(66529);
        return result;
    }

    public String getEffectiveTime() {
        TraceWeaver.i(66533);
        String result = effectiveTime;
        TraceWeaver.o(66533);
        return result;
    }

    public String getExpireTime() {
        TraceWeaver.i(66527);
        String result = expireTime;
        TraceWeaver.o(66527);
        return result;
    }

    /**
     * getGameDto returns the same object this instance holds, so changes made through the result
     * also change this voucher's content.
     */
    public GameDto getGameDto() {
        TraceWeaver.i(66499);
        GameDto result = gameDto;
        TraceWeaver.o(66499);
        return result;
    }

    public Long getGrantTime() {
        TraceWeaver.i(66497);
        Long result = grantTime;
        TraceWeaver.o(66497);
        return result;
    }

    public boolean getHasUsed() {
        TraceWeaver.i(66503);
        boolean result = hasUsed;
        TraceWeaver.o(66503);
        return result;
    }

    public int getId() {
        TraceWeaver.i(66513);
        int result = id;
        TraceWeaver.o(66513);
        return result;
    }

    public Long getLeftTime() {
        TraceWeaver.i(66507);
        Long result = leftTime;
        TraceWeaver.o(66507);
        return result;
    }

    public int getMaxCounteract() {
        TraceWeaver.i(66537);
        int result = maxCounteract;
        TraceWeaver.o(66537);
        return result;
    }

    public int getMinConsumption() {
        TraceWeaver.i(66519);
        int result = minConsumption;
        TraceWeaver.o(66519);
        return result;
    }

    public String getName() {
        TraceWeaver.i(66515);
        String result = name;
        TraceWeaver.o(66515);
        return result;
    }

    public boolean getNewVoucher() {
        TraceWeaver.i(66505);
        boolean result = newVoucher;
        TraceWeaver.o(66505);
        return result;
    }

    public String getScope() {
        TraceWeaver.i(66531);
        String result = scope;
        TraceWeaver.o(66531);
        return result;
    }

    public Integer getScopeType() {
        TraceWeaver.i(66509);
        Integer result = scopeType;
        TraceWeaver.o(66509);
        return result;
    }

    public int getStatus() {
        TraceWeaver.i(66525);
        int result = status;
        TraceWeaver.o(66525);
        return result;
    }

    public int getType() {
        TraceWeaver.i(66517);
        int result = type;
        TraceWeaver.o(66517);
        return result;
    }

    public Long getValidTime() {
        TraceWeaver.i(66541);
        Long result = validTime;
        TraceWeaver.o(66541);
        return result;
    }

    public float getVouDiscount() {
        TraceWeaver.i(66535);
        float result = vouDiscount;
        TraceWeaver.o(66535);
        return result;
    }

    public String getVouId() {
        TraceWeaver.i(66495);
        String result = vouId;
        TraceWeaver.o(66495);
        return result;
    }

    /**
     * isCanNotUseByGameOffline, isExpiringSoon and isSortedNewVoucher use the is prefix. For any
     * of them, bean tools see a property named after the field.
     */
    public boolean isCanNotUseByGameOffline() {
        TraceWeaver.i(66549);
        boolean result = canNotUseByGameOffline;
        TraceWeaver.o(66549);
        return result;
    }

    public boolean isExpiringSoon() {
        TraceWeaver.i(66545);
        boolean result = expiringSoon;
        TraceWeaver.o(66545);
        return result;
    }

    public boolean isSortedNewVoucher() {
        TraceWeaver.i(66547);
        boolean result = sortedNewVoucher;
        TraceWeaver.o(66547);
        return result;
    }

    @Override
    public String toString() {
        // toString wraps most String fields in single quotes, but vouId and gameDto appear bare.
        // Any null is printed as the word null, and gameDto is rendered by its own toString.
        TraceWeaver.i(66551);
        String result = "KebiVoucherInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\'' +
                ", desc='" + desc + '\'' +
                ", scope='" + scope + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", currency='" + currency + '\'' +
                ", configId=" + configId +
                ", scopeType=" + scopeType +
                ", containsBlacklist=" + containsBlacklist +
                ", newVoucher=" + newVoucher +
                ", leftTime=" + leftTime +
                ", hasUsed=" + hasUsed +
                ", gameDto=" + gameDto +
                ", grantTime=" + grantTime +
                ", vouId=" + vouId +
                ", validTime=" + validTime +
                ", createTime=" + createTime +
                ", expiringSoon=" + expiringSoon +
                ", sortedNewVoucher=" + sortedNewVoucher +
                ", canNotUseByGameOffline=" + canNotUseByGameOffline +
                '}';
        TraceWeaver.o(66551);
        return result;
    }
}
