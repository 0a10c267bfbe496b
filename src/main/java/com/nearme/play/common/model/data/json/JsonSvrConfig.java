/*
 * Holds one inner class for a config entry made of a string key and a string value. The outer
 * class has no fields and only makes a TraceWeaver.i/o pair.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonSvrConfig {

    public class JsonSvrConfigSimpleKeyValue {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

        public JsonSvrConfigSimpleKeyValue() {
            TraceWeaver.i(113315);
            TraceWeaver.o(113315);
        }
    }

    public JsonSvrConfig() {
        TraceWeaver.i(113319);
        TraceWeaver.o(113319);
    }
}
