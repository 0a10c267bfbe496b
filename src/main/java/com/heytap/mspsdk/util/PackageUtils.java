/*
 * Looks up two fixed installed packages through the PackageManager, returning null and printing
 * the stack trace when a package is not installed, so callers must null-check.
 */
package com.heytap.mspsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class PackageUtils {
    public static PackageInfo getHtmsPackageInfo(Context context) {
        TraceWeaver.i(73016);
        try {
            // Flags 0 request only the basic package fields, without activities, services or
            // signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.htms", 0);
            TraceWeaver.o(73016);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            // The trace goes to System.err rather than through MspLog.
            e.printStackTrace();
            TraceWeaver.o(73016);
            return null;
        }
    }

    /**
     * With GET_META_DATA the result carries the mcs manifest meta-data; null when the package is
     * absent.
     */
    public static ApplicationInfo getMcsApplicationInfo(Context context) {
        TraceWeaver.i(73023);
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.heytap.mcs", PackageManager.GET_META_DATA);
            TraceWeaver.o(73023);
            return applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TraceWeaver.o(73023);
            return null;
        }
    }
}
