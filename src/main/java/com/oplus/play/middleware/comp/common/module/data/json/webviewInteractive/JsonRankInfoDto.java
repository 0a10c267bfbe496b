/*
 * Carries one leaderboard's data: its package name, id, name and unit, the list of per-user rank
 * entries, and a callback name. All of these are Gson-mapped and nested as the data object of
 * JsonRankInfoRsp. The setters store references as given, and toString renders every field.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class JsonRankInfoDto {

  /**
   * The fields have package access, so classes in this package can read or write them without
   * going through the accessors below.
   */
  @SerializedName("pkgName")
  String pkgName;

  /**
   * 排行榜ID
   */
  @SerializedName("rankId")
  String rankId;

  /**
   * 排行榜名称
   */
  @SerializedName("rankName")
  String rankName;

  /**
   * 排行单位
   */
  @SerializedName("rankUnit")
  String rankUnit;

  /**
   * 用户分数和排名信息
   */
  @SerializedName("userInRankInfos")
  List<JsonUserInRankInfo> userInRankInfos;

  /**
   * 回调js函数名
   */
  @SerializedName("callbackFunc")
  String callbackFunc;

  public void setCallbackFunc(String callbackFunc) {
    TraceWeaver.i(110797);
    this.callbackFunc = callbackFunc;
    TraceWeaver.o(110797);
  }

  public void setPkgName(String pkgName) {
    TraceWeaver.i(110771);
    this.pkgName = pkgName;
    TraceWeaver.o(110771);
  }

  public void setRankId(String rankId) {
    TraceWeaver.i(110775);
    this.rankId = rankId;
    TraceWeaver.o(110775);
  }

  public void setRankName(String rankName) {
    TraceWeaver.i(110781);
    this.rankName = rankName;
    TraceWeaver.o(110781);
  }

  public void setRankUnit(String rankUnit) {
    TraceWeaver.i(110786);
    this.rankUnit = rankUnit;
    TraceWeaver.o(110786);
  }

  /**
   * Keeps the caller's list reference rather than a copy, so later changes to that list show up
   * here and in any JSON produced afterwards.
   */
  public void setUserInRankInfos(List<JsonUserInRankInfo> userInRankInfos) {
    TraceWeaver.i(110791);
    this.userInRankInfos = userInRankInfos;
    TraceWeaver.o(110791);
  }

  public JsonRankInfoDto() {
    TraceWeaver.i(110766);
    TraceWeaver.o(110766);
  }

  public String getCallbackFunc() {
    TraceWeaver.i(110794);
    String callbackFunc = this.callbackFunc;
    TraceWeaver.o(110794);
    return callbackFunc;
  }

  public String getPkgName() {
    TraceWeaver.i(110769);
    String pkgName = this.pkgName;
    TraceWeaver.o(110769);
    return pkgName;
  }

  public String getRankId() {
    TraceWeaver.i(110773);
    String rankId = this.rankId;
    TraceWeaver.o(110773);
    return rankId;
  }

  public String getRankName() {
    TraceWeaver.i(110778);
    String rankName = this.rankName;
    TraceWeaver.o(110778);
    return rankName;
  }

  public String getRankUnit() {
    TraceWeaver.i(110784);
    String rankUnit = this.rankUnit;
    TraceWeaver.o(110784);
    return rankUnit;
  }

  public List<JsonUserInRankInfo> getUserInRankInfos() {
    TraceWeaver.i(110788);
    List<JsonUserInRankInfo> list = this.userInRankInfos;
    TraceWeaver.o(110788);
    return list;
  }

  @Override
  public String toString() {
    TraceWeaver.i(110798);
    // Because the concatenation starts with a String, the char literals '\'' and '}' are appended
    // as characters, not added as ints. Null fields print as null, so with only pkgName set to a,
    // the result is JsonRankInfoDto{pkgName='a', rankId='null', rankName='null', rankUnit='null',
    // userInRankInfos=null, callbackFunc='null'}.
    String sb = "JsonRankInfoDto{" + "pkgName='" + pkgName + '\''
        + ", rankId='" + rankId + '\''
        + ", rankName='" + rankName + '\''
        + ", rankUnit='" + rankUnit + '\''
        + ", userInRankInfos=" + userInRankInfos
        + ", callbackFunc='" + callbackFunc + '\''
        + '}';
    TraceWeaver.o(110798);
    return sb;
  }
}
