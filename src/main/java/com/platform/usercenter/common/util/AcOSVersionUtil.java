/*
 * Reads the vendor OS version code by reflection. AcSystemInfoXor8Provider supplies the class and
 * method names, the no-argument method is invoked, and its Integer result is returned, with 0 on
 * any failure.
 */
package com.platform.usercenter.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

public class AcOSVersionUtil {
    public static final String DEFAULT_NULL = "";
    /**
     * OPlus OS 12.1
     */
    public static final int OPLUS_OS_12_1 = 24;

    private AcOSVersionUtil() {
        TraceWeaver.i(25412);
        TraceWeaver.o(25412);
    }

    /**
     * 获取系统版本号，获取失败时返回0
     */
    public static int getOSVersionCode() {
        TraceWeaver.i(25414);
        int realVersion = 0;
        try {
            Class<?> clazz = Class.forName(AcSystemInfoXor8Provider.clazzColorSysBuild());
            Method getStringMethod = clazz.getDeclaredMethod(AcSystemInfoXor8Provider.methodColorSysVersion());
            // Any exception, such as a missing class or method, a null result on unboxing, or a
            // non-Integer result, leaves realVersion at 0.
            realVersion = (Integer) getStringMethod.invoke(clazz);
        } catch (Exception e) {
            // 反射失败时保持默认值0
        }
        TraceWeaver.o(25414);
        return realVersion;
    }
}
