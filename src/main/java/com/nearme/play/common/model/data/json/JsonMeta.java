/*
 * Holds the error part of a JsonResponse envelope: an int code, which is 0 when absent, and a
 * message string.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonMeta {

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    public JsonMeta() {
        TraceWeaver.i(113334);
        TraceWeaver.o(113334);
    }
}
