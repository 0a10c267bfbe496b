/*
 * Describes a leaderboard query: package name, rank id, start and size, a region, a timestamp and
 * a callback name, each mapped to JSON by Gson with a getter and setter. The class enforces no
 * relation between the fields, such as start being in range or size being positive.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonRankInfoReq {


  public void setCallback(String callback) {
    TraceWeaver.i(110829);
    this.callback = callback;
    TraceWeaver.o(110829);
  }

  public void setPkgName(String pkgName) {
    TraceWeaver.i(110814);
    this.pkgName = pkgName;
    TraceWeaver.o(110814);
  }

  public void setRankId(String rankId) {
    TraceWeaver.i(110818);
    this.rankId = rankId;
    TraceWeaver.o(110818);
  }

  /**
   * region is stored as given, with no format check.
   */
  public void setRegion(String region) {
    TraceWeaver.i(110824);
    this.region = region;
    TraceWeaver.o(110824);
  }

  /**
   * start and size are primitive ints, so they always appear in Gson output and read 0 when unset;
   * a request built without setSize carries size 0.
   */
  public void setSize(int size) {
    TraceWeaver.i(110822);
    this.size = size;
    TraceWeaver.o(110822);
  }

  public void setStart(int start) {
    TraceWeaver.i(110820);
    this.start = start;
    TraceWeaver.o(110820);
  }

  /**
   * timeStamp is a boxed Long and may be null; under Gson's default settings a null field is left
   * out of the JSON entirely, and a primitive long passed here is autoboxed.
   */
  public void setTimeStamp(Long timeStamp) {
    TraceWeaver.i(110827);
    this.timeStamp = timeStamp;
    TraceWeaver.o(110827);
  }

  @SerializedName("pkgName")
  private String pkgName;

  /**
   * rankId
   */
  @SerializedName("rankId")
  private String rankId;

  /**
   * 起始参与排行的位置
   */
  @SerializedName("start")
  private int start;

  /**
   * 请求的数量
   */
  @SerializedName("size")
  private int size;

  /**
   * 国家&地区
   */
  @SerializedName("region")
  private String region;

  /**
   * 当前时间戳
   */
  @SerializedName("timeStamp")
  private Long timeStamp;

  /**
   * 回调函数名
   */
  @SerializedName("callback")
  private String callback;

  public JsonRankInfoReq() {
    TraceWeaver.i(110810);
    TraceWeaver.o(110810);
  }

  public String getCallback() {
    TraceWeaver.i(110828);
    String callback = this.callback;
    TraceWeaver.o(110828);
    return callback;
  }

  public String getPkgName() {
    TraceWeaver.i(110812);
    String pkgName = this.pkgName;
    TraceWeaver.o(110812);
    return pkgName;
  }

  public String getRankId() {
    TraceWeaver.i(110816);
    String rankId = this.rankId;
    TraceWeaver.o(110816);
    return rankId;
  }

  public String getRegion() {
    TraceWeaver.i(110823);
    String region = this.region;
    TraceWeaver.o(110823);
    return region;
  }

  public int getSize() {
    TraceWeaver.i(110821);
    int i = this.size;
    TraceWeaver.o(110821);
    return i;
  }

  public int getStart() {
    TraceWeaver.i(110819);
    int i = this.start;
    TraceWeaver.o(110819);
    return i;
  }

  public Long getTimeStamp() {
    TraceWeaver.i(110825);
    Long timeStamp = this.timeStamp;
    TraceWeaver.o(110825);
    return timeStamp;
  }
}
