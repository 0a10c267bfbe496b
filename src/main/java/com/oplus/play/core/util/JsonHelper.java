package com.oplus.play.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger2;

/**
 * JSON 序列化/反序列化辅助类。
 * <p>
 * 基于 Gson + JSONObject 封装。
 * 所有异常统一捕获并记录日志，返回安全默认值（null / "" / 空结构）。
 * <p>
 * 三个 Gson 实例：
 * <ul>
 *   <li>plainGson：默认的序列化/反序列化</li>
 *   <li>numberGson：设置 LONG_OR_DOUBLE 策略，数值按 Long 或 Double 解析（如 {"a":1,"b":1.0}）</li>
 *   <li>nullSerializingGson：序列化时保留 null 字段</li>
 * </ul>
 */
public class JsonHelper {
    /**
     * The three instances are picked by selectGson. Any mode other than 1 or 2 falls back to
     * plainGson.
     */
    private static final Gson plainGson;
    private static final Gson numberGson;
    private static final Gson nullSerializingGson;

    static {
        TraceWeaver.i(103495);
        plainGson = new Gson();
        numberGson = new GsonBuilder()
                .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create();
        nullSerializingGson = new GsonBuilder()
                .serializeNulls()
                .create();
        TraceWeaver.o(103495);
    }

    /**
     * 将 JSON 字符串反序列化为 Map<String, String>。
     *
     * @param json Map 形式的 JSON 字符串（如 {"key":"value"}）
     * @return 解析后的 String=String 映射，解析失败时返回 null
     */
    public static Map<String, String> toStringMap(String json) {
        TraceWeaver.i(103455);
        try {
            // With the raw Map.class, Gson does not convert values to String, so a number comes
            // back as Double despite the declared type. The failure then shows up later, where a
            // value is read as String.
            Map<String, String> infoMap = plainGson.fromJson(json, Map.class);
            TraceWeaver.o(103455);
            return infoMap;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " JsonString2Map " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103455);
        return null;
    }

    /**
     * 将 JSON 字符串解析为 JsonObject。
     *
     * @param json JSON 字符串
     * @return JsonObject 对象，解析失败时返回 null
     */
    public static JsonObject parseJsonObject(String json) {
        TraceWeaver.i(103465);
        try {
            // Gson returns null for null or empty input without throwing, so callers must
            // null-check even when nothing was logged.
            JsonObject jsonObject = plainGson.fromJson(json, JsonObject.class);
            TraceWeaver.o(103465);
            return jsonObject;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " String2Json " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103465);
        return null;
    }

    /**
     * 将 JSON 字符串解析为 JSONObject。
     *
     * @param content JSON 字符串
     * @return JSONObject 对象，解析失败时返回 null
     */
    public static JSONObject newJsonObject(String content) {
        TraceWeaver.i(103461);
        try {
            // org.json throws on invalid text. That exception is caught here, so the caller gets
            // null rather than an exception.
            JSONObject notifyData = new JSONObject(content);
            TraceWeaver.o(103461);
            return notifyData;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " String2JsonNew " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103461);
        return null;
    }

    /**
     * 将 JSON 字符串反序列化为指定类型，允许选择 Gson 策略。
     *
     * @param json  JSON 字符串
     * @param cls   目标 Class
     * @param mode  0=默认(plainGson), 1=数值处理(numberGson), 2=null序列化(nullSerializingGson)
     * @return 反序列化后的对象，失败时返回 null
     */
    public static <T> T fromJsonWithMode(String json, Class<T> cls, int mode) {
        TraceWeaver.i(103422);
        try {
            Gson gson = selectGson(mode);
            // Mode 2 only changes how nulls are written, so for reading it behaves the same as
            // mode 0.
            T result = gson.fromJson(json, cls);
            TraceWeaver.o(103422);
            return result;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " fromJson " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103422);
        return null;
    }

    /**
     * 将 JSON 字符串反序列化为带泛型的类型（如 List<String>）。
     *
     * @param json JSON 字符串
     * @param type Type 对象（通常来自 TypeToken）
     * @return 反序列化后的对象，失败时返回 null
     */
    public static <T> T fromJsonType(String json, Type type) {
        TraceWeaver.i(103441);
        try {
            T items = plainGson.fromJson(json, type);
            TraceWeaver.o(103441);
            return items;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " fromJson " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103441);
        return null;
    }

    /**
     * 将 JSON 字符串反序列化为 Map<String, String>。
     *
     * @param json Map 形式的 JSON 字符串
     * @return 映射表，失败时返回 null
     */
    public static Map<String, String> toSimpleStringMap(String json) {
        TraceWeaver.i(103448);
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson converts values to
            // String. For example, {"a":1} yields "1", unlike toStringMap.
            Type mapType = new TypeToken<Map<String, String>>() {
                {
                    TraceWeaver.i(103358);
                    TraceWeaver.o(103358);
                }
            }.getType();
            Map<String, String> map = plainGson.fromJson(json, mapType);
            TraceWeaver.o(103448);
            return map;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " fromSimpleJson " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103448);
        return null;
    }

    /**
     * 根据策略模式选择 Gson 实例。
     *
     * @param mode 0=plainGson, 1=numberGson, 2=nullSerializingGson
     * @return 对应的 Gson 实例
     */
    public static Gson selectGson(int mode) {
        TraceWeaver.i(103436);
        Gson vs;
        // An unknown mode quietly uses plainGson instead of failing.
        switch (mode) {
            case 1:
                vs = numberGson;
                break;
            case 2:
                vs = nullSerializingGson;
                break;
            case 0:
            default:
                vs = plainGson;
                break;
        }
        TraceWeaver.o(103436);
        return vs;
    }

    /**
     * 安全地从 JSONObject 中获取 JSONArray。
     *
     * @param jsonObject 源 JSONObject
     * @param key         数组字段名
     * @return 解析后的 JSONArray；解析失败时返回空 JSONArray
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        TraceWeaver.i(103477);
        try {
            // The value is read as text and parsed again. A missing key or text that is not an
            // array lands in the catch.
            String jsonString = jsonObject.getString(key);
            JSONArray jsonArray = new JSONArray(jsonString);
            TraceWeaver.o(103477);
            return jsonArray;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " getJSONArray " + e.getMessage());
            e.printStackTrace();
        }
        // Callers always get a fresh empty array, never null.
        JSONArray jsonArray = new JSONArray();
        TraceWeaver.o(103477);
        return jsonArray;
    }

    /**
     * 将任意对象序列化为 JSON 字符串（可选择 Gson 策略）。
     *
     * @param obj   待序列化的对象
     * @param mode  0=默认(plainGson), 1=数值处理(numberGson), 2=null序列化(nullSerializingGson)
     * @return JSON 字符串，失败时返回空字符串
     */
    public static <T> String toJsonWithMode(T obj, int mode) {
        TraceWeaver.i(103410);
        try {
            Gson gson = selectGson(mode);
            // With mode 2, null fields are written as null. The other modes omit them.
            String jsonString = gson.toJson(obj);
            TraceWeaver.o(103410);
            return jsonString;
        } catch (Exception e) {
            Logger2.b("JsonHelper", " toJson " + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(103410);
        // Failure yields "". Gson itself writes "null" for a null obj, so the two cases stay
        // distinguishable.
        return "";
    }

    /**
     * 检查字符串能否解析为 JsonObject。
     *
     * @param json JSON 字符串
     * @return true=可解析为 JsonObject
     */
    public static boolean isValidJson(String json) {
        TraceWeaver.i(103484);
        // Only a top-level object counts. Arrays, primitives and null or empty input all give
        // false.
        JsonObject jsonObject = parseJsonObject(json);
        boolean valid = jsonObject != null;
        TraceWeaver.o(103484);
        return valid;
    }

    /**
     * 将 JSON 字符串反序列化为指定类型（使用默认 plainGson）。
     *
     * @param json JSON 字符串
     * @param cls   目标 Class
     * @return 反序列化对象，失败时返回 null
     */
    public static <T> T fromJsonDefault(String json, Class<T> cls) {
        TraceWeaver.i(103429);
        T ret = fromJsonWithMode(json, cls, 0);
        TraceWeaver.o(103429);
        return ret;
    }

    /**
     * 将任意对象序列化为 JSON 字符串（使用默认 plainGson）。
     *
     * @param obj   待序列化的对象
     * @return JSON 字符串，失败时返回空字符串
     */
    public static <T> String toJsonDefault(T obj) {
        TraceWeaver.i(103401);
        String jsonString = toJsonWithMode(obj, 0);
        TraceWeaver.o(103401);
        return jsonString;
    }
}
