/*
 * Carries display settings as three ints, fontColor, fullScreen and showTitle, plus a stateColor
 * string, all mapped by Gson to JSON keys of the same names with a getter and setter each.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonSetStateBarColor {
  /**
   * The three settings are plain ints rather than booleans or enums, so any int is accepted and a
   * missing key reads 0. stateColor is stored as text with no parsing or format check, and is null
   * when absent.
   */
  public void setFontColor(int fontColor) {
    TraceWeaver.i(110844);
    this.fontColor = fontColor;
    TraceWeaver.o(110844);
  }

  public void setFullScreen(int fullScreen) {
    TraceWeaver.i(110848);
    this.fullScreen = fullScreen;
    TraceWeaver.o(110848);
  }

  public void setShowTitle(int showTitle) {
    TraceWeaver.i(110851);
    this.showTitle = showTitle;
    TraceWeaver.o(110851);
  }

  public void setStateColor(String stateColor) {
    TraceWeaver.i(110846);
    this.stateColor = stateColor;
    TraceWeaver.o(110846);
  }

  @SerializedName("fontColor")
  private int fontColor;
  @SerializedName("fullScreen")
  private int fullScreen;
  @SerializedName("showTitle")
  private int showTitle;
  @SerializedName("stateColor")
  private String stateColor;

  public JsonSetStateBarColor() {
    TraceWeaver.i(110842);
    TraceWeaver.o(110842);
  }

  public int getFontColor() {
    TraceWeaver.i(110843);
    int i = this.fontColor;
    TraceWeaver.o(110843);
    return i;
  }

  public int getFullScreen() {
    TraceWeaver.i(110847);
    int i = this.fullScreen;
    TraceWeaver.o(110847);
    return i;
  }

  public int getShowTitle() {
    TraceWeaver.i(110850);
    int i = this.showTitle;
    TraceWeaver.o(110850);
    return i;
  }

  public String getStateColor() {
    TraceWeaver.i(110845);
    String stateColor = this.stateColor;
    TraceWeaver.o(110845);
    return stateColor;
  }
}
