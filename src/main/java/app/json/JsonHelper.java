package app.json;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static Object toJsonValue(Object obj) {
        TraceWeaver.i(123887);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TraceWeaver.o(123887);
        return obj;
    }

    public static Integer toIntegerOrNull(Object obj) {
        TraceWeaver.i(123891);
        if (obj == null) {
            TraceWeaver.o(123891);
            return null;
        } else {
            Integer temp;
            try {
                String temp0 = obj.toString();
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

    public static Long toLongOrNull(Object obj) {
        TraceWeaver.i(123894);
        if (obj == null) {
            TraceWeaver.o(123894);
            return null;
        } else {
            Long temp;
            try {
                String temp0 = obj.toString();
                if (TextUtils.isEmpty(temp0)) {
                    TraceWeaver.o(123894);
                    return null;
                }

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

    public static int intOrZero(Integer obj) {
        TraceWeaver.i(123900);
        int temp = obj == null ? 0 : obj;
        TraceWeaver.o(123900);
        return temp;
    }

    public static long longOrZero(Long obj) {
        TraceWeaver.i(123902);
        long temp = obj == null ? 0L : obj;
        TraceWeaver.o(123902);
        return temp;
    }

    public static String toStringOrEmpty(Object obj) {
        TraceWeaver.i(123889);
        if (obj == null) {
            TraceWeaver.o(123889);
            return "";
        } else {
            String temp;
            try {
                temp = obj.toString();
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

    public static String arrayToJsonString(Object[] obj) {
        TraceWeaver.i(123880);
        String[] arr = new String[obj.length];
        for (int i = 0; i < obj.length; ++i) {
            arr[i] = obj[i].toString();
        }
        String temp = JSONObject.wrap(arr).toString();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("", JSONObject.wrap(arr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("common_js_interface", temp);
        String temp0 = JSONObject.wrap(arr).toString();
        TraceWeaver.o(123880);
        return temp0;
    }
}
