/*
 * Holds one shared Gson with NoNetworkTypeAdapterFactory registered, so every ResourceDto read or
 * written through these static helpers goes through that factory's choice of concrete class.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Type;

public class GsonHelper {

    static Gson gson;

    static {
        TraceWeaver.i(106310);
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NoNetworkTypeAdapterFactory())
                .create();
        TraceWeaver.o(106310);
    }

    /**
     * Any exception thrown while parsing, such as malformed JSON or a type mismatch, is printed
     * and turned into a null return, so null means either a failed parse or input that Gson reads
     * as null.
     */
    public static <T> T fromJson(String json, Type type) {
        TraceWeaver.i(106306);
        T result;
        try {
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(106306);
            return null;
        }
        TraceWeaver.o(106306);
        return result;
    }

    /**
     * Unlike fromJson, errors here are not caught and reach the caller.
     */
    public static <T> String toJson(T t) {
        TraceWeaver.i(106303);
        String json = gson.toJson(t);
        TraceWeaver.o(106303);
        return json;
    }
}
