package com.nearme.widget.util;

import android.os.Build;

import java.util.Locale;

/**
 * The chip platform the device is built on, from its hardware name.
 */
public class SystemUtil {
    public static final int PLATFORM_OTHER = 0;
    public static final int PLATFORM_MTK = 1;
    public static final int PLATFORM_QUALCOMM = 2;

    public static int getPlatForm() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase(Locale.US);
        if (hardware.startsWith("mt")) {
            return PLATFORM_MTK;
        }
        if (hardware.startsWith("qcom")) {
            return PLATFORM_QUALCOMM;
        }
        return PLATFORM_OTHER;
    }
}
