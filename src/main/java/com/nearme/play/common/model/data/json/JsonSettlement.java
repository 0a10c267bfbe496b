/*
 * Pairs an int type, which is 0 when absent, with a settlement value kept as a raw string rather
 * than parsed.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonSettlement {

    @SerializedName("type")
    public int type;

    @SerializedName("settlement")
    public String settlement;

    public JsonSettlement() {
        TraceWeaver.i(113343);
        TraceWeaver.o(113343);
    }
}
