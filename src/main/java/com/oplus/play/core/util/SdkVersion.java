/*
 * Reports whether the device's API level reaches M, N, P or Q, read from Build.VERSION.SDK_INT,
 * alongside four support checks that return true with no condition. Every method calls
 * TraceWeaver.i and then TraceWeaver.o with one shared number before it returns. The methods share
 * no state, so they can be called in any order.
 */
package com.oplus.play.core.util;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkVersion {
    /**
     * Returns true on every device, and so do the three checks that follow it.
     */
    public static boolean isPlatformSupported() {
        TraceWeaver.i(104800);
        TraceWeaver.o(104800);
        return true;
    }

    public static boolean isDeviceSupported() {
        TraceWeaver.i(104806);
        TraceWeaver.o(104806);
        return true;
    }

    public static boolean isNetworkSupported() {
        TraceWeaver.i(104816);
        TraceWeaver.o(104816);
        return true;
    }

    public static boolean isStorageSupported() {
        TraceWeaver.i(104820);
        TraceWeaver.o(104820);
        return true;
    }

    public static boolean isAndroidMOrLater() {
        boolean isAndroidMOrLater;
        TraceWeaver.i(104824);
        // Callers use this to guard APIs that are absent below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isAndroidMOrLater = true;
        } else {
            isAndroidMOrLater = false;
        }
        TraceWeaver.o(104824);
        return isAndroidMOrLater;
    }

    public static boolean isAndroidNOrLater() {
        boolean isAndroidNOrLater;
        TraceWeaver.i(104827);
        // N is API level 24, so a device at 23 gets false here while isAndroidMOrLater gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isAndroidNOrLater = true;
        } else {
            isAndroidNOrLater = false;
        }
        TraceWeaver.o(104827);
        return isAndroidNOrLater;
    }

    public static boolean isAndroidPOrLater() {
        boolean isAndroidPOrLater;
        TraceWeaver.i(104838);
        // Levels 25 to 27 have no check of their own here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAndroidPOrLater = true;
        } else {
            isAndroidPOrLater = false;
        }
        TraceWeaver.o(104838);
        return isAndroidPOrLater;
    }

    public static boolean isAndroidQOrLater() {
        boolean isAndroidQOrLater;
        TraceWeaver.i(104842);
        // Q is API level 29, so a level-28 device passes isAndroidPOrLater but gets false here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isAndroidQOrLater = true;
        } else {
            isAndroidQOrLater = false;
        }
        TraceWeaver.o(104842);
        return isAndroidQOrLater;
    }
}
