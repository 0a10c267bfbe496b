/*
 * Reports the result of a user-info update: a result code and a result message, both strings, plus
 * a list of UpdateUserInfoEntry items. Protostuff serializes them under tags 1 to 3. Each accessor
 * is wrapped in TraceWeaver.i and TraceWeaver.o calls that share one number per method.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UpdateUserInfoEntry;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UpdateUserInfoRsp {
  @Tag(1)
  private String resultCode;
  @Tag(2)
  private String resultMsg;
  /**
   * Unlike the other fields, this one has package access, so classes in the same package can read
   * or replace it directly without going through the traced setter and getter.
   */
  @Tag(3)
  List<UpdateUserInfoEntry> userInfoEntries;

  public void setResultCode(String resultCode) {
    TraceWeaver.i(47576);
    this.resultCode = resultCode;
    TraceWeaver.o(47576);
  }

  public void setResultMsg(String resultMsg) {
    TraceWeaver.i(47590);
    this.resultMsg = resultMsg;
    TraceWeaver.o(47590);
  }

  public void setUserInfoEntries(List<UpdateUserInfoEntry> userInfoEntries) {
    TraceWeaver.i(47600);
    this.userInfoEntries = userInfoEntries;
    TraceWeaver.o(47600);
  }

  public UpdateUserInfoRsp() {
    TraceWeaver.i(47558);
    TraceWeaver.o(47558);
  }

  public String getResultCode() {
    TraceWeaver.i(47572);
    String resultCode = this.resultCode;
    TraceWeaver.o(47572);
    return resultCode;
  }

  public String getResultMsg() {
    TraceWeaver.i(47582);
    String resultMsg = this.resultMsg;
    TraceWeaver.o(47582);
    return resultMsg;
  }

  public List<UpdateUserInfoEntry> getUserInfoEntries() {
    TraceWeaver.i(47595);
    List<UpdateUserInfoEntry> userInfoEntries = this.userInfoEntries;
    TraceWeaver.o(47595);
    return userInfoEntries;
  }

  @Override
  public String toString() {
    TraceWeaver.i(47563);
    StringBuilder sb = new StringBuilder();
    sb.append("UpdateUserInfoRsp{resultCode='");
    sb.append(this.resultCode);
    sb.append('\'');
    sb.append(", resultMsg='");
    sb.append(this.resultMsg);
    sb.append('\'');
    sb.append(", userInfoEntries=");
    // The entry list is printed through its own toString, or as null when unset.
    sb.append(this.userInfoEntries);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(47563);
    return result;
  }
}
