/*
 * Carries the result for one game review item as a flat bean of twenty tagged fields, one of which
 * is a list of SubPkgsRsp entries, filled through setters and read back through getters.
 * protostuff maps each field by its @Tag number, 1 to 20, and encodes the nested SubPkgsRsp
 * objects by their own tags. Each accessor wraps a single field read or write in a TraceWeaver.i /
 * TraceWeaver.o pair sharing one number, and each getter copies the field to a local first so the
 * closing call comes after the read. No method validates, converts or copies its values.
 */
package com.heytap.instant.game.web.proto.review;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameReviewRsp {
  /**
   * Tags run from 1 to 20 in declaration order. A new field needs an unused number, because every
   * existing number already names a field in previously encoded data.
   */
  @Tag(1)
  private String url;
  @Tag(2)
  private String md5;
  @Tag(3)
  private String headerMd5;
  /**
   * versionId, instantId and size are Long, while SubPkgsRsp declares its versionId and subRpkSize
   * as Integer, so copying values between the two needs an explicit conversion.
   */
  @Tag(4)
  private Long versionId;
  @Tag(5)
  private String pkgName;
  @Tag(6)
  private Long instantId;
  /**
   * state, privilege, type, webgl and the other Integer fields are boxed and default to null; this
   * class gives no meaning to particular numbers and accepts any value.
   */
  @Tag(7)
  private Integer state;
  @Tag(8)
  private Long size;
  @Tag(9)
  private Integer privilege;
  @Tag(10)
  private Integer type;
  @Tag(11)
  private String iconUrl;
  @Tag(12)
  private String appName;
  @Tag(13)
  private Integer minPlatCode;
  @Tag(14)
  private Integer thirdCategoryId;
  @Tag(15)
  private Integer secondCategoryId;
  @Tag(16)
  private String plugins;
  /**
   * Entries keep whatever order the setter received, and both null and an empty list are accepted.
   */
  @Tag(17)
  private List<SubPkgsRsp> subpkgs;
  @Tag(18)
  private String orientation;
  @Tag(19)
  private String gameFirstFramePic;
  @Tag(20)
  private Integer webgl;

  /**
   * Setters only assign, accept null or any value, and can be called in any order; none depends on
   * another having been called first.
   */
  public void setAppName(String appName) {
    TraceWeaver.i(55035);
    this.appName = appName;
    TraceWeaver.o(55035);
  }

  public void setGameFirstFramePic(String gameFirstFramePic) {
    TraceWeaver.i(55078);
    this.gameFirstFramePic = gameFirstFramePic;
    TraceWeaver.o(55078);
  }

  public void setHeaderMd5(String headerMd5) {
    TraceWeaver.i(54976);
    this.headerMd5 = headerMd5;
    TraceWeaver.o(54976);
  }

  public void setIconUrl(String iconUrl) {
    TraceWeaver.i(55030);
    this.iconUrl = iconUrl;
    TraceWeaver.o(55030);
  }

  public void setInstantId(Long instantId) {
    TraceWeaver.i(55002);
    this.instantId = instantId;
    TraceWeaver.o(55002);
  }

  public void setMd5(String md5) {
    TraceWeaver.i(54969);
    this.md5 = md5;
    TraceWeaver.o(54969);
  }

  public void setMinPlatCode(Integer minPlatCode) {
    TraceWeaver.i(55040);
    this.minPlatCode = minPlatCode;
    TraceWeaver.o(55040);
  }

  public void setOrientation(String orientation) {
    TraceWeaver.i(55072);
    this.orientation = orientation;
    TraceWeaver.o(55072);
  }

  public void setPkgName(String pkgName) {
    TraceWeaver.i(54996);
    this.pkgName = pkgName;
    TraceWeaver.o(54996);
  }

  public void setPlugins(String plugins) {
    TraceWeaver.i(55060);
    this.plugins = plugins;
    TraceWeaver.o(55060);
  }

  public void setPrivilege(Integer privilege) {
    TraceWeaver.i(55021);
    this.privilege = privilege;
    TraceWeaver.o(55021);
  }

  public void setSecondCategoryId(Integer secondCategoryId) {
    TraceWeaver.i(55054);
    this.secondCategoryId = secondCategoryId;
    TraceWeaver.o(55054);
  }

  public void setSize(Long size) {
    TraceWeaver.i(55014);
    this.size = size;
    TraceWeaver.o(55014);
  }

  public void setState(Integer state) {
    TraceWeaver.i(55009);
    this.state = state;
    TraceWeaver.o(55009);
  }

  /**
   * Stores the caller's list reference rather than a copy, so later changes to that list are
   * visible through getSubpkgs and toString.
   */
  public void setSubpkgs(List<SubPkgsRsp> subpkgs) {
    TraceWeaver.i(55066);
    this.subpkgs = subpkgs;
    TraceWeaver.o(55066);
  }

  public void setThirdCategoryId(Integer thirdCategoryId) {
    TraceWeaver.i(55047);
    this.thirdCategoryId = thirdCategoryId;
    TraceWeaver.o(55047);
  }

  public void setType(Integer type) {
    TraceWeaver.i(55026);
    this.type = type;
    TraceWeaver.o(55026);
  }

  public void setUrl(String url) {
    TraceWeaver.i(54964);
    this.url = url;
    TraceWeaver.o(54964);
  }

  public void setVersionId(Long versionId) {
    TraceWeaver.i(54985);
    this.versionId = versionId;
    TraceWeaver.o(54985);
  }

  public void setWebgl(Integer webgl) {
    TraceWeaver.i(55088);
    this.webgl = webgl;
    TraceWeaver.o(55088);
  }

  /**
   * A new instance has every field null, including subpkgs, so callers reading it must handle null
   * before the setters run.
   */
  public GameReviewRsp() {
    TraceWeaver.i(54956);
    TraceWeaver.o(54956);
  }

  /**
   * Getters return the stored value unchanged, or null if the matching setter was never called.
   */
  public String getAppName() {
    TraceWeaver.i(55032);
    String appName = this.appName;
    TraceWeaver.o(55032);
    return appName;
  }

  public String getGameFirstFramePic() {
    TraceWeaver.i(55075);
    String gameFirstFramePic = this.gameFirstFramePic;
    TraceWeaver.o(55075);
    return gameFirstFramePic;
  }

  public String getHeaderMd5() {
    TraceWeaver.i(54972);
    String headerMd5 = this.headerMd5;
    TraceWeaver.o(54972);
    return headerMd5;
  }

  public String getIconUrl() {
    TraceWeaver.i(55028);
    String iconUrl = this.iconUrl;
    TraceWeaver.o(55028);
    return iconUrl;
  }

  public Long getInstantId() {
    TraceWeaver.i(54999);
    Long instantId = this.instantId;
    TraceWeaver.o(54999);
    return instantId;
  }

  public String getMd5() {
    TraceWeaver.i(54965);
    String md5 = this.md5;
    TraceWeaver.o(54965);
    return md5;
  }

  public Integer getMinPlatCode() {
    TraceWeaver.i(55038);
    Integer minPlatCode = this.minPlatCode;
    TraceWeaver.o(55038);
    return minPlatCode;
  }

  public String getOrientation() {
    TraceWeaver.i(55070);
    String orientation = this.orientation;
    TraceWeaver.o(55070);
    return orientation;
  }

  public String getPkgName() {
    TraceWeaver.i(54991);
    String pkgName = this.pkgName;
    TraceWeaver.o(54991);
    return pkgName;
  }

  public String getPlugins() {
    TraceWeaver.i(55056);
    String plugins = this.plugins;
    TraceWeaver.o(55056);
    return plugins;
  }

  public Integer getPrivilege() {
    TraceWeaver.i(55018);
    Integer privilege = this.privilege;
    TraceWeaver.o(55018);
    return privilege;
  }

  public Integer getSecondCategoryId() {
    TraceWeaver.i(55051);
    Integer secondCategoryId = this.secondCategoryId;
    TraceWeaver.o(55051);
    return secondCategoryId;
  }

  public Long getSize() {
    TraceWeaver.i(55012);
    Long size = this.size;
    TraceWeaver.o(55012);
    return size;
  }

  public Integer getState() {
    TraceWeaver.i(55006);
    Integer state = this.state;
    TraceWeaver.o(55006);
    return state;
  }

  /**
   * Returns the stored list itself, so a caller that modifies it also changes this object.
   */
  public List<SubPkgsRsp> getSubpkgs() {
    TraceWeaver.i(55062);
    List<SubPkgsRsp> subpkgs = this.subpkgs;
    TraceWeaver.o(55062);
    return subpkgs;
  }

  public Integer getThirdCategoryId() {
    TraceWeaver.i(55044);
    Integer thirdCategoryId = this.thirdCategoryId;
    TraceWeaver.o(55044);
    return thirdCategoryId;
  }

  public Integer getType() {
    TraceWeaver.i(55023);
    Integer type = this.type;
    TraceWeaver.o(55023);
    return type;
  }

  public String getUrl() {
    TraceWeaver.i(54961);
    String url = this.url;
    TraceWeaver.o(54961);
    return url;
  }

  public Long getVersionId() {
    TraceWeaver.i(54980);
    Long versionId = this.versionId;
    TraceWeaver.o(54980);
    return versionId;
  }

  public Integer getWebgl() {
    TraceWeaver.i(55083);
    Integer webgl = this.webgl;
    TraceWeaver.o(55083);
    return webgl;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes and the others are not, with null printed as
    // null. subpkgs is appended through the list's own toString, which for standard lists prints
    // each entry's SubPkgsRsp.toString inside brackets. For example, with url "u", state 1 and two
    // sub-packages, the output begins GameReviewRsp{url='u', md5='null', ... state=1, ... and
    // contains subpkgs=[SubPkgsInfo{...}, SubPkgsInfo{...}].
    TraceWeaver.i(55091);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("GameReviewRsp{url='");
    stringBuilder.append(this.url);
    stringBuilder.append('\'');
    stringBuilder.append(", md5='");
    stringBuilder.append(this.md5);
    stringBuilder.append('\'');
    stringBuilder.append(", headerMd5='");
    stringBuilder.append(this.headerMd5);
    stringBuilder.append('\'');
    stringBuilder.append(", versionId=");
    stringBuilder.append(this.versionId);
    stringBuilder.append(", pkgName='");
    stringBuilder.append(this.pkgName);
    stringBuilder.append('\'');
    stringBuilder.append(", instantId=");
    stringBuilder.append(this.instantId);
    stringBuilder.append(", state=");
    stringBuilder.append(this.state);
    stringBuilder.append(", size=");
    stringBuilder.append(this.size);
    stringBuilder.append(", privilege=");
    stringBuilder.append(this.privilege);
    stringBuilder.append(", type=");
    stringBuilder.append(this.type);
    stringBuilder.append(", iconUrl='");
    stringBuilder.append(this.iconUrl);
    stringBuilder.append('\'');
    stringBuilder.append(", appName='");
    stringBuilder.append(this.appName);
    stringBuilder.append('\'');
    stringBuilder.append(", minPlatCode=");
    stringBuilder.append(this.minPlatCode);
    stringBuilder.append(", thirdCategoryId=");
    stringBuilder.append(this.thirdCategoryId);
    stringBuilder.append(", secondCategoryId=");
    stringBuilder.append(this.secondCategoryId);
    stringBuilder.append(", plugins='");
    stringBuilder.append(this.plugins);
    stringBuilder.append('\'');
    stringBuilder.append(", subpkgs=");
    stringBuilder.append(this.subpkgs);
    stringBuilder.append(", orientation='");
    stringBuilder.append(this.orientation);
    stringBuilder.append('\'');
    stringBuilder.append(", gameFirstFramePic='");
    stringBuilder.append(this.gameFirstFramePic);
    stringBuilder.append('\'');
    stringBuilder.append(", webgl=");
    stringBuilder.append(this.webgl);
    stringBuilder.append('}');
    String result = stringBuilder.toString();
    TraceWeaver.o(55091);
    return result;
  }
}
