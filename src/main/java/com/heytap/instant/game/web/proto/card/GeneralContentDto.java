/*
 * Describes one content item: a resource type code, title and explicitWords text, picture data
 * given both as a URL string and as a JSON string, a leftLowerMark, an odsId and an expItemId,
 * serialized on protostuff tags 1 to 8. Every field is a reference type, so a fresh instance holds
 * nulls throughout rather than zeros. Getters and setters only read or assign their field between
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GeneralContentDto {

  /**
   * Boxed Integer, so resourceType can be null. Code that switches or compares on it must check
   * for null first, since unboxing null throws NullPointerException.
   */
  @Tag(1)
  private Integer resourceType;

  @Tag(2)
  private String title;

  @Tag(3)
  private String odsId;

  @Tag(4)
  private String explicitWords;

  @Tag(5)
  private String picUrl;

  /**
   * picJson is kept as raw text, and nothing in this class parses or checks it, so malformed JSON
   * only surfaces wherever it is read.
   */
  @Tag(6)
  private String picJson;

  @Tag(7)
  private String leftLowerMark;

  @Tag(8)
  private String expItemId;

  public void setExpItemId(String expItemId) {
    TraceWeaver.i(66005);
    this.expItemId = expItemId;
    TraceWeaver.o(66005);
  }

  public void setExplicitWords(String explicitWords) {
    TraceWeaver.i(65996);
    this.explicitWords = explicitWords;
    TraceWeaver.o(65996);
  }

  public void setLeftLowerMark(String leftLowerMark) {
    TraceWeaver.i(66000);
    this.leftLowerMark = leftLowerMark;
    TraceWeaver.o(66000);
  }

  public void setOdsId(String odsId) {
    TraceWeaver.i(65994);
    this.odsId = odsId;
    TraceWeaver.o(65994);
  }

  public void setPicJson(String picJson) {
    TraceWeaver.i(66002);
    this.picJson = picJson;
    TraceWeaver.o(66002);
  }

  public void setPicUrl(String picUrl) {
    TraceWeaver.i(65998);
    this.picUrl = picUrl;
    TraceWeaver.o(65998);
  }

  public void setResourceType(Integer resourceType) {
    TraceWeaver.i(65990);
    this.resourceType = resourceType;
    TraceWeaver.o(65990);
  }

  public void setTitle(String title) {
    TraceWeaver.i(65992);
    this.title = title;
    TraceWeaver.o(65992);
  }

  public GeneralContentDto() {
    TraceWeaver.i(65988);
    TraceWeaver.o(65988);
  }

  public String getExpItemId() {
    TraceWeaver.i(66004);
    String expItemId = this.expItemId;
    TraceWeaver.o(66004);
    return expItemId;
  }

  public String getExplicitWords() {
    TraceWeaver.i(65995);
    String explicitWords = this.explicitWords;
    TraceWeaver.o(65995);
    return explicitWords;
  }

  public String getLeftLowerMark() {
    TraceWeaver.i(65999);
    String leftLowerMark = this.leftLowerMark;
    TraceWeaver.o(65999);
    return leftLowerMark;
  }

  public String getOdsId() {
    TraceWeaver.i(65993);
    String odsId = this.odsId;
    TraceWeaver.o(65993);
    return odsId;
  }

  public String getPicJson() {
    TraceWeaver.i(66001);
    String picJson = this.picJson;
    TraceWeaver.o(66001);
    return picJson;
  }

  public String getPicUrl() {
    TraceWeaver.i(65997);
    String picUrl = this.picUrl;
    TraceWeaver.o(65997);
    return picUrl;
  }

  public Integer getResourceType() {
    TraceWeaver.i(65989);
    Integer resourceType = this.resourceType;
    TraceWeaver.o(65989);
    return resourceType;
  }

  public String getTitle() {
    TraceWeaver.i(65991);
    String title = this.title;
    TraceWeaver.o(65991);
    return title;
  }

  /**
   * Each string field is quoted by appending ', the value and then a closing quote character. For
   * example, title "A" prints as title='A' and a null title as title='null', while resourceType is
   * left unquoted.
   */
  @Override
  public String toString() {
    TraceWeaver.i(66003);
    StringBuilder sb = new StringBuilder();
    sb.append("GeneralContentDto{");
    sb.append("resourceType=");
    sb.append(this.resourceType);
    sb.append(", title='");
    sb.append(this.title);
    sb.append('\'');
    sb.append(", odsId='");
    sb.append(this.odsId);
    sb.append('\'');
    sb.append(", explicitWords='");
    sb.append(this.explicitWords);
    sb.append('\'');
    sb.append(", picUrl='");
    sb.append(this.picUrl);
    sb.append('\'');
    sb.append(", picJson='");
    sb.append(this.picJson);
    sb.append('\'');
    sb.append(", leftLowerMark='");
    sb.append(this.leftLowerMark);
    sb.append('\'');
    sb.append("}");
    String result = sb.toString();
    TraceWeaver.o(66003);
    return result;
  }
}
