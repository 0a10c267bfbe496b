/*
 * Describes one sub-package entry inside GameReviewRsp's subpkgs list as ten tagged fields that
 * protostuff encodes by their @Tag numbers, 1 to 10. Setters store values as given and getters
 * return them, each wrapped in a TraceWeaver.i / TraceWeaver.o pair sharing one number, and the
 * constructor leaves every field null.
 */
package com.heytap.instant.game.web.proto.review;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SubPkgsRsp {
  /**
   * These tag numbers belong to this class's own schema, so they can repeat numbers used in
   * GameReviewRsp without clashing. Within this class each number must stay unique and unchanged
   * so that already encoded data still reads back.
   */
  @Tag(1)
  private String subRpkName;
  @Tag(2)
  private String subRpkUri;
  @Tag(3)
  private String subRpkRoot;
  @Tag(4)
  private String subRpkMd5;
  @Tag(5)
  private String subHeaderMd5;
  /**
   * subRpkSize is an Integer, unlike the Long size in GameReviewRsp, so a value above
   * Integer.MAX_VALUE (2147483647) cannot be held here.
   */
  @Tag(6)
  private Integer subRpkSize;
  /**
   * standalone and supportStream are plain Integers, not booleans. Any number or null is accepted,
   * and this class interprets none of their values.
   */
  @Tag(7)
  private Integer standalone;
  /**
   * pages is held as a single String, and this class never splits or parses its contents.
   */
  @Tag(8)
  private String pages;
  @Tag(9)
  private Integer supportStream;
  /**
   * versionId is an Integer here but a Long in GameReviewRsp, so moving a value between them needs
   * a conversion.
   */
  @Tag(10)
  private Integer versionId;

  public void setPages(String pages) {
    TraceWeaver.i(57390);
    this.pages = pages;
    TraceWeaver.o(57390);
  }

  public void setStandalone(Integer standalone) {
    TraceWeaver.i(57386);
    this.standalone = standalone;
    TraceWeaver.o(57386);
  }

  public void setSubHeaderMd5(String subHeaderMd5) {
    TraceWeaver.i(57379);
    this.subHeaderMd5 = subHeaderMd5;
    TraceWeaver.o(57379);
  }

  public void setSubRpkMd5(String subRpkMd5) {
    TraceWeaver.i(57376);
    this.subRpkMd5 = subRpkMd5;
    TraceWeaver.o(57376);
  }

  public void setSubRpkName(String subRpkName) {
    TraceWeaver.i(57365);
    this.subRpkName = subRpkName;
    TraceWeaver.o(57365);
  }

  public void setSubRpkRoot(String subRpkRoot) {
    TraceWeaver.i(57372);
    this.subRpkRoot = subRpkRoot;
    TraceWeaver.o(57372);
  }

  public void setSubRpkSize(Integer subRpkSize) {
    TraceWeaver.i(57382);
    this.subRpkSize = subRpkSize;
    TraceWeaver.o(57382);
  }

  public void setSubRpkUri(String subRpkUri) {
    TraceWeaver.i(57369);
    this.subRpkUri = subRpkUri;
    TraceWeaver.o(57369);
  }

  public void setSupportStream(Integer supportStream) {
    TraceWeaver.i(57393);
    this.supportStream = supportStream;
    TraceWeaver.o(57393);
  }

  /**
   * Like every setter here, this accepts null and does no range check.
   */
  public void setVersionId(Integer versionId) {
    TraceWeaver.i(57396);
    this.versionId = versionId;
    TraceWeaver.o(57396);
  }

  public SubPkgsRsp() {
    TraceWeaver.i(57358);
    TraceWeaver.o(57358);
  }

  public String getPages() {
    TraceWeaver.i(57387);
    String pages = this.pages;
    TraceWeaver.o(57387);
    return pages;
  }

  public Integer getStandalone() {
    TraceWeaver.i(57384);
    Integer standalone = this.standalone;
    TraceWeaver.o(57384);
    return standalone;
  }

  public String getSubHeaderMd5() {
    TraceWeaver.i(57378);
    String subHeaderMd5 = this.subHeaderMd5;
    TraceWeaver.o(57378);
    return subHeaderMd5;
  }

  public String getSubRpkMd5() {
    TraceWeaver.i(57374);
    String subRpkMd5 = this.subRpkMd5;
    TraceWeaver.o(57374);
    return subRpkMd5;
  }

  public String getSubRpkName() {
    TraceWeaver.i(57362);
    String subRpkName = this.subRpkName;
    TraceWeaver.o(57362);
    return subRpkName;
  }

  public String getSubRpkRoot() {
    TraceWeaver.i(57371);
    String subRpkRoot = this.subRpkRoot;
    TraceWeaver.o(57371);
    return subRpkRoot;
  }

  public Integer getSubRpkSize() {
    TraceWeaver.i(57380);
    Integer subRpkSize = this.subRpkSize;
    TraceWeaver.o(57380);
    return subRpkSize;
  }

  public String getSubRpkUri() {
    TraceWeaver.i(57367);
    String subRpkUri = this.subRpkUri;
    TraceWeaver.o(57367);
    return subRpkUri;
  }

  public Integer getSupportStream() {
    TraceWeaver.i(57391);
    Integer supportStream = this.supportStream;
    TraceWeaver.o(57391);
    return supportStream;
  }

  public Integer getVersionId() {
    TraceWeaver.i(57394);
    Integer versionId = this.versionId;
    TraceWeaver.o(57394);
    return versionId;
  }

  @Override
  public String toString() {
    // The layout matches GameReviewRsp's toString: strings appear in single quotes, numbers bare,
    // and unset fields as null. This text is what appears for each entry when a GameReviewRsp's
    // subpkgs list is printed. For example, with subRpkName "a" and subRpkSize 10 and every other
    // field unset, the output begins SubPkgsInfo{subRpkName='a', subRpkUri='null' and later reads
    // subRpkSize=10, standalone=null.
    TraceWeaver.i(57398);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("SubPkgsInfo{subRpkName='");
    stringBuilder.append(this.subRpkName);
    stringBuilder.append('\'');
    stringBuilder.append(", subRpkUri='");
    stringBuilder.append(this.subRpkUri);
    stringBuilder.append('\'');
    stringBuilder.append(", subRpkRoot='");
    stringBuilder.append(this.subRpkRoot);
    stringBuilder.append('\'');
    stringBuilder.append(", subRpkMd5='");
    stringBuilder.append(this.subRpkMd5);
    stringBuilder.append('\'');
    stringBuilder.append(", subHeaderMd5='");
    stringBuilder.append(this.subHeaderMd5);
    stringBuilder.append('\'');
    stringBuilder.append(", subRpkSize=");
    stringBuilder.append(this.subRpkSize);
    stringBuilder.append(", standalone=");
    stringBuilder.append(this.standalone);
    stringBuilder.append(", pages='");
    stringBuilder.append(this.pages);
    stringBuilder.append('\'');
    stringBuilder.append(", supportStream=");
    stringBuilder.append(this.supportStream);
    stringBuilder.append(", versionId=");
    stringBuilder.append(this.versionId);
    stringBuilder.append('}');
    String result = stringBuilder.toString();
    TraceWeaver.o(57398);
    return result;
  }
}
