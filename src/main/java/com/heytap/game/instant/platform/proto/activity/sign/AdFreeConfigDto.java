/*
 * Describes one ad-free configuration as a protostuff message. It holds ids, a voucher name and
 * type, rule and effect settings, start, end and creation times, scope values, a status and a
 * total count. It only stores and returns values, and each method is bracketed by TraceWeaver.i
 * and TraceWeaver.o with a per-method id. Field numbers come from @Tag and skip 10, 11 and 14.
 * toString prints the fields roughly in tag order, with scopeType moved ahead of createTime.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdFreeConfigDto {
    /**
     * The tags in use are 1 to 9, 12, 13 and 15 to 18. A new field needs a tag that is not already
     * taken in this class.
     */
    @Tag(1)
    private Long configId;

    /**
     * containsBlacklist is a primitive boolean, so it defaults to false and has no unset state.
     * Its getter uses the is prefix, isContainsBlacklist, rather than get.
     */
    @Tag(12)
    private boolean containsBlacklist;

    /**
     * The time fields are kept as Long with no unit conversion here, and createTime, startTime,
     * endTime and effectTime can each be null.
     */
    @Tag(13)
    private Long createTime;

    /**
     * No value here is derived from another: effectDays, effectTime and effectType are each set
     * and read on their own.
     */
    @Tag(7)
    private Integer effectDays;

    @Tag(5)
    private Long effectTime;

    @Tag(6)
    private Integer effectType;

    @Tag(9)
    private Long endTime;

    @Tag(4)
    private Integer ruleType;

    /**
     * scope is a free string kept beside the scopeType code, and this class does not parse it.
     */
    @Tag(16)
    private String scope;

    @Tag(17)
    private Integer scopeType;

    @Tag(8)
    private Long startTime;

    @Tag(15)
    private Integer status;

    /**
     * totalTimes is a boxed Long here, unlike the int of the same name in IeActivitySignDto, so it
     * can be null.
     */
    @Tag(18)
    private Long totalTimes;

    @Tag(2)
    private String vouName;

    @Tag(3)
    private Integer vouType;

    public void setConfigId(Long configId) {
        TraceWeaver.i(64417);
        this.configId = configId;
        TraceWeaver.o(64417);
    }

    public void setContainsBlacklist(boolean containsBlacklist) {
        TraceWeaver.i(64492);
        this.containsBlacklist = containsBlacklist;
        TraceWeaver.o(64492);
    }

    public void setCreateTime(Long createTime) {
        TraceWeaver.i(64476);
        this.createTime = createTime;
        TraceWeaver.o(64476);
    }

    public void setEffectDays(Integer effectDays) {
        TraceWeaver.i(64459);
        this.effectDays = effectDays;
        TraceWeaver.o(64459);
    }

    public void setEffectTime(Long effectTime) {
        TraceWeaver.i(64445);
        this.effectTime = effectTime;
        TraceWeaver.o(64445);
    }

    public void setEffectType(Integer effectType) {
        TraceWeaver.i(64452);
        this.effectType = effectType;
        TraceWeaver.o(64452);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(64471);
        this.endTime = endTime;
        TraceWeaver.o(64471);
    }

    public void setRuleType(Integer ruleType) {
        TraceWeaver.i(64436);
        this.ruleType = ruleType;
        TraceWeaver.o(64436);
    }

    public void setScope(String scope) {
        TraceWeaver.i(64485);
        this.scope = scope;
        TraceWeaver.o(64485);
    }

    public void setScopeType(Integer scopeType) {
        TraceWeaver.i(64495);
        this.scopeType = scopeType;
        TraceWeaver.o(64495);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(64465);
        this.startTime = startTime;
        TraceWeaver.o(64465);
    }

    public void setStatus(Integer status) {
        TraceWeaver.i(64480);
        this.status = status;
        TraceWeaver.o(64480);
    }

    public void setTotalTimes(Long totalTimes) {
        TraceWeaver.i(64490);
        this.totalTimes = totalTimes;
        TraceWeaver.o(64490);
    }

    public void setVouName(String vouName) {
        TraceWeaver.i(64425);
        this.vouName = vouName;
        TraceWeaver.o(64425);
    }

    public void setVouType(Integer vouType) {
        TraceWeaver.i(64430);
        this.vouType = vouType;
        TraceWeaver.o(64430);
    }

    /**
     * No defaults are assigned, so the boxed fields start null and containsBlacklist starts false.
     */
    public AdFreeConfigDto() {
        TraceWeaver.i(64411);
        TraceWeaver.o(64411);
    }

    public Long getConfigId() {
        TraceWeaver.i(64414);
        Long configId = this.configId;
        TraceWeaver.o(64414);
        return configId;
    }

    public Long getCreateTime() {
        TraceWeaver.i(64474);
        Long createTime = this.createTime;
        TraceWeaver.o(64474);
        return createTime;
    }

    public Integer getEffectDays() {
        TraceWeaver.i(64456);
        Integer effectDays = this.effectDays;
        TraceWeaver.o(64456);
        return effectDays;
    }

    public Long getEffectTime() {
        TraceWeaver.i(64441);
        Long effectTime = this.effectTime;
        TraceWeaver.o(64441);
        return effectTime;
    }

    public Integer getEffectType() {
        TraceWeaver.i(64449);
        Integer effectType = this.effectType;
        TraceWeaver.o(64449);
        return effectType;
    }

    public Long getEndTime() {
        TraceWeaver.i(64468);
        Long endTime = this.endTime;
        TraceWeaver.o(64468);
        return endTime;
    }

    public Integer getRuleType() {
        TraceWeaver.i(64433);
        Integer ruleType = this.ruleType;
        TraceWeaver.o(64433);
        return ruleType;
    }

    public String getScope() {
        TraceWeaver.i(64482);
        String scope = this.scope;
        TraceWeaver.o(64482);
        return scope;
    }

    public Integer getScopeType() {
        TraceWeaver.i(64493);
        Integer scopeType = this.scopeType;
        TraceWeaver.o(64493);
        return scopeType;
    }

    public Long getStartTime() {
        TraceWeaver.i(64462);
        Long startTime = this.startTime;
        TraceWeaver.o(64462);
        return startTime;
    }

    public Integer getStatus() {
        TraceWeaver.i(64479);
        Integer status = this.status;
        TraceWeaver.o(64479);
        return status;
    }

    public Long getTotalTimes() {
        TraceWeaver.i(64488);
        Long totalTimes = this.totalTimes;
        TraceWeaver.o(64488);
        return totalTimes;
    }

    public String getVouName() {
        TraceWeaver.i(64422);
        String vouName = this.vouName;
        TraceWeaver.o(64422);
        return vouName;
    }

    public Integer getVouType() {
        TraceWeaver.i(64428);
        Integer vouType = this.vouType;
        TraceWeaver.o(64428);
        return vouType;
    }

    public boolean isContainsBlacklist() {
        TraceWeaver.i(64491);
        boolean containsBlacklist = this.containsBlacklist;
        TraceWeaver.o(64491);
        return containsBlacklist;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(64496);
        // effectTime is wrapped in single quotes even though it is a Long, so it prints as '5' or
        // 'null'. vouName and scope are quoted as well, and every other field prints bare.
        String result = "AdFreeConfigDto{configId=" + this.configId + ", vouName='" + this.vouName + "', vouType=" + this.vouType + ", ruleType=" + this.ruleType + ", effectTime='" + this.effectTime + "', effectType=" + this.effectType + ", effectDays=" + this.effectDays + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", containsBlacklist=" + this.containsBlacklist + ", scopeType=" + this.scopeType + ", createTime=" + this.createTime + ", status=" + this.status + ", scope='" + this.scope + "', totalTimes=" + this.totalTimes + '}';
        TraceWeaver.o(64496);
        return result;
    }
}
