/*
 * Holds device details as Gson-annotated string fields, filled only through the full constructor
 * and written out under the key named in each annotation.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonDevice {
    @SerializedName("uuid")
    private String uuid;

    @SerializedName("mobileName")
    private String mobileName;

    @SerializedName("colorOsVersion")
    private String colorOsVersion;

    @SerializedName("mobileRomVersion")
    private String mobileRomVersion;

    @SerializedName("androidReleaseVersion")
    private String androidReleaseVersion;

    /**
     * The JSON key is netWorkType even though the field is spelled netWorKType; Gson uses the
     * annotation, so renaming the field does not change the output.
     */
    @SerializedName("netWorkType")
    private String netWorKType;

    @SerializedName("openId")
    private String openId;

    @SerializedName("brand")
    private String brand;

    @SerializedName("model")
    private String model;

    /**
     * The key colorosVersion differs from the colorOsVersion key above only in letter case, so the
     * two are separate JSON fields.
     */
    @SerializedName("colorosVersion")
    private String osVersion;

    @SerializedName("androidVersion")
    private String androidVersion;

    @SerializedName("romVersion")
    private String romVersion;

    @SerializedName("lang")
    private String lang;

    @SerializedName("area")
    private String area;

    /**
     * Gives Gson a no-argument constructor to use when reading JSON into this type.
     */
    public JsonDevice() {
        TraceWeaver.i(99589);
        TraceWeaver.o(99589);
    }

    /**
     * Assigns all fourteen strings by position; since every parameter is a String, passing two in
     * the wrong order still compiles and puts each value under the other's key.
     */
    public JsonDevice(String uuid, String mobileName, String colorOsVersion, String mobileRomVersion,
                      String androidReleaseVersion, String netWorKType, String openId, String brand, String model,
                      String osVersion, String androidVersion, String romVersion, String lang, String area) {
        TraceWeaver.i(99593);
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
        TraceWeaver.o(99593);
    }
}
