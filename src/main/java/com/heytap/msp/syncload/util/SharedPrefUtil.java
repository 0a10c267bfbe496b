/*
 * Stores key/value pairs in one private preferences file, "sp_common_file", through a single
 * shared helper, and builds a cached permission-check result on top of it. Both get and put create
 * that helper on first use, so the context passed to the first call is the one the helper is
 * given. getCheckPermResult reads the last check time before it reads the stored result.
 */
package com.heytap.msp.syncload.util;

import android.content.Context;

import com.heytap.mspsdk.util.SharedPreferencesHelper;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * SharedPreference工具
 */
public class SharedPrefUtil {

    /**
     * Starts null and is set by getCommonSharedPref, which every get and put call runs first.
     */
    private static volatile SharedPreferencesHelper sSharedPreferences;

    public SharedPrefUtil() {
        TraceWeaver.i(58416);
        TraceWeaver.o(58416);
    }

    /**
     * 获取SharedPreference值
     */
    public static <T> T get(Context context, String key, T defaultValue) {
        TraceWeaver.i(58421);
        getCommonSharedPref(context);
        Object result = sSharedPreferences.getValue(key, defaultValue);
        TraceWeaver.o(58421);
        // The cast is unchecked, so a stored value of another type only fails with
        // ClassCastException where the caller uses it as T.
        return (T) result;
    }

    /**
     * 获取通用SharedPreference
     */
    private static void getCommonSharedPref(Context context) {
        TraceWeaver.i(58428);
        if (sSharedPreferences == null) {
            sSharedPreferences = new SharedPreferencesHelper(context,"sp_common_file", Context.MODE_PRIVATE);
        }
        TraceWeaver.o(58428);
    }

    /**
     * 存值SharedPreference
     */
    public static <T> void put(Context context, String key, T value) {
        TraceWeaver.i(58424);
        getCommonSharedPref(context);
        sSharedPreferences.putValue(key, value);
        sSharedPreferences.applyEdits();
        TraceWeaver.o(58424);
    }

    public static void putCheckPermResult(Context context, boolean result) {
        TraceWeaver.i(58430);
        put(context, SpConstants.KEY_CHECK_PERM_RESULT, result);
        TraceWeaver.o(58430);
    }

    public static boolean getCheckPermResult(Context context) {
        TraceWeaver.i(58443);
        long lastCheckPermResult = getLastCheckPermTime(context);
        // A time of 0 means nothing was recorded, so expiry is skipped. Example: a check recorded
        // at T and read at T + 86,400,001 ms is over a day old, so the method returns true without
        // reading the stored result.
        if (lastCheckPermResult > 0 && System.currentTimeMillis() - lastCheckPermResult > SpConstants.ONE_DAY_MILLIS) {
            TraceWeaver.o(58443);
            return true;
        }
        // When no result was ever stored, the method returns true.
        boolean result = get(context, SpConstants.KEY_CHECK_PERM_RESULT, Boolean.TRUE);
        TraceWeaver.o(58443);
        return result;
    }

    public static long getLastCheckPermTime(Context context) {
        TraceWeaver.i(58435);
        long result = get(context, SpConstants.KEY_LAST_CHECK_PERM_TIME, 0L);
        TraceWeaver.o(58435);
        return result;
    }

    public static void putCheckPermTime(Context context, long result) {
        TraceWeaver.i(58439);
        put(context, SpConstants.KEY_LAST_CHECK_PERM_TIME, result);
        TraceWeaver.o(58439);
    }
}
