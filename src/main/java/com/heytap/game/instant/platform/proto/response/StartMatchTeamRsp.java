/*
 * Carries the result of starting a team match: a match id string under protostuff tag 1 and an int
 * code under tag 2. Each field is reached through a setter and a getter wrapped in TraceWeaver.i
 * and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class StartMatchTeamRsp {
  @Tag(1)
  private String matchId;
  /**
   * As a primitive int the code reads 0 until set, so a fresh instance cannot be told apart from
   * one whose code was explicitly set to 0.
   */
  @Tag(2)
  private int code;

  public void setCode(int code) {
    TraceWeaver.i(65358);
    this.code = code;
    TraceWeaver.o(65358);
  }

  public void setMatchId(String matchId) {
    TraceWeaver.i(65356);
    this.matchId = matchId;
    TraceWeaver.o(65356);
  }

  public StartMatchTeamRsp() {
    TraceWeaver.i(65354);
    TraceWeaver.o(65354);
  }

  public int getCode() {
    TraceWeaver.i(65357);
    int code = this.code;
    TraceWeaver.o(65357);
    return code;
  }

  public String getMatchId() {
    TraceWeaver.i(65355);
    String matchId = this.matchId;
    TraceWeaver.o(65355);
    return matchId;
  }

  @Override
  public String toString() {
    TraceWeaver.i(65359);
    StringBuilder sb = new StringBuilder();
    sb.append("StartMatchTeamRsp{");
    sb.append("matchId='");
    sb.append(this.matchId);
    sb.append('\'');
    sb.append(", code=");
    sb.append(this.code);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(65359);
    return result;
  }
}
