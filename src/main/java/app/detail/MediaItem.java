/*
 * Describes one media entry as a bean filled through setters after a no-argument constructor:
 * direction, index, type, a URL and a cover URL. Every field is a wrapper or String, so each
 * starts as null. toString builds a one-line text form of the entry.
 */
package app.detail;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * VisibleMedia.
 */

public class MediaItem {

  private Integer direction;
  private Integer index;
  private Integer type;
  private String url;
  private String coverUrl;

  public MediaItem() {
    TraceWeaver.i(120409);
    TraceWeaver.o(120409);
  }

  /**
   * index is an Integer, so an unset position reads back as null rather than 0.
   */
  public Integer getIndex() {
    TraceWeaver.i(120477);
    Integer result = index;
    TraceWeaver.o(120477);
    return result;
  }

  public void setIndex(Integer index) {
    TraceWeaver.i(120484);
    this.index = index;
    TraceWeaver.o(120484);
  }

  public String getCoverUrl() {
    TraceWeaver.i(120464);
    String result = coverUrl;
    TraceWeaver.o(120464);
    return result;
  }

  public void setCoverUrl(String coverUrl) {
    TraceWeaver.i(120471);
    this.coverUrl = coverUrl;
    TraceWeaver.o(120471);
  }

  public Integer getDirection() {
    TraceWeaver.i(120418);
    Integer result = direction;
    TraceWeaver.o(120418);
    return result;
  }

  public void setDirection(Integer direction) {
    TraceWeaver.i(120423);
    this.direction = direction;
    TraceWeaver.o(120423);
  }

  public Integer getType() {
    TraceWeaver.i(120431);
    Integer result = type;
    TraceWeaver.o(120431);
    return result;
  }

  public void setType(Integer type) {
    TraceWeaver.i(120439);
    this.type = type;
    TraceWeaver.o(120439);
  }

  public String getUrl() {
    TraceWeaver.i(120450);
    String result = url;
    TraceWeaver.o(120450);
    return result;
  }

  public void setUrl(String url) {
    TraceWeaver.i(120456);
    this.url = url;
    TraceWeaver.o(120456);
  }

  @Override
  public String toString() {
    TraceWeaver.i(120490);
    // A null field is appended as the text null, so direction 1, type 2, url "a" and no cover give
    // VisibleMedia{direction=1, type=2, url='a', coverUrl='null'}; index is not part of the text.
    StringBuilder sb = new StringBuilder();
    sb.append("VisibleMedia");
    sb.append("{direction=").append(direction);
    sb.append(", type=").append(type);
    sb.append(", url='").append(url).append('\'');
    sb.append(", coverUrl='").append(coverUrl).append('\'');
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(120490);
    return result;
  }
}
