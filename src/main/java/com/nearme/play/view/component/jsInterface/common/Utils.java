/*
 * Static helpers for the JavaScript bridge layer. They cover a main-thread check, lenient
 * conversion of loosely typed bridge arguments into String, Integer, Long and primitive values,
 * and JSON answers such as installed-app version info and string arrays. The formatObj methods
 * catch their own exceptions and return "" or null instead. formatInteger and formatLong then turn
 * such a null into 0, so a chain of the two always yields a number.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.os.Looper;
import android.text.TextUtils;

import logging.Logger;

import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.ApkInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public Utils() {
        TraceWeaver.i(132235);
        TraceWeaver.o(132235);
    }

    public static boolean checkIsSubThread() {
        TraceWeaver.i(132238);
        boolean ret = false;
        try {
            // Compares the calling thread's id with the main looper's thread id; any other thread
            // counts as a sub thread.
            if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                ret = true;
            }
            TraceWeaver.o(132238);
            return ret;
        } catch (Exception e) {
            Logger.debug("common_js_interface", "checkIsSubThread():" + e);
        }
        // If the check itself throws, the caller is treated as being off the main thread.
        ret = true;
        TraceWeaver.o(132238);
        return ret;
    }

    /**
     * Hands back o exactly as it was passed in.
     */
    public static Object commonRet(Object o) {
        TraceWeaver.i(132239);
        JSONObject result = new JSONObject();
        try {
            result.put("ret", o);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        TraceWeaver.o(132239);
        return o;
    }

    /**
     * A null argument, a toString that throws, or an empty string all yield "", so callers never
     * receive null.
     */
    public static String formatObjToString(Object o){
        TraceWeaver.i(132240);
        if(o == null){
            TraceWeaver.o(132240);
            return "";
        }
        try {
            String ret = o.toString();
            if(!TextUtils.isEmpty(ret)){
                TraceWeaver.o(132240);
                return ret;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TraceWeaver.o(132240);
        return "";
    }

    /**
     * "42" gives 42. "4.2", "abc", "" or null give null, because Integer.valueOf's
     * NumberFormatException is caught. Values beyond int range, such as "3000000000", also give
     * null.
     */
    public static Integer formatObjToInteger(Object o){
        TraceWeaver.i(132241);
        if(o == null){
            TraceWeaver.o(132241);
            return null;
        }
        try {
            String ret = o.toString();
            if(!TextUtils.isEmpty(ret)){
                Integer value = Integer.valueOf(ret);
                TraceWeaver.o(132241);
                return value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TraceWeaver.o(132241);
        return null;
    }

    /**
     * Same rules as formatObjToInteger but with long range, so "3000000000" parses here.
     */
    public static Long formatObjToLong(Object o){
        TraceWeaver.i(132242);
        if(o == null){
            TraceWeaver.o(132242);
            return null;
        }
        try {
            String ret = o.toString();
            if(!TextUtils.isEmpty(ret)){
                Long value = Long.valueOf(ret);
                TraceWeaver.o(132242);
                return value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TraceWeaver.o(132242);
        return null;
    }

    /**
     * Pairs with formatObjToInteger: a null from a failed parse becomes 0.
     */
    public static int formatInteger(Integer val){
        TraceWeaver.i(132243);
        int ret = val == null?0:val;
        TraceWeaver.o(132243);
        return ret;
    }

    public static long formatLong(Long val){
        TraceWeaver.i(132244);
        long ret = val == null?0:val;
        TraceWeaver.o(132244);
        return ret;
    }

    /**
     * Builds an object with pkg, versionCode and versionName, read through ApkInfoHelper with the
     * application context from App. null is returned only when a put throws JSONException.
     */
    public static Object getAppInfo(String pkg) {
        TraceWeaver.i(132237);
        Logger.debug("common_js_interface", "getAppInfo pkgName " + pkg);

        JSONObject result = null;
        try {
            result  = new JSONObject();
            result.put("pkg", pkg);
            result.put("versionCode", ApkInfoHelper.getVersionCode(App.getContext(), pkg));
            result.put("versionName", ApkInfoHelper.getVersionName(App.getContext(), pkg));
        } catch (JSONException e) {
            e.printStackTrace();
            TraceWeaver.o(132237);
            return null;
        }
        TraceWeaver.o(132237);
        return result;
    }

    /**
     * Each element's toString becomes one JSON string, so {1, "a", true} yields ["1","a","true"].
     * A null array or a null element throws NullPointerException.
     */
    public static String transformArray2(Object[] objArray) {
        TraceWeaver.i(132236);
        String[] args = new String[objArray.length];
       for (int i = 0; i < objArray.length; i++) {
            args[i] = objArray[i].toString();
       }
       String result = JSONObject.wrap(args).toString();

        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("ret", JSONObject.wrap(args));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

       // The resulting JSON text is also logged at debug level.
       Logger.debug("common_js_interface", result);
       result = JSONObject.wrap(args).toString();
       TraceWeaver.o(132236);
       return result;
    }
}
