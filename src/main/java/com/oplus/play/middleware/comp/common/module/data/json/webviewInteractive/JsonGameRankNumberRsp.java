package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response to the page's rank-count request: a numeric code plus the game's ranks.
 */
public class JsonGameRankNumberRsp {

  @SerializedName("code")
  private int code;

  @SerializedName("data")
  private List<JsonSingleGameRankDto> data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public List<JsonSingleGameRankDto> getData() {
    return data;
  }

  public void setData(List<JsonSingleGameRankDto> data) {
    this.data = data;
  }
}
