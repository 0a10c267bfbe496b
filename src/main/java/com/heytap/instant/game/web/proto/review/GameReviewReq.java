/*
 * Holds the four values of a paged review query (jobNumber, appName, page and limit) as a plain
 * bean that protostuff can serialize by the @Tag numbers on its fields. Every method, the
 * constructor included, wraps its body in a TraceWeaver.i / TraceWeaver.o pair sharing one number,
 * and no method checks or changes the values it stores.
 */
package com.heytap.instant.game.web.proto.review;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameReviewReq {
  /**
   * Tag numbers 1 to 4 identify the fields in the encoded form, so renumbering or reusing one
   * changes how already encoded data is read.
   */
  @Tag(1)
  private String jobNumber;
  @Tag(2)
  private String appName;
  /**
   * page and limit are boxed, so an unset value stays null, and nothing here enforces a range or a
   * positive value.
   */
  @Tag(3)
  private Integer page;
  @Tag(4)
  private Integer limit;

  public void setAppName(String appName) {
    TraceWeaver.i(48728);
    this.appName = appName;
    TraceWeaver.o(48728);
  }

  public void setJobNumber(String jobNumber) {
    TraceWeaver.i(48719);
    this.jobNumber = jobNumber;
    TraceWeaver.o(48719);
  }

  public void setLimit(Integer limit) {
    TraceWeaver.i(48739);
    this.limit = limit;
    TraceWeaver.o(48739);
  }

  public void setPage(Integer page) {
    TraceWeaver.i(48733);
    this.page = page;
    TraceWeaver.o(48733);
  }

  public GameReviewReq() {
    TraceWeaver.i(48710);
    TraceWeaver.o(48710);
  }

  public String getAppName() {
    TraceWeaver.i(48725);
    String appName = this.appName;
    TraceWeaver.o(48725);
    return appName;
  }

  public String getJobNumber() {
    // The field is copied to a local first so the closing TraceWeaver.o call runs after the read
    // and before the return; the other getters follow the same pattern.
    TraceWeaver.i(48714);
    String jobNumber = this.jobNumber;
    TraceWeaver.o(48714);
    return jobNumber;
  }

  public Integer getLimit() {
    TraceWeaver.i(48735);
    Integer limit = this.limit;
    TraceWeaver.o(48735);
    return limit;
  }

  public Integer getPage() {
    TraceWeaver.i(48730);
    Integer page = this.page;
    TraceWeaver.o(48730);
    return page;
  }

  @Override
  public String toString() {
    // Only the two strings are quoted, and an unset field prints as null: with jobNumber unset,
    // appName "a", page 1 and limit 20 the result is GameReviewReq{jobNumber='null', appName='a',
    // page=1, limit=20}.
    TraceWeaver.i(48743);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("GameReviewReq{jobNumber='");
    stringBuilder.append(this.jobNumber);
    stringBuilder.append('\'');
    stringBuilder.append(", appName='");
    stringBuilder.append(this.appName);
    stringBuilder.append('\'');
    stringBuilder.append(", page=");
    stringBuilder.append(this.page);
    stringBuilder.append(", limit=");
    stringBuilder.append(this.limit);
    stringBuilder.append('}');
    String result = stringBuilder.toString();
    TraceWeaver.o(48743);
    return result;
  }
}
