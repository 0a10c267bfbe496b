/*
 * Carries one ban record for an app: an id and a name, a start and an end Date, a ban type code
 * and a status code, set through setters and read back through getters. Unlike the other responses
 * here it has no protostuff @Tag annotations, so no tag numbers fix its fields. Every accessor
 * wraps its single assignment or read in TraceWeaver.i and TraceWeaver.o calls that share one
 * number per method.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

public class RegulatoryBanRsp {
  private Long appId;
  private String appName;
  private Date startTime;
  private Date endTime;
  private Integer banType;
  private Integer status;

  public void setAppId(Long appId) {
    TraceWeaver.i(56114);
    this.appId = appId;
    TraceWeaver.o(56114);
  }

  public void setAppName(String appName) {
    TraceWeaver.i(56118);
    this.appName = appName;
    TraceWeaver.o(56118);
  }

  public void setBanType(Integer banType) {
    TraceWeaver.i(56129);
    this.banType = banType;
    TraceWeaver.o(56129);
  }

  public void setEndTime(Date endTime) {
    TraceWeaver.i(56126);
    this.endTime = endTime;
    TraceWeaver.o(56126);
  }

  public void setStartTime(Date startTime) {
    TraceWeaver.i(56123);
    this.startTime = startTime;
    TraceWeaver.o(56123);
  }

  public void setStatus(Integer status) {
    TraceWeaver.i(56131);
    this.status = status;
    TraceWeaver.o(56131);
  }

  public RegulatoryBanRsp() {
    TraceWeaver.i(56111);
    TraceWeaver.o(56111);
  }

  public Long getAppId() {
    TraceWeaver.i(56112);
    // The field is copied to a local first so that TraceWeaver.o runs after the read and before
    // the return; every getter in these files follows the same pattern.
    Long appId = this.appId;
    TraceWeaver.o(56112);
    return appId;
  }

  public String getAppName() {
    TraceWeaver.i(56116);
    String appName = this.appName;
    TraceWeaver.o(56116);
    return appName;
  }

  public Integer getBanType() {
    TraceWeaver.i(56128);
    Integer banType = this.banType;
    TraceWeaver.o(56128);
    return banType;
  }

  public Date getEndTime() {
    TraceWeaver.i(56125);
    Date endTime = this.endTime;
    TraceWeaver.o(56125);
    return endTime;
  }

  public Date getStartTime() {
    TraceWeaver.i(56121);
    Date startTime = this.startTime;
    TraceWeaver.o(56121);
    return startTime;
  }

  public Integer getStatus() {
    TraceWeaver.i(56130);
    Integer status = this.status;
    TraceWeaver.o(56130);
    return status;
  }

  @Override
  public String toString() {
    TraceWeaver.i(56132);
    StringBuilder sb = new StringBuilder();
    // The printed labels differ from the names in the class: the prefix reads RegulatoryBanRspDto,
    // and status is printed as banStatus. appId is wrapped in single quotes even though it is a
    // Long, and any unset field prints as null.
    sb.append("RegulatoryBanRspDto{appId='");
    sb.append(this.appId);
    sb.append("', appName='");
    sb.append(this.appName);
    sb.append("', startTime=");
    sb.append(this.startTime);
    sb.append(", endTime=");
    sb.append(this.endTime);
    sb.append(", banType=");
    sb.append(this.banType);
    sb.append(", banStatus=");
    sb.append(this.status);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(56132);
    return result;
  }
}
