/*
 * Holds a URL, a title and a flag for how to open the URL, mapped to JSON by Gson and exposed
 * through a getter and setter for each.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonOpenUrl {

  /**
   * url
   */
  @SerializedName("url")
  private String url;

  /**
   * title
   */
  @SerializedName("title")
  private String title;

  /**
   * 是否使用系统默认方式打开
   */
  @SerializedName("openWithDefaultBrowser")
  private Boolean openWithDefaultBrowser;

  /**
   * The flag is a boxed Boolean with three states: true, false, and null when it is neither set
   * nor present in the JSON. Unboxing it in an if or in a boolean assignment throws
   * NullPointerException on null, so compare it with Boolean.TRUE.equals when reading.
   */
  public void setOpenWithDefaultBrowser(Boolean openWithDefaultBrowser) {
    TraceWeaver.i(110760);
    this.openWithDefaultBrowser = openWithDefaultBrowser;
    TraceWeaver.o(110760);
  }

  public void setTitle(String title) {
    TraceWeaver.i(110754);
    this.title = title;
    TraceWeaver.o(110754);
  }

  public void setUrl(String url) {
    TraceWeaver.i(110750);
    this.url = url;
    TraceWeaver.o(110750);
  }

  public JsonOpenUrl() {
    TraceWeaver.i(110747);
    TraceWeaver.o(110747);
  }

  public Boolean getOpenWithDefaultBrowser() {
    TraceWeaver.i(110757);
    Boolean bool = this.openWithDefaultBrowser;
    TraceWeaver.o(110757);
    return bool;
  }

  public String getTitle() {
    TraceWeaver.i(110751);
    String title = this.title;
    TraceWeaver.o(110751);
    return title;
  }

  public String getUrl() {
    TraceWeaver.i(110749);
    String url = this.url;
    TraceWeaver.o(110749);
    return url;
  }
}
