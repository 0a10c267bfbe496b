/*
 * Supplies the reflection class and method names and the region-mark property names used to probe
 * the vendor OS, choosing among stored variants by Android release and OS version code. Most
 * values are decoded once in the static initializer through AcXORUtils.encrypt or
 * AcCommonXor8Provider with 8. The pre-R class and method names are instead decoded on each call
 * through the one-argument AcXORUtils.encrypt. regionMarkGreenSystemName calls
 * AcOSVersionUtil.getOSVersionCode, which in turn calls clazzColorSysBuild and
 * methodColorSysVersion here, so each call to it repeats a reflective lookup.
 */
package com.platform.usercenter.common.util;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * xor8解密类
 */
public class AcSystemInfoXor8Provider {
    /**
     * Kept in stored form and decoded on every call on releases before R, unlike the cached ON_RED
     * variant.
     */
    private static final String CLASS_NAME_COLOR_SYS_BUILD_XOR8 = "";

    private static final String CLASS_NAME_COLOR_SYS_BUILD_ON_RED;
    private static final String METHOD_NAME_GET_OS_VERSION_XOR8 = "";
    private static final String METHOD_NAME_GET_OS_VERSION_ON_RED;
    /*****************************************************************
     * ROM版本属性
     *****************************************************************/
    private static final String PROPERTY_SYSTEM_REGION_MARK_12_1;

    private static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_RED;
    private static final String PROPERTY_SYSTEM_REGION_MARK_GREEN;
    private static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_OLD;

    static {
        // Runs once at class load; no field here depends on another, so the order of these
        // assignments does not matter.
        TraceWeaver.i(25541);
        CLASS_NAME_COLOR_SYS_BUILD_ON_RED = AcXORUtils.encrypt(""
                , 8);
        METHOD_NAME_GET_OS_VERSION_ON_RED = AcXORUtils.encrypt(""
                , 8);
        PROPERTY_SYSTEM_REGION_MARK_12_1 = AcCommonXor8Provider.getNormalStrByDecryptXOR8("");
        PROPERTY_SYSTEM_REGION_MARK_GREEN_RED = AcCommonXor8Provider.getNormalStrByDecryptXOR8("");
        PROPERTY_SYSTEM_REGION_MARK_GREEN = AcCommonXor8Provider.getNormalStrByDecryptXOR8("");
        PROPERTY_SYSTEM_REGION_MARK_GREEN_OLD = AcCommonXor8Provider.getNormalStrByDecryptXOR8(
                "");
        TraceWeaver.o(25541);
    }

    public AcSystemInfoXor8Provider() {
        TraceWeaver.i(25522);
        TraceWeaver.o(25522);
    }

    public static String clazzColorSysBuild() {
        TraceWeaver.i(25526);
        // On R and later the cached decoded name is returned; on earlier releases the name is
        // decoded on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String result = CLASS_NAME_COLOR_SYS_BUILD_ON_RED;
            TraceWeaver.o(25526);
            return result;
        } else {
            String result = AcXORUtils.encrypt(CLASS_NAME_COLOR_SYS_BUILD_XOR8);
            TraceWeaver.o(25526);
            return result;
        }
    }

    public static String methodColorSysVersion() {
        TraceWeaver.i(25531);
        // Same split by release as clazzColorSysBuild, so both names always come from the same
        // branch on a given device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String result = METHOD_NAME_GET_OS_VERSION_ON_RED;
            TraceWeaver.o(25531);
            return result;
        } else {
            String result = AcXORUtils.encrypt(METHOD_NAME_GET_OS_VERSION_XOR8);
            TraceWeaver.o(25531);
            return result;
        }
    }

    /**
     * The OS version check comes first and wins whatever the Android release; the SDK check
     * applies only below code 24.
     */
    public static String regionMarkGreenSystemName() {
        TraceWeaver.i(25537);
        // getOSVersionCode returns 0 when reflection fails, so a failed lookup never selects the
        // 12_1 name; for example, code 0 on Android 11 falls through to GREEN_RED.
        if (AcOSVersionUtil.getOSVersionCode() >= AcOSVersionUtil.OPLUS_OS_12_1) {
            String result = PROPERTY_SYSTEM_REGION_MARK_12_1;
            TraceWeaver.o(25537);
            return result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String result = PROPERTY_SYSTEM_REGION_MARK_GREEN_RED;
            TraceWeaver.o(25537);
            return result;
        } else {
            String result = PROPERTY_SYSTEM_REGION_MARK_GREEN;
            TraceWeaver.o(25537);
            return result;
        }
    }

    /**
     * Returns the single decoded value for the old name, with no version check.
     */
    public static String regionMarkGreenOldSystemName() {
        TraceWeaver.i(25540);
        String result = PROPERTY_SYSTEM_REGION_MARK_GREEN_OLD;
        TraceWeaver.o(25540);
        return result;
    }
}
