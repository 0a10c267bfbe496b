/*
 * Carries six device identifier strings as a Gson data holder. It is built through one constructor
 * that takes all six, and each value is read or changed through plain getters and setters.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonDeviceId {
    @SerializedName("imei")
    private String imei;

    /**
     * Keys are matched by exact case, so GUID and guid would be different JSON fields.
     */
    @SerializedName("GUID")
    private String GUID;

    @SerializedName("OUID")
    private String OUID;

    @SerializedName("DUID")
    private String DUID;

    @SerializedName("AUID")
    private String AUID;

    @SerializedName("APID")
    private String APID;

    /**
     * Takes the six values in the order imei, GUID, OUID, DUID, AUID, APID; all are Strings, so a
     * swapped pair still compiles.
     */
    public JsonDeviceId(String imei, String GUID, String OUID, String DUID, String AUID, String APID) {
        TraceWeaver.i(99611);
        this.imei = imei;
        this.GUID = GUID;
        this.OUID = OUID;
        this.DUID = DUID;
        this.AUID = AUID;
        this.APID = APID;
        TraceWeaver.o(99611);
    }

    /**
     * Getters return the stored value as is, so any identifier passed in as null comes back null.
     */
    public String getImei() {
        TraceWeaver.i(99616);
        String result = imei;
        TraceWeaver.o(99616);
        return result;
    }

    public void setImei(String imei) {
        TraceWeaver.i(99618);
        this.imei = imei;
        TraceWeaver.o(99618);
    }

    public String getGUID() {
        TraceWeaver.i(99621);
        String guid = GUID;
        TraceWeaver.o(99621);
        return guid;
    }

    public void setGUID(String GUID) {
        TraceWeaver.i(99624);
        this.GUID = GUID;
        TraceWeaver.o(99624);
    }

    public String getOUID() {
        TraceWeaver.i(99628);
        String ouid = OUID;
        TraceWeaver.o(99628);
        return ouid;
    }

    public void setOUID(String OUID) {
        TraceWeaver.i(99631);
        this.OUID = OUID;
        TraceWeaver.o(99631);
    }

    public String getDUID() {
        TraceWeaver.i(99634);
        String duid = DUID;
        TraceWeaver.o(99634);
        return duid;
    }

    public void setDUID(String DUID) {
        TraceWeaver.i(99635);
        this.DUID=DUID;
        TraceWeaver.o(99635);
    }

    public String getAUID() {
        TraceWeaver.i(99638);
        String auid = AUID;
        TraceWeaver.o(99638);
        return auid;
    }

    public void setAUID(String AUID) {
        TraceWeaver.i(99639);
        this.AUID = AUID;
        TraceWeaver.o(99639);
    }

    public String getAPID() {
        TraceWeaver.i(99642);
        String apid = APID;
        TraceWeaver.o(99642);
        return apid;
    }

    /**
     * Setters replace the value without checks, so null or empty strings are stored as given; by
     * default Gson leaves a null field out of its output.
     */
    public void setAPID(String APID) {
        TraceWeaver.i(99644);
        this.APID=APID;
        TraceWeaver.o(99644);
    }
}
