/*
 * Converts loosely typed values into Java numbers and strings with null or empty fallbacks, and
 * builds JSON for app version info and string arrays. The toIntegerOrNull and toLongOrNull methods
 * turn null, empty or unparsable input into null, which intOrZero and longOrZero can then map to
 * zero. Parse failures are caught and printed rather than thrown, so callers check the result
 * instead of catching exceptions.
 */
package app.json;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * The argument is always returned as is; a JSONException from put is printed, not thrown.
     */
    public static Object toJsonValue(Object value) {
        TraceWeaver.i(123887);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TraceWeaver.o(123887);
        return value;
    }

    /**
     * Parses value.toString() as a decimal int: "42" gives 42, while "", " 42", "4.2" or
     * "3000000000" all give null, because the empty check or the caught parse exception ends the
     * method.
     */
    public static Integer toIntegerOrNull(Object value) {
        TraceWeaver.i(123891);
        if (value == null) {
            TraceWeaver.o(123891);
            return null;
        } else {
            Integer temp;
            try {
                String temp0 = value.toString();
                if (TextUtils.isEmpty(temp0)) {
                    TraceWeaver.o(123891);
                    return null;
                }

                temp = Integer.valueOf(temp0);
            } catch (Exception e) {
                e.printStackTrace();
                TraceWeaver.o(123891);
                return null;
            }

            TraceWeaver.o(123891);
            return temp;
        }
    }

    public static Long toLongOrNull(Object value) {
        TraceWeaver.i(123894);
        if (value == null) {
            TraceWeaver.o(123894);
            return null;
        } else {
            Long temp;
            try {
                String temp0 = value.toString();
                if (TextUtils.isEmpty(temp0)) {
                    TraceWeaver.o(123894);
                    return null;
                }

                // Accepts values past int range, so "3000000000" gives 3000000000 here.
                temp = Long.valueOf(temp0);
            } catch (Exception e) {
                e.printStackTrace();
                TraceWeaver.o(123894);
                return null;
            }

            TraceWeaver.o(123894);
            return temp;
        }
    }

    /**
     * Unboxes with null mapped to 0, so toIntegerOrNull results can be used directly.
     */
    public static int intOrZero(Integer value) {
        TraceWeaver.i(123900);
        int temp = value == null ? 0 : value;
        TraceWeaver.o(123900);
        return temp;
    }

    /**
     * Same null-to-zero unboxing for Long values.
     */
    public static long longOrZero(Long value) {
        TraceWeaver.i(123902);
        long temp = value == null ? 0L : value;
        TraceWeaver.o(123902);
        return temp;
    }

    /**
     * Returns value.toString(), or "" when value is null, its text is empty or toString throws.
     */
    public static String toStringOrEmpty(Object value) {
        TraceWeaver.i(123889);
        if (value == null) {
            TraceWeaver.o(123889);
            return "";
        } else {
            String temp;
            try {
                temp = value.toString();
                if (TextUtils.isEmpty(temp)) {
                    TraceWeaver.o(123889);
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                TraceWeaver.o(123889);
                return "";
            }

            TraceWeaver.o(123889);
            return temp;
        }
    }

    /**
     * Returns a JSONObject with pkg, versionCode and versionName, reading the version fields
     * through ApkInfoHelper with the shared BaseApp context; a JSONException makes the result
     * null.
     */
    public static Object getAppInfo(String pkgName) {
        TraceWeaver.i(123884);
        Logger2.log("common_js_interface", "getAppInfo pkgName " + pkgName);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pkg", pkgName);
            jsonObject.put("versionCode", ApkInfoHelper.getVersionCode(BaseApp.getSharedBaseApp(), pkgName));
            jsonObject.put("versionName", ApkInfoHelper.getVersionName(BaseApp.getSharedBaseApp(), pkgName));
        } catch (JSONException e) {
            e.printStackTrace();
            TraceWeaver.o(123884);
            return null;
        }

        TraceWeaver.o(123884);
        return jsonObject;
    }

    public static String arrayToJsonString(Object[] values) {
        TraceWeaver.i(123880);
        String[] arr = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            // A null element throws NullPointerException here, which is not caught.
            arr[i] = values[i].toString();
        }
        String temp = JSONObject.wrap(arr).toString();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("", JSONObject.wrap(arr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("common_js_interface", temp);
        // JSONObject.wrap turns the String array into a JSONArray, so ["a", 1] comes out as the
        // text ["a","1"].
        String temp0 = JSONObject.wrap(arr).toString();
        TraceWeaver.o(123880);
        return temp0;
    }
}
