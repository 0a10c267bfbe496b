/*
 * Carries four public string fields for an ID token payload, all set by the constructor.
 */
package com.platform.usercenter.account.ams.apis.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class IdTokenPayload {
    /**
     * Gson maps this field to the JSON key "id", not to its Java name.
     */
    @SerializedName("id")
    public String ssoid;
    public String brand;
    public String country;

    public String idc;

    public IdTokenPayload(String ssoid, String brand, String country, String idc) {
        TraceWeaver.i(24697);
        this.ssoid = ssoid;
        this.brand = brand;
        this.country = country;
        this.idc = idc;
        TraceWeaver.o(24697);
    }
}
