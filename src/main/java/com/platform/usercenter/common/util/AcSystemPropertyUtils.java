/*
 * Reads an Android system property by reflectively calling the static get(String, String) of
 * android.os.SystemProperties. The Method is looked up once and cached, and any failure falls back
 * to the caller's default.
 */
package com.platform.usercenter.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

public class AcSystemPropertyUtils {
    private static final String TAG = "AcSystemPropertyUtils";

    /**
     * Cached reflective handle; volatile so the double-checked lookup in get hands a fully set
     * value to other threads.
     */
    private static volatile Method getMethod;

    static {
        TraceWeaver.i(25559);
        getMethod = null;
        TraceWeaver.o(25559);
    }

    public AcSystemPropertyUtils() {
        TraceWeaver.i(25551);
        TraceWeaver.o(25551);
    }

    /**
     * 反射方式获取系统属性
     */
    public static String get(String key, String defaultValue) {
        TraceWeaver.i(25554);
        String value = defaultValue;
        try {
            if (getMethod == null) {
                synchronized (AcSystemPropertyUtils.class) {
                    if (getMethod == null) {
                        Class<?> clz = Class.forName("android.os.SystemProperties");
                        getMethod = clz.getDeclaredMethod("get", String.class,
                                String.class);
                    }
                }
            }
            // The receiver is null because the target method is static; any Throwable from lookup
            // or invoke leaves value at defaultValue.
            value = (String) getMethod.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            AcLogUtil.e(TAG, e.toString());
        }

        TraceWeaver.o(25554);
        return value;
    }
}
