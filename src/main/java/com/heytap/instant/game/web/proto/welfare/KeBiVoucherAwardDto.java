/*
 * Describes one voucher award as a protostuff message of 22 tagged fields, covering amounts,
 * limits, timing, usage flags and a nested GameDto. Each field is reached only through its own
 * setter and getter, and each of these methods places its one assignment or read between
 * TraceWeaver.i and TraceWeaver.o calls that share a number. The class holds no logic tying fields
 * together: leftTime, expireTime and effectiveTime are stored independently, and nothing checks
 * balance against minConsumption or maxCounteract. toString walks the fields in tag order to build
 * a readable dump.
 */
package com.heytap.instant.game.web.proto.welfare;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 可币券奖励封装类
 */
public class KeBiVoucherAwardDto {
    /**
     * 券内ID
     */
    @Tag(1)
    private String voucherId;
    /**
     * 券包ID
     */
    @Tag(2)
    private Long configId;
    /**
     * 名称
     */
    @Tag(3)
    private String voucherName;
    /**
     * 状态
     */
    @Tag(4)
    private Integer voucherState;

    /**
     * 用券类型
     */
    @Tag(5)
    private int type;

    /**
     * 使用门槛(单位:分)
     */
    @Tag(6)
    private int minConsumption;

    /**
     * 券优惠额度(单位:分)
     */
    @Tag(7)
    private int balance;

    /**
     * 券数量
     */
    @Tag(8)
    private int count;

    /**
     * 券过期时间
     */
    @Tag(9)
    private Long expireTime;

    /**
     * 券描述
     */
    @Tag(10)
    private String desc;

    /**
     * 限制范围
     */
    @Tag(11)
    private String scope;

    /**
     * 限制范围类型
     */
    @Tag(12)
    private Integer scopeType;

    /**
     * 券生效时间
     */
    @Tag(13)
    private String effectiveTime;

    /**
     * 券折扣
     */
    @Tag(14)
    private float vouDiscount;

    /**
     * 最大抵扣额度
     */
    @Tag(15)
    private int maxCounteract;

    /**
     * 币种
     */
    @Tag(16)
    private String currency;

    /**
     * 标识券内是否包含黑名单商品
     */
    @Tag(17)
    private boolean containsBlacklist;

    /**
     * 标识当前奖励是否为新增券
     */
    @Tag(18)
    private boolean newVoucher;

    /**
     * 剩余时间(时间单位:毫秒)
     */
    @Tag(19)
    private Long leftTime;

    /**
     * 是否使用
     */
    @Tag(20)
    private boolean hasUsed;

    /**
     * 游戏信息
     */
    @Tag(21)
    private GameDto gameDto;

    /**
     * 发放时间(时间毫秒)
     */
    @Tag(22)
    private Long grantTime;

    /**
     * balance and minConsumption are whole fen per their field notes, so a balance of 500 with a
     * minConsumption of 3000 reads as 5.00 off an order of at least 30.00. The setter does no
     * range check, and a negative value is stored.
     */
    public void setBalance(int balance) {
        TraceWeaver.i(68170);
        this.balance = balance;
        TraceWeaver.o(68170);
    }

    public void setConfigId(Long configId) {
        TraceWeaver.i(68158);
        this.configId = configId;
        TraceWeaver.o(68158);
    }

    public void setContainsBlacklist(boolean containsBlacklist) {
        TraceWeaver.i(68188);
        this.containsBlacklist = containsBlacklist;
        TraceWeaver.o(68188);
    }

    /**
     * count is a primitive int, so an award whose count was never set reports 0 rather than null.
     * The same holds for type, minConsumption, balance, maxCounteract, vouDiscount and the three
     * boolean flags, which default to 0, 0.0 or false.
     */
    public void setCount(int count) {
        TraceWeaver.i(68172);
        this.count = count;
        TraceWeaver.o(68172);
    }

    public void setCurrency(String currency) {
        TraceWeaver.i(68156);
        this.currency = currency;
        TraceWeaver.o(68156);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(68176);
        this.desc = desc;
        TraceWeaver.o(68176);
    }

    public void setEffectiveTime(String effectiveTime) {
        TraceWeaver.i(68180);
        this.effectiveTime = effectiveTime;
        TraceWeaver.o(68180);
    }

    /**
     * expireTime is a Long while effectiveTime is a String. Neither is parsed or compared here, so
     * the two may use different formats, and nothing ensures expiry comes after the start.
     */
    public void setExpireTime(Long expireTime) {
        TraceWeaver.i(68174);
        this.expireTime = expireTime;
        TraceWeaver.o(68174);
    }

    /**
     * Only the reference is kept, so later changes made to the passed GameDto show through
     * getGameDto and through this award's toString.
     */
    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(68196);
        this.gameDto = gameDto;
        TraceWeaver.o(68196);
    }

    /**
     * grantTime is a point in time in milliseconds, while leftTime is a duration. Neither is
     * checked against expireTime or against each other.
     */
    public void setGrantTime(Long grantTime) {
        TraceWeaver.i(68198);
        this.grantTime = grantTime;
        TraceWeaver.o(68198);
    }

    public void setHasUsed(boolean hasUsed) {
        TraceWeaver.i(68194);
        this.hasUsed = hasUsed;
        TraceWeaver.o(68194);
    }

    /**
     * leftTime is a stored count of milliseconds, not derived from expireTime. A value of 3600000
     * set now still reads 3600000 an hour later unless the setter is called again.
     */
    public void setLeftTime(Long leftTime) {
        TraceWeaver.i(68192);
        this.leftTime = leftTime;
        TraceWeaver.o(68192);
    }

    /**
     * maxCounteract and vouDiscount are held side by side with no cap applied here; this class
     * only stores both values and never combines them.
     */
    public void setMaxCounteract(int maxCounteract) {
        TraceWeaver.i(68184);
        this.maxCounteract = maxCounteract;
        TraceWeaver.o(68184);
    }

    public void setMinConsumption(int minConsumption) {
        TraceWeaver.i(68168);
        this.minConsumption = minConsumption;
        TraceWeaver.o(68168);
    }

    public void setNewVoucher(boolean newVoucher) {
        TraceWeaver.i(68190);
        this.newVoucher = newVoucher;
        TraceWeaver.o(68190);
    }

    public void setScope(String scope) {
        TraceWeaver.i(68178);
        this.scope = scope;
        TraceWeaver.o(68178);
    }

    /**
     * scopeType is boxed while type is primitive, so a missing scopeType reads back as null but a
     * missing type reads back as 0.
     */
    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(68186);
        this.scopeType = scopeType;
        TraceWeaver.o(68186);
    }

    public void setType(int type) {
        TraceWeaver.i(68166);
        this.type = type;
        TraceWeaver.o(68166);
    }

    /**
     * vouDiscount is a float, so fractional values keep only float precision; 0.85f prints as 0.85
     * in toString.
     */
    public void setVouDiscount(float vouDiscount) {
        TraceWeaver.i(68182);
        this.vouDiscount = vouDiscount;
        TraceWeaver.o(68182);
    }

    public void setVoucherId(String voucherId) {
        TraceWeaver.i(68160);
        this.voucherId = voucherId;
        TraceWeaver.o(68160);
    }

    public void setVoucherName(String voucherName) {
        TraceWeaver.i(68162);
        this.voucherName = voucherName;
        TraceWeaver.o(68162);
    }

    public void setVoucherState(Integer voucherState) {
        TraceWeaver.i(68164);
        this.voucherState = voucherState;
        TraceWeaver.o(68164);
    }

    /**
     * The constructor sets nothing, so each object field starts null and each primitive starts at
     * its zero value until a setter or deserialization fills it.
     */
    public KeBiVoucherAwardDto() {
        TraceWeaver.i(68154);
        TraceWeaver.o(68154);
    }

    public int getBalance() {
        TraceWeaver.i(68169);
        int result = this.balance;
        TraceWeaver.o(68169);
        return result;
    }

    public Long getConfigId() {
        TraceWeaver.i(68157);
        Long result = this.configId;
        TraceWeaver.o(68157);
        return result;
    }

    public int getCount() {
        TraceWeaver.i(68171);
        int result = this.count;
        TraceWeaver.o(68171);
        return result;
    }

    public String getCurrency() {
        TraceWeaver.i(68155);
        String result = this.currency;
        TraceWeaver.o(68155);
        return result;
    }

    public String getDesc() {
        TraceWeaver.i(68175);
        String result = this.desc;
        TraceWeaver.o(68175);
        return result;
    }

    public String getEffectiveTime() {
        TraceWeaver.i(68179);
        String result = this.effectiveTime;
        TraceWeaver.o(68179);
        return result;
    }

    public Long getExpireTime() {
        TraceWeaver.i(68173);
        Long result = this.expireTime;
        TraceWeaver.o(68173);
        return result;
    }

    public GameDto getGameDto() {
        TraceWeaver.i(68195);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(68195);
        return gameDto;
    }

    public Long getGrantTime() {
        TraceWeaver.i(68197);
        Long result = this.grantTime;
        TraceWeaver.o(68197);
        return result;
    }

    public Long getLeftTime() {
        TraceWeaver.i(68191);
        Long result = this.leftTime;
        TraceWeaver.o(68191);
        return result;
    }

    public int getMaxCounteract() {
        TraceWeaver.i(68183);
        int result = this.maxCounteract;
        TraceWeaver.o(68183);
        return result;
    }

    public int getMinConsumption() {
        TraceWeaver.i(68167);
        int result = this.minConsumption;
        TraceWeaver.o(68167);
        return result;
    }

    public String getScope() {
        TraceWeaver.i(68177);
        String result = this.scope;
        TraceWeaver.o(68177);
        return result;
    }

    public Integer getScopeType() {
        TraceWeaver.i(68185);
        Integer result = this.scopeType;
        TraceWeaver.o(68185);
        return result;
    }

    public int getType() {
        TraceWeaver.i(68165);
        int result = this.type;
        TraceWeaver.o(68165);
        return result;
    }

    public float getVouDiscount() {
        TraceWeaver.i(68181);
        float result = this.vouDiscount;
        TraceWeaver.o(68181);
        return result;
    }

    public String getVoucherId() {
        TraceWeaver.i(68159);
        String result = this.voucherId;
        TraceWeaver.o(68159);
        return result;
    }

    public String getVoucherName() {
        TraceWeaver.i(68161);
        String result = this.voucherName;
        TraceWeaver.o(68161);
        return result;
    }

    public Integer getVoucherState() {
        TraceWeaver.i(68163);
        Integer result = this.voucherState;
        TraceWeaver.o(68163);
        return result;
    }

    /**
     * The boolean getters use the is prefix, so bean-style tools read these properties as
     * containsBlacklist, hasUsed and newVoucher.
     */
    public boolean isContainsBlacklist() {
        TraceWeaver.i(68187);
        boolean result = this.containsBlacklist;
        TraceWeaver.o(68187);
        return result;
    }

    public boolean isHasUsed() {
        TraceWeaver.i(68193);
        boolean result = this.hasUsed;
        TraceWeaver.o(68193);
        return result;
    }

    public boolean isNewVoucher() {
        TraceWeaver.i(68189);
        boolean result = this.newVoucher;
        TraceWeaver.o(68189);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(68199);
        // Fields are appended in tag order 1 to 22. The nested gameDto goes through
        // StringBuilder.append(Object), so it contributes its own toString, or the text null when
        // unset.
        StringBuilder sb = new StringBuilder();
        sb.append("KeBiVoucherAwardDto{, voucherId='");
        sb.append(this.voucherId);
        sb.append("', configId=");
        sb.append(this.configId);
        sb.append(", voucherName='");
        sb.append(this.voucherName);
        sb.append("', voucherState=");
        sb.append(this.voucherState);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", minConsumption=");
        sb.append(this.minConsumption);
        sb.append(", balance=");
        sb.append(this.balance);
        sb.append(", count=");
        sb.append(this.count);
        // expireTime, desc, scope and effectiveTime are wrapped in single quotes. A null value
        // prints as 'null', which looks the same as a String holding the text null.
        sb.append(", expireTime='");
        sb.append(this.expireTime);
        sb.append("', desc='");
        sb.append(this.desc);
        sb.append("', scope='");
        sb.append(this.scope);
        sb.append("', scopeType=");
        sb.append(this.scopeType);
        sb.append(", effectiveTime='");
        sb.append(this.effectiveTime);
        sb.append("', vouDiscount=");
        sb.append(this.vouDiscount);
        sb.append(", maxCounteract=");
        sb.append(this.maxCounteract);
        sb.append(", currency='");
        sb.append(this.currency);
        sb.append("', containsBlacklist=");
        sb.append(this.containsBlacklist);
        sb.append(", newVoucher=");
        sb.append(this.newVoucher);
        sb.append(", leftTime=");
        sb.append(this.leftTime);
        sb.append(", hasUsed=");
        sb.append(this.hasUsed);
        sb.append(", gameDto=");
        sb.append(this.gameDto);
        sb.append(", grantTime=");
        sb.append(this.grantTime);
        sb.append('}');
        // The string is rebuilt on every call and nothing is cached, so it always reflects the
        // current field values.
        String result = sb.toString();
        TraceWeaver.o(68199);
        return result;
    }
}
