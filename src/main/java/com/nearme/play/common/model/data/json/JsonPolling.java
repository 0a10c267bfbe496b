/*
 * Defines the polling exchange as inner classes: a request with a user id, a token and a list of
 * operation modules, and a response with a return code and details for each operation. The outer
 * class only holds these types.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public final class JsonPolling {

    public final class JsonPollingRequest {
        @SerializedName("uid")
        public String uid;

        @SerializedName("token")
        public String token;

        @SerializedName("opList")
        public List<JsonPollingModule> opList;

        public JsonPollingRequest() {
            TraceWeaver.i(113420);
            TraceWeaver.o(113420);
        }
    }

    /**
     * extension takes whatever type T the module is built with. The request's opList uses the raw
     * type, so modules with different extension types can share one list.
     */
    public final class JsonPollingModule<T> {
        @SerializedName("opCode")
        public int opCode;

        @SerializedName("extension")
        public T extension;

        public JsonPollingModule() {
            TraceWeaver.i(113428);
            TraceWeaver.o(113428);
        }
    }

    public final class JsonPollingResponse {
        @SerializedName("ret")
        public int returnCode;

        /**
         * The JSON keys "ret" and "robinInfos" map to the differently named fields returnCode and
         * details.
         */
        @SerializedName("robinInfos")
        public List<JsonPollingRspDetails> details;

        public JsonPollingResponse() {
            TraceWeaver.i(113434);
            TraceWeaver.o(113434);
        }
    }

    public final class JsonPollingRspDetails {
        @SerializedName("opCode")
        public int opCode;

        /**
         * Kept as an untyped Gson JsonArray, so its elements are not parsed here; the opCode
         * beside it is the only hint of their shape.
         */
        @SerializedName("data")
        public JsonArray data;

        public JsonPollingRspDetails() {
            TraceWeaver.i(113437);
            TraceWeaver.o(113437);
        }
    }

    public JsonPolling() {
        TraceWeaver.i(113445);
        TraceWeaver.o(113445);
    }

}
