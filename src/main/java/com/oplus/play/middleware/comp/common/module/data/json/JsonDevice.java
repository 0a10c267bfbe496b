/*
 * Carries fourteen device and user properties as Strings that Gson maps to and from JSON through
 * the @SerializedName keys, so the JSON key, not the Java field name, is what the other side sees.
 * Values are set by the full constructor or by Gson writing the private fields directly. No
 * getters or setters exist, so the values are read back only through serialization or reflection.
 */
package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonDevice {


  /**
   * Some keys differ only by case from one another or from their fields: colorOsVersion and the
   * osVersion field's colorosVersion are two separate JSON keys, and the netWorKType field is
   * written under netWorkType, so renaming a field leaves the JSON unchanged while editing a key
   * string changes it.
   */
  @SerializedName("uuid")
  private String uuid;

  /**
   * mobileName
   */
  @SerializedName("mobileName")
  private String mobileName;

  /**
   * colorOsVersion
   */
  @SerializedName("colorOsVersion")
  private String colorOsVersion;

  /**
   * mobileRomVersion
   */
  @SerializedName("mobileRomVersion")
  private String mobileRomVersion;

  /**
   * androidReleaseVersion
   */
  @SerializedName("androidReleaseVersion")
  private String androidReleaseVersion;

  /**
   * netWorKType
   */
  @SerializedName("netWorkType")
  private String netWorKType;

  /**
   * openId
   */
  @SerializedName("openId")
  private String openId;

  /**
   * 品牌信息
   */
  @SerializedName("brand")
  private String brand;

  /**
   * 手机型号信息
   */
  @SerializedName("model")
  private String model;

  /**
   * ColorOS的版本号
   */
  @SerializedName("colorosVersion")
  private String osVersion;

  /**
   * 版本信息
   */
  @SerializedName("androidVersion")
  private String androidVersion;

  /**
   * rom版本号
   */
  @SerializedName("romVersion")
  private String romVersion;

  /**
   * 语言
   */
  @SerializedName("lang")
  private String lang;

  /**
   * 地区
   */
  @SerializedName("area")
  private String area;

  /**
   * The no-arg constructor leaves every field null; Gson can use it before writing the keys it
   * finds, so keys absent from the JSON stay null.
   */
  public JsonDevice() {
    TraceWeaver.i(110600);
    TraceWeaver.o(110600);
  }

  /**
   * Takes all fourteen values by position, in field order; every parameter is a String, so two
   * swapped arguments still compile and land under the wrong JSON keys.
   */
  public JsonDevice(String uuid, String mobileName, String colorOsVersion,
      String mobileRomVersion, String androidReleaseVersion,
      String netWorKType, String openId, String brand,
      String model, String osVersion, String androidVersion,
      String romVersion, String lang, String area) {
    TraceWeaver.i(110602);
    this.uuid = uuid;
    this.mobileName = mobileName;
    this.colorOsVersion = colorOsVersion;
    this.mobileRomVersion = mobileRomVersion;
    this.androidReleaseVersion = androidReleaseVersion;
    this.netWorKType = netWorKType;
    this.openId = openId;
    this.brand = brand;
    this.model = model;
    this.osVersion = osVersion;
    this.androidVersion = androidVersion;
    this.romVersion = romVersion;
    this.lang = lang;
    this.area = area;
    TraceWeaver.o(110602);
  }
}
