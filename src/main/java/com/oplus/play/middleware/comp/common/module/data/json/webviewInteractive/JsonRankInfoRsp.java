/*
 * Wraps a leaderboard reply as an int code plus a JsonRankInfoDto under the JSON key data, so Gson
 * reads and writes the nested object through that class's own field mappings.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonRankInfoRsp {

  public void setCode(int code) {
    TraceWeaver.i(110834);
    this.code = code;
    TraceWeaver.o(110834);
  }

  /**
   * data stays null when the JSON has no data key, so check it before reading nested fields; code
   * reads 0 when that key is absent.
   */
  public void setData(JsonRankInfoDto data) {
    TraceWeaver.i(110837);
    this.data = data;
    TraceWeaver.o(110837);
  }

  /**
   * code
   */
  @SerializedName("code")
  private int code;

  /**
   * 排行榜信息
   */
  @SerializedName("data")
  private JsonRankInfoDto data;

  public JsonRankInfoRsp() {
    TraceWeaver.i(110832);
    TraceWeaver.o(110832);
  }

  public int getCode() {
    TraceWeaver.i(110833);
    int i = this.code;
    TraceWeaver.o(110833);
    return i;
  }

  public JsonRankInfoDto getData() {
    TraceWeaver.i(110836);
    JsonRankInfoDto jsonRankInfoDto = this.data;
    TraceWeaver.o(110836);
    return jsonRankInfoDto;
  }
}
