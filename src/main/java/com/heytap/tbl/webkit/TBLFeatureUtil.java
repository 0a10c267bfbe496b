package com.heytap.tbl.webkit;

import app.tbl.core.ReflectiveClassLoader;

/**
 * Whether the loaded core has a given feature: the core's TBLReflection class declares a method of
 * that name.
 */
final class TBLFeatureUtil {
    private TBLFeatureUtil() {
    }

    static boolean isMethodSupportted(String methodName) {
        Class<?> reflection = ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.TBLReflection");
        if (reflection == null) {
            return false;
        }
        for (java.lang.reflect.Method method : reflection.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
