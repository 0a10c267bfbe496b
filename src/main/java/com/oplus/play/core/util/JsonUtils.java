package com.oplus.play.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;

import logging.Logger2;

/**
 * JSON to and from objects with Gson, and to org.json objects. A text that doesn't parse gives null and
 * a log line.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    /** toJsonWithOption: indent the output. */
    public static final int OPTION_PRETTY = 1;
    /** toJsonWithOption: write fields whose value is null. */
    public static final int OPTION_SERIALIZE_NULLS = 2;

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJsonWithOption(Object obj, int options) {
        GsonBuilder builder = new GsonBuilder();
        if ((options & OPTION_PRETTY) != 0) {
            builder.setPrettyPrinting();
        }
        if ((options & OPTION_SERIALIZE_NULLS) != 0) {
            builder.serializeNulls();
        }
        return builder.create().toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger2.error(TAG, "fromJson " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger2.error(TAG, "fromJson " + type + ": " + e.getMessage());
            return null;
        }
    }

    public static Map<String, String> toMap(String json) {
        return fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger2.error(TAG, "parse: " + e.getMessage());
            return null;
        }
    }

    public static JSONObject parseJsonObject(String json) {
        return parse(json);
    }

    public static JSONObject toJsonObject(String json) {
        return parse(json);
    }

    public static JSONObject toJSONObject(String json) {
        return parse(json);
    }
}
