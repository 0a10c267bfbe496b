/*
 * Carries a control strategy of four values: a time limit and a cycle limit as long values, a
 * pay-limit flag, and an int control type. Protostuff serializes them under tags 1 to 4. Every
 * accessor wraps a single field read or write in TraceWeaver.i and TraceWeaver.o calls that share
 * one number.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TouristControlStrategyRsp {
  /**
   * All four fields are primitives, so a new instance reports 0, 0, false and 0 until set, and
   * none of them can ever be null.
   */
  @Tag(1)
  private long timeLimit;
  @Tag(2)
  private long cycleLimit;
  @Tag(3)
  private boolean payLimit;
  @Tag(4)
  private int controlType;

  public void setControlType(int controlType) {
    TraceWeaver.i(62426);
    this.controlType = controlType;
    TraceWeaver.o(62426);
  }

  public void setCycleLimit(long cycleLimit) {
    TraceWeaver.i(62416);
    this.cycleLimit = cycleLimit;
    TraceWeaver.o(62416);
  }

  public void setPayLimit(boolean payLimit) {
    TraceWeaver.i(62421);
    this.payLimit = payLimit;
    TraceWeaver.o(62421);
  }

  public void setTimeLimit(long timeLimit) {
    TraceWeaver.i(62409);
    this.timeLimit = timeLimit;
    TraceWeaver.o(62409);
  }

  public TouristControlStrategyRsp() {
    TraceWeaver.i(62403);
    TraceWeaver.o(62403);
  }

  public int getControlType() {
    TraceWeaver.i(62422);
    int controlType = this.controlType;
    TraceWeaver.o(62422);
    return controlType;
  }

  public long getCycleLimit() {
    TraceWeaver.i(62412);
    long cycleLimit = this.cycleLimit;
    TraceWeaver.o(62412);
    return cycleLimit;
  }

  /**
   * The boolean getter is named getPayLimit, not isPayLimit, so code looking for isPayLimit will
   * not find it.
   */
  public boolean getPayLimit() {
    TraceWeaver.i(62418);
    boolean payLimit = this.payLimit;
    TraceWeaver.o(62418);
    return payLimit;
  }

  public long getTimeLimit() {
    TraceWeaver.i(62405);
    long timeLimit = this.timeLimit;
    TraceWeaver.o(62405);
    return timeLimit;
  }

  @Override
  public String toString() {
    TraceWeaver.i(62427);
    StringBuilder sb = new StringBuilder();
    sb.append("TouristControlStrategyRsp{");
    sb.append("timeLimit=");
    sb.append(this.timeLimit);
    sb.append(", cycleLimit=");
    sb.append(this.cycleLimit);
    sb.append(", payLimit=");
    sb.append(this.payLimit);
    sb.append(", controlType=");
    sb.append(this.controlType);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(62427);
    return result;
  }
}
