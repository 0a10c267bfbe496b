/*
 * Holds six device identifier Strings, keyed in JSON by the @SerializedName names imei, GUID,
 * OUID, DUID, AUID and APID, with a plain getter and setter for each. An instance is filled either
 * by the six-argument constructor or field by field through the setters, and read through the
 * getters since the fields are private.
 */
package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonDeviceId {

  /**
   * The setters replace one identifier and do nothing else; no check is made, so null or empty
   * values pass straight into the JSON.
   */
  public void setAPID(String APID) {
    TraceWeaver.i(110626);
    this.APID = APID;
    TraceWeaver.o(110626);
  }

  public void setAUID(String AUID) {
    TraceWeaver.i(110624);
    this.AUID = AUID;
    TraceWeaver.o(110624);
  }

  public void setDUID(String DUID) {
    TraceWeaver.i(110622);
    this.DUID = DUID;
    TraceWeaver.o(110622);
  }

  public void setGUID(String GUID) {
    TraceWeaver.i(110618);
    this.GUID = GUID;
    TraceWeaver.o(110618);
  }

  public void setImei(String imei) {
    TraceWeaver.i(110616);
    this.imei = imei;
    TraceWeaver.o(110616);
  }

  public void setOUID(String OUID) {
    TraceWeaver.i(110620);
    this.OUID = OUID;
    TraceWeaver.o(110620);
  }

  /**
   * imei
   */
  @SerializedName("imei")
  private String imei;

  /**
   * GUID
   */
  @SerializedName("GUID")
  private String GUID;

  /**
   * OUID
   */
  @SerializedName("OUID")
  private String OUID;

  /**
   * DUID
   */
  @SerializedName("DUID")
  private String DUID;

  /**
   * AUID
   */
  @SerializedName("AUID")
  private String AUID;

  /**
   * APID
   */
  @SerializedName("APID")
  private String APID;

  /**
   * The argument order is imei, GUID, OUID, DUID, AUID, APID, which differs from the order of the
   * setters above; all six are Strings, so a transposed pair compiles without complaint. There is
   * no no-arg constructor, so code creating an instance must supply all six, null where unknown.
   */
  public JsonDeviceId(String imei, String GUID, String OUID, String DUID, String AUID, String APID) {
    TraceWeaver.i(110614);
    this.imei = imei;
    this.GUID = GUID;
    this.OUID = OUID;
    this.DUID = DUID;
    this.AUID = AUID;
    this.APID = APID;
    TraceWeaver.o(110614);
  }

  /**
   * Each getter copies the field into a local first so the second TraceWeaver call runs after the
   * read and before the return; keep that order when adding accessors.
   */
  public String getAPID() {
    TraceWeaver.i(110625);
    String apid = this.APID;
    TraceWeaver.o(110625);
    return apid;
  }

  public String getAUID() {
    TraceWeaver.i(110623);
    String auid = this.AUID;
    TraceWeaver.o(110623);
    return auid;
  }

  public String getDUID() {
    TraceWeaver.i(110621);
    String duid = this.DUID;
    TraceWeaver.o(110621);
    return duid;
  }

  public String getGUID() {
    TraceWeaver.i(110617);
    String guid = this.GUID;
    TraceWeaver.o(110617);
    return guid;
  }

  public String getImei() {
    TraceWeaver.i(110615);
    String imei = this.imei;
    TraceWeaver.o(110615);
    return imei;
  }

  public String getOUID() {
    TraceWeaver.i(110619);
    String ouid = this.OUID;
    TraceWeaver.o(110619);
    return ouid;
  }
}
