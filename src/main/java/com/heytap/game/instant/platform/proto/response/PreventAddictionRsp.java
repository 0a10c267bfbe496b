/*
 * Holds one configuration record as a plain data object with seventeen fields, each carrying a
 * protostuff @Tag from 1 to 17 so it can be serialized and read back by tag number. Every setter
 * stores its argument unchanged and every getter returns the stored field, with no checks,
 * defaults or conversions. Every field is a reference type, so any of them can be null until set.
 * Each method body, the constructor included, is bracketed by TraceWeaver.i and TraceWeaver.o
 * calls that carry the same number, and toString renders all seventeen fields for logging.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "PreventAddictionRsp", description = "\u9632\u6c89\u8ff7\u914d\u7f6e\u7c7b")
public class PreventAddictionRsp {

    /**
     * Tag numbers are each field's identity in serialized form, so renumbering or reusing one
     * makes data written under the old numbering decode into the wrong field; a new field should
     * take an unused number, 18 or higher here.
     */
    @Tag(value = 1)
    @ApiModelProperty(value = "id")
    private Integer id;

    @Tag(value = 2)
    @ApiModelProperty(value = "\u540d\u79f0")
    private String configName;

    /**
     * Integer wrappers rather than int let an unset code stay null, which keeps it distinct from a
     * code of 0; nothing in this class checks a value against the codes listed in the annotation
     * text.
     */
    @Tag(value = 3)
    @ApiModelProperty(value = "\u751f\u6548\u8303\u56f4\ufffd?1-\u5168\u90e8\u6e38\u620f\ufffd?2-\u7279\u5b9a\u6e38\u620f")
    private Integer takeEffectType;
    @Tag(value = 4)
    @ApiModelProperty(value = "\u4ed8\u8d39\u9650\u5236\ufffd?0-\u5173\uff1b1-\ufffd?\ufffd?")
    private Integer payRuleStatus;
    @Tag(value = 5)
    @ApiModelProperty(value = "\u65f6\u957f\u9650\u5236\ufffd?0-\u5173\uff1b1-\ufffd?\ufffd?")
    private Integer timeRuleStatus;
    @Tag(value = 6)
    @ApiModelProperty(value = "\u65f6\u957f\u7d2f\u8ba1\u6a21\u5f0f\ufffd?0-\u5173\uff1b1-\ufffd?\ufffd?")
    private Integer timeControlType;
    @Tag(value = 7)
    @ApiModelProperty(value = "\u652f\u4ed8\u7d2f\u8ba1\u6a21\u5f0f\ufffd?0-\u5173\uff1b1-\ufffd?\ufffd?")
    private Integer payControlType;
    @Tag(value = 8)
    @ApiModelProperty(value = "\u5f53\u524d\u72b6\ufffd?\ufffd\uff1a1-\u7f16\u8f91\u4e2d\uff1b2-\u5ba1\u6838\u4e2d\uff1b3-\u5ba1\u6838\u4e0d\ufffd?\ufffd\u8fc7\ufffd?4-\u4e0a\u7ebf\ufffd?5-\u4e0b\u7ebf")
    private Integer configStatus;
    /**
     * Kept as a String with no parsing, so whatever format the producer writes passes through
     * unchanged and is echoed inside quotes by toString.
     */
    @Tag(value = 9)
    @ApiModelProperty(value = "\u7d2f\u8ba1\u65f6\u957f\u6e05\u7a7a\u65f6\u95f4")
    private String cleanTime;
    @Tag(value = 10)
    @ApiModelProperty(value = "\u63d0\u9192\u65f6\u95f4,\u5355\u4f4d\u5206\u949f")
    private Integer remindTime;
    /**
     * Nested objects and the lists below are held by reference and serialized as nested messages
     * under tags 11 to 14 and 17; protostuff writes nothing for a field left null.
     */
    @Tag(value = 11)
    @ApiModelProperty(value = "\u5b9e\u540d\u8ba4\u8bc1\u89c4\u5219")
    private RealnameRuleRsp realnameRuleRsp;
    /**
     * Both rule lists are stored exactly as given; the class enforces no ordering, no uniqueness
     * and no non-empty rule on their elements.
     */
    @Tag(value = 12)
    @ApiModelProperty(value = "\u65f6\u957f\u89c4\u5219")
    private List<TimeRuleRsp> timeRuleRsps;
    @Tag(value = 13)
    @ApiModelProperty(value = "\u652f\u4ed8\u89c4\u5219")
    private List<PayRuleRsp> payRuleRsps;
    @Tag(value = 14)
    @ApiModelProperty(value = "\u662f\u5426\u8282\u5047\ufffd?")
    private HolidayInfoRsp holidayInfoRsp;
    @Tag(value = 15)
    @ApiModelProperty(value = "\u9690\u79c1\u58f0\u660e\u94fe\u63a5\u5730\u5740")
    private String privacyStatementAddr;
    @Tag(16)
    private Long serverTime;
    @Tag(17)
    private List<PreventAddictionTipsRsp> preventAddictionTipsRsps;

    /**
     * Every setter assigns its argument without validation or copying, so passing null clears the
     * field.
     */
    public void setCleanTime(String cleanTime) {
        TraceWeaver.i(62340);
        this.cleanTime = cleanTime;
        TraceWeaver.o(62340);
    }

    public void setConfigName(String configName) {
        TraceWeaver.i(62311);
        this.configName = configName;
        TraceWeaver.o(62311);
    }

    public void setConfigStatus(Integer configStatus) {
        TraceWeaver.i(62337);
        this.configStatus = configStatus;
        TraceWeaver.o(62337);
    }

    public void setHolidayInfoRsp(HolidayInfoRsp holidayInfoRsp) {
        TraceWeaver.i(62361);
        this.holidayInfoRsp = holidayInfoRsp;
        TraceWeaver.o(62361);
    }

    public void setId(Integer id) {
        TraceWeaver.i(62308);
        this.id = id;
        TraceWeaver.o(62308);
    }

    public void setPayControlType(Integer payControlType) {
        TraceWeaver.i(62331);
        this.payControlType = payControlType;
        TraceWeaver.o(62331);
    }

    /**
     * The caller's list object itself is stored, so later adds or removes on that list show up in
     * this object and in anything serialized from it.
     */
    public void setPayRuleRsps(List<PayRuleRsp> payRuleRsps) {
        TraceWeaver.i(62356);
        this.payRuleRsps = payRuleRsps;
        TraceWeaver.o(62356);
    }

    public void setPayRuleStatus(Integer payRuleStatus) {
        TraceWeaver.i(62318);
        this.payRuleStatus = payRuleStatus;
        TraceWeaver.o(62318);
    }

    public void setPreventAddictionTipsRsps(List<PreventAddictionTipsRsp> preventAddictionTipsRsps) {
        TraceWeaver.i(62374);
        this.preventAddictionTipsRsps = preventAddictionTipsRsps;
        TraceWeaver.o(62374);
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        TraceWeaver.i(62365);
        this.privacyStatementAddr = privacyStatementAddr;
        TraceWeaver.o(62365);
    }

    public void setRealnameRuleRsp(RealnameRuleRsp realnameRuleRsp) {
        TraceWeaver.i(62347);
        this.realnameRuleRsp = realnameRuleRsp;
        TraceWeaver.o(62347);
    }

    public void setRemindTime(Integer remindTime) {
        TraceWeaver.i(62343);
        this.remindTime = remindTime;
        TraceWeaver.o(62343);
    }

    public void setServerTime(Long serverTime) {
        TraceWeaver.i(62369);
        this.serverTime = serverTime;
        TraceWeaver.o(62369);
    }

    public void setTakeEffectType(Integer takeEffectType) {
        TraceWeaver.i(62314);
        this.takeEffectType = takeEffectType;
        TraceWeaver.o(62314);
    }

    public void setTimeControlType(Integer timeControlType) {
        TraceWeaver.i(62327);
        this.timeControlType = timeControlType;
        TraceWeaver.o(62327);
    }

    public void setTimeRuleRsps(List<TimeRuleRsp> timeRuleRsps) {
        TraceWeaver.i(62351);
        this.timeRuleRsps = timeRuleRsps;
        TraceWeaver.o(62351);
    }

    public void setTimeRuleStatus(Integer timeRuleStatus) {
        TraceWeaver.i(62322);
        this.timeRuleStatus = timeRuleStatus;
        TraceWeaver.o(62322);
    }

    /**
     * The no-argument constructor sets nothing, so a fresh instance has every field null until the
     * setters fill it.
     */
    public PreventAddictionRsp() {
        TraceWeaver.i(62302);
        TraceWeaver.o(62302);
    }

    /**
     * Each getter reads the field into a local before the closing TraceWeaver.o call, so the read
     * happens between the paired calls and the value is returned after them.
     */
    public String getCleanTime() {
        TraceWeaver.i(62339);
        String cleanTime = this.cleanTime;
        TraceWeaver.o(62339);
        return cleanTime;
    }

    public String getConfigName() {
        TraceWeaver.i(62310);
        String configName = this.configName;
        TraceWeaver.o(62310);
        return configName;
    }

    public Integer getConfigStatus() {
        TraceWeaver.i(62335);
        Integer configStatus = this.configStatus;
        TraceWeaver.o(62335);
        return configStatus;
    }

    public HolidayInfoRsp getHolidayInfoRsp() {
        TraceWeaver.i(62358);
        HolidayInfoRsp holidayInfoRsp = this.holidayInfoRsp;
        TraceWeaver.o(62358);
        return holidayInfoRsp;
    }

    /**
     * Getters return wrappers, so a caller that unboxes an unset id or code to int gets a
     * NullPointerException.
     */
    public Integer getId() {
        TraceWeaver.i(62306);
        Integer id = this.id;
        TraceWeaver.o(62306);
        return id;
    }

    public Integer getPayControlType() {
        TraceWeaver.i(62330);
        Integer payControlType = this.payControlType;
        TraceWeaver.o(62330);
        return payControlType;
    }

    public List<PayRuleRsp> getPayRuleRsps() {
        TraceWeaver.i(62354);
        List<PayRuleRsp> payRuleRsps = this.payRuleRsps;
        TraceWeaver.o(62354);
        return payRuleRsps;
    }

    public Integer getPayRuleStatus() {
        TraceWeaver.i(62316);
        Integer payRuleStatus = this.payRuleStatus;
        TraceWeaver.o(62316);
        return payRuleStatus;
    }

    public List<PreventAddictionTipsRsp> getPreventAddictionTipsRsps() {
        TraceWeaver.i(62371);
        List<PreventAddictionTipsRsp> preventAddictionTipsRsps = this.preventAddictionTipsRsps;
        TraceWeaver.o(62371);
        return preventAddictionTipsRsps;
    }

    public String getPrivacyStatementAddr() {
        TraceWeaver.i(62364);
        String privacyStatementAddr = this.privacyStatementAddr;
        TraceWeaver.o(62364);
        return privacyStatementAddr;
    }

    public RealnameRuleRsp getRealnameRuleRsp() {
        TraceWeaver.i(62345);
        RealnameRuleRsp realnameRuleRsp = this.realnameRuleRsp;
        TraceWeaver.o(62345);
        return realnameRuleRsp;
    }

    public Integer getRemindTime() {
        TraceWeaver.i(62342);
        Integer remindTime = this.remindTime;
        TraceWeaver.o(62342);
        return remindTime;
    }

    /**
     * The serverTime value is returned as a Long that is null when never set; unboxing it to long
     * then throws a NullPointerException.
     */
    public Long getServerTime() {
        TraceWeaver.i(62367);
        Long serverTime = this.serverTime;
        TraceWeaver.o(62367);
        return serverTime;
    }

    public Integer getTakeEffectType() {
        TraceWeaver.i(62312);
        Integer takeEffectType = this.takeEffectType;
        TraceWeaver.o(62312);
        return takeEffectType;
    }

    public Integer getTimeControlType() {
        TraceWeaver.i(62324);
        Integer timeControlType = this.timeControlType;
        TraceWeaver.o(62324);
        return timeControlType;
    }

    public List<TimeRuleRsp> getTimeRuleRsps() {
        TraceWeaver.i(62350);
        List<TimeRuleRsp> timeRuleRsps = this.timeRuleRsps;
        TraceWeaver.o(62350);
        return timeRuleRsps;
    }

    public Integer getTimeRuleStatus() {
        TraceWeaver.i(62319);
        Integer timeRuleStatus = this.timeRuleStatus;
        TraceWeaver.o(62319);
        return timeRuleStatus;
    }

    /**
     * Appends every field in declaration order. String fields are wrapped in single quotes, so a
     * null configName prints as 'null'. Nested objects and lists go through their own toString, so
     * tips entries expand through PreventAddictionTipsRsp.toString when the list is a standard
     * Java list. Example: with id=7 and configName="A" and nothing else set, the result is
     * PreventAddictionRsp{id=7, configName='A', takeEffectType=null, ...,
     * preventAddictionTipsRsps=null}.
     */
    public String toString() {
        TraceWeaver.i(62375);
        StringBuilder sb = new StringBuilder();
        sb.append("PreventAddictionRsp{id=");
        sb.append(this.id);
        sb.append(", configName='");
        sb.append(this.configName);
        sb.append("', takeEffectType=");
        sb.append(this.takeEffectType);
        sb.append(", payRuleStatus=");
        sb.append(this.payRuleStatus);
        sb.append(", timeRuleStatus=");
        sb.append(this.timeRuleStatus);
        sb.append(", timeControlType=");
        sb.append(this.timeControlType);
        sb.append(", payControlType=");
        sb.append(this.payControlType);
        sb.append(", configStatus=");
        sb.append(this.configStatus);
        sb.append(", cleanTime='");
        sb.append(this.cleanTime);
        sb.append("', remindTime=");
        sb.append(this.remindTime);
        sb.append(", realnameRuleRsp=");
        sb.append(this.realnameRuleRsp);
        sb.append(", timeRuleRsps=");
        sb.append(this.timeRuleRsps);
        sb.append(", payRuleRsps=");
        sb.append(this.payRuleRsps);
        sb.append(", holidayInfoRsp=");
        sb.append(this.holidayInfoRsp);
        sb.append(", privacyStatementAddr='");
        sb.append(this.privacyStatementAddr);
        sb.append("', serverTime=");
        sb.append(this.serverTime);
        sb.append(", preventAddictionTipsRsps=");
        sb.append(this.preventAddictionTipsRsps);
        sb.append("}");
        String string = sb.toString();
        TraceWeaver.o(62375);
        return string;
    }
}
