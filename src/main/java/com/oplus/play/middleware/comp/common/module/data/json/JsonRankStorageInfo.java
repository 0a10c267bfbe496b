/*
 * Pairs a storage key with a string value, both mapped to JSON under the same names by Gson, with
 * a getter and setter for each.
 */
package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonRankStorageInfo {

  /**
   * Both key and value are plain Strings, so anything structured has to be encoded as text before
   * setStorageValue; neither setter checks for null or empty.
   */
  public void setStorageKey(String storageKey) {
    TraceWeaver.i(110642);
    this.storageKey = storageKey;
    TraceWeaver.o(110642);
  }

  public void setStorageValue(String storageValue) {
    TraceWeaver.i(110645);
    this.storageValue = storageValue;
    TraceWeaver.o(110645);
  }

  /**
   * storageKey
   */
  @SerializedName("storageKey")
  private String storageKey;

  /**
   * storageValue
   */
  @SerializedName("storageValue")
  private String storageValue;

  /**
   * The no-arg constructor leaves both fields null until they are set or filled by Gson.
   */
  public JsonRankStorageInfo() {
    TraceWeaver.i(110640);
    TraceWeaver.o(110640);
  }

  public String getStorageKey() {
    TraceWeaver.i(110641);
    String storageKey = this.storageKey;
    TraceWeaver.o(110641);
    return storageKey;
  }

  public String getStorageValue() {
    TraceWeaver.i(110643);
    String storageValue = this.storageValue;
    TraceWeaver.o(110643);
    return storageValue;
  }
}
