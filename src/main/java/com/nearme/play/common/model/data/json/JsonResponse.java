/*
 * Generic reply envelope: a JsonMeta with an error code and message, plus a data payload of
 * whatever type T is.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonResponse<T> {

    @SerializedName("meta")
    public JsonMeta meta;

    @SerializedName("data")
    public T data;

    public JsonResponse() {
        TraceWeaver.i(113325);
        TraceWeaver.o(113325);
    }
}
