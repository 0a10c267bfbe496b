/*
 * Value holder for one information entry: an id, status, name, content, url, sort key and three
 * timestamps. Each is kept in a boxed or String field that starts as null. The class has no
 * superclass of its own and is filled through setters after the no-argument constructor. Its
 * accessors are bracketed by matching TraceWeaver.i and TraceWeaver.o calls.
 */
package app.detail;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * InfoItem.
 */

public class InfoItem {

  /**
   * Every field is a wrapper or String type, so any of them can be null and must be checked before
   * unboxing, for example before comparing two items by getSort().
   */
  private Long id;
  private Integer status;
  private String name;
  private String content;
  private String url;
  private Integer sort;
  private Long startTime;
  private Long endTime;
  private Long createTime;

  /**
   * Nothing is initialised beyond the trace pair, so a freshly built item has every field null.
   */
  public InfoItem() {
    TraceWeaver.i(120372);
    TraceWeaver.o(120372);
  }

  public Long getId() {
    TraceWeaver.i(120378);
    Long result = id;
    TraceWeaver.o(120378);
    return result;
  }

  public void setId(Long id) {
    TraceWeaver.i(120381);
    this.id = id;
    TraceWeaver.o(120381);
  }

  public Integer getStatus() {
    TraceWeaver.i(120385);
    Integer result = status;
    TraceWeaver.o(120385);
    return result;
  }

  public void setStatus(Integer status) {
    TraceWeaver.i(120389);
    this.status = status;
    TraceWeaver.o(120389);
  }

  public String getName() {
    TraceWeaver.i(120392);
    String result = name;
    TraceWeaver.o(120392);
    return result;
  }

  public void setName(String name) {
    TraceWeaver.i(120396);
    this.name = name;
    TraceWeaver.o(120396);
  }

  public void setUrl(String url) {
    TraceWeaver.i(120417);
    this.url = url;
    TraceWeaver.o(120417);
  }

  public String getContent() {
    TraceWeaver.i(120401);
    String result = content;
    TraceWeaver.o(120401);
    return result;
  }

  public void setContent(String content) {
    TraceWeaver.i(120406);
    this.content = content;
    TraceWeaver.o(120406);
  }

  /**
   * Returns endTime as stored; nothing here ties it to startTime, so an end earlier than the start
   * is kept as given.
   */
  public Long getEndTime() {
    TraceWeaver.i(120457);
    Long result = endTime;
    TraceWeaver.o(120457);
    return result;
  }

  public void setEndTime(Long endTime) {
    TraceWeaver.i(120462);
    this.endTime = endTime;
    TraceWeaver.o(120462);
  }

  public Integer getSort() {
    TraceWeaver.i(120422);
    Integer result = sort;
    TraceWeaver.o(120422);
    return result;
  }

  public void setSort(Integer sort) {
    TraceWeaver.i(120432);
    this.sort = sort;
    TraceWeaver.o(120432);
  }

  public void setStartTime(Long startTime) {
    TraceWeaver.i(120449);
    this.startTime = startTime;
    TraceWeaver.o(120449);
  }

  public Long getCreateTime() {
    TraceWeaver.i(120469);
    Long result = createTime;
    TraceWeaver.o(120469);
    return result;
  }

  public void setCreateTime(Long createTime) {
    TraceWeaver.i(120476);
    this.createTime = createTime;
    TraceWeaver.o(120476);
  }
}
