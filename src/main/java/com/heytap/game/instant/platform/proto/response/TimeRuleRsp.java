/*
 * Describes one time-control rule for an age band: a rule id, the id of the config it belongs to,
 * a title, a start and an end age, a daily forbidden window given as time-of-day strings, and
 * separate play-time limits in minutes for workdays and holidays. Protostuff tags 1 to 9 drive
 * serialization, while the Swagger ApiModelProperty text only documents the API and does not
 * affect the serialized form. All numeric fields are Integer objects, so a missing value stays
 * null rather than 0. The accessors only store and return fields, wrapped in TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "时间管控规则", value = "TimeRuleRsp")
public class TimeRuleRsp {
  @Tag(1)
  @ApiModelProperty("id")
  private Integer id;

  @Tag(2)
  @ApiModelProperty("防沉迷配置表id")
  private Integer configId;

  @Tag(3)
  @ApiModelProperty("名称，如0~8岁时间限制规\ufffd?")
  private String title;

  @Tag(4)
  @ApiModelProperty("该条规则适用的年龄下限（包括\ufffd?")
  private Integer startAge;

  /**
   * The annotation marks this upper bound as exclusive, so a rule with endAge 8 covers age 7 but
   * not age 8.
   */
  @Tag(5)
  @ApiModelProperty("该条规则适用的年龄上限（不包括）")
  private Integer endAge;

  /**
   * The window bounds are plain strings in HH:mm:ss form, as in the examples; nothing in this
   * class parses or checks them.
   */
  @Tag(6)
  @ApiModelProperty("限制时段\ufffd?始时\ufffd?,如\"22:00:00\"")
  private String forbidStartTime;

  /**
   * Taken together, the documented examples (a start of 22:00:00 and an end of 08:00:00) describe
   * a window that crosses midnight. The end can therefore be earlier in the day than the start.
   */
  @Tag(7)
  @ApiModelProperty("限制时段结束时间,如\"08:00:00\"")
  private String forbidEndTime;

  /**
   * The unit is minutes, per the annotation, so a value of 90 means an hour and a half of play on
   * a workday.
   */
  @Tag(8)
  @ApiModelProperty("工作日游戏时间限制，单位：min")
  private Integer workdayTime;

  /**
   * Uses the same unit as workdayTime but applies on holidays instead.
   */
  @Tag(9)
  @ApiModelProperty("节假日游戏时间限制，单位：min")
  private Integer holidayTime;

  public void setConfigId(Integer configId) {
    TraceWeaver.i(66574);
    this.configId = configId;
    TraceWeaver.o(66574);
  }

  public void setEndAge(Integer endAge) {
    TraceWeaver.i(66580);
    this.endAge = endAge;
    TraceWeaver.o(66580);
  }

  public void setForbidEndTime(String forbidEndTime) {
    TraceWeaver.i(66584);
    this.forbidEndTime = forbidEndTime;
    TraceWeaver.o(66584);
  }

  public void setForbidStartTime(String forbidStartTime) {
    TraceWeaver.i(66582);
    this.forbidStartTime = forbidStartTime;
    TraceWeaver.o(66582);
  }

  public void setHolidayTime(Integer holidayTime) {
    TraceWeaver.i(66588);
    this.holidayTime = holidayTime;
    TraceWeaver.o(66588);
  }

  public void setId(Integer id) {
    TraceWeaver.i(66572);
    this.id = id;
    TraceWeaver.o(66572);
  }

  public void setStartAge(Integer startAge) {
    TraceWeaver.i(66578);
    this.startAge = startAge;
    TraceWeaver.o(66578);
  }

  public void setTitle(String title) {
    TraceWeaver.i(66576);
    this.title = title;
    TraceWeaver.o(66576);
  }

  public void setWorkdayTime(Integer workdayTime) {
    TraceWeaver.i(66586);
    this.workdayTime = workdayTime;
    TraceWeaver.o(66586);
  }

  public TimeRuleRsp() {
    TraceWeaver.i(66570);
    TraceWeaver.o(66570);
  }

  public Integer getConfigId() {
    TraceWeaver.i(66573);
    Integer configId = this.configId;
    TraceWeaver.o(66573);
    return configId;
  }

  public Integer getEndAge() {
    TraceWeaver.i(66579);
    Integer endAge = this.endAge;
    TraceWeaver.o(66579);
    return endAge;
  }

  public String getForbidEndTime() {
    TraceWeaver.i(66583);
    String forbidEndTime = this.forbidEndTime;
    TraceWeaver.o(66583);
    return forbidEndTime;
  }

  public String getForbidStartTime() {
    TraceWeaver.i(66581);
    String forbidStartTime = this.forbidStartTime;
    TraceWeaver.o(66581);
    return forbidStartTime;
  }

  public Integer getHolidayTime() {
    TraceWeaver.i(66587);
    Integer holidayTime = this.holidayTime;
    TraceWeaver.o(66587);
    return holidayTime;
  }

  public Integer getId() {
    TraceWeaver.i(66571);
    Integer id = this.id;
    TraceWeaver.o(66571);
    return id;
  }

  public Integer getStartAge() {
    TraceWeaver.i(66577);
    Integer startAge = this.startAge;
    TraceWeaver.o(66577);
    return startAge;
  }

  public String getTitle() {
    TraceWeaver.i(66575);
    String title = this.title;
    TraceWeaver.o(66575);
    return title;
  }

  public Integer getWorkdayTime() {
    TraceWeaver.i(66585);
    Integer workdayTime = this.workdayTime;
    TraceWeaver.o(66585);
    return workdayTime;
  }

  @Override
  public String toString() {
    TraceWeaver.i(66589);
    StringBuilder sb = new StringBuilder();
    sb.append("TimeRuleRsp{");
    sb.append("id=");
    sb.append(this.id);
    sb.append(", configId=");
    sb.append(this.configId);
    sb.append(", title='");
    sb.append(this.title);
    sb.append('\'');
    sb.append(", startAge=");
    sb.append(this.startAge);
    sb.append(", endAge=");
    sb.append(this.endAge);
    sb.append(", forbidStartTime='");
    sb.append(this.forbidStartTime);
    sb.append('\'');
    sb.append(", forbidEndTime='");
    sb.append(this.forbidEndTime);
    sb.append('\'');
    sb.append(", workdayTime=");
    sb.append(this.workdayTime);
    sb.append(", holidayTime=");
    sb.append(this.holidayTime);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(66589);
    return result;
  }
}
