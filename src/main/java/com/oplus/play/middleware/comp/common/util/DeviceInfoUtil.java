/*
 * Gathers device and app facts: numeric device-type ids, the app's own codes, the first installed
 * user-center package with its version, and brand, model and region. It also gives a short
 * relative-day label for a timestamp. The three id fields are set in the static initializer and
 * read by PlatformUtils.getDeviceType, which picks one by brand and is what getScreenType returns.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DeviceInfoUtil {
    /**
     * These ids are mutable statics, so changing one changes what getScreenType returns from then
     * on.
     */
    public static int defaultId;
    public static int primaryId;
    public static int secondaryId;
    private static final String[] userCenterPackages;

    static {
        TraceWeaver.i(116500);
        defaultId = 2001;
        primaryId = 4501;
        secondaryId = 3501;
        // Order matters: getMyOppoInfo returns the first installed entry.
        userCenterPackages = new String[]{"com.oppo.usercenter", "com.oplus.vip", "com.heytap.usercenter"};
        TraceWeaver.o(116500);
    }

    public static String getRelativeDay(long timeMillis) {
        TraceWeaver.i(116493);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis);
        int currentYear = calendar.get(Calendar.YEAR);
        int year = calendar2.get(Calendar.YEAR);
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String format;
        // Labels apply only within the same calendar year. dayDiff is today's day-of-year minus
        // the target's, so -1, 0 and 1 give "tomorrow", "today" and "yesterday". Any other gap, or
        // a different year, returns null; for example, Dec 31 viewed on Jan 1 gives null, not
        // "yesterday".
        if (currentYear == year) {
            int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == -1) {
                format = "tomorrow";
                pattern = "HH:mm:ss";
            } else if (dayDiff == 0) {
                format = "today";
                pattern = "HH:mm:ss";
            } else if (dayDiff == 1) {
                format = "yesterday";
                pattern = "HH:mm:ss";
            } else {
                format = null;
            }
        } else {
            format = null;
        }
        new SimpleDateFormat(pattern, Locale.getDefault());
        if (!TextUtils.isEmpty(format)) {
            TraceWeaver.o(116493);
            return format;
        }
        TraceWeaver.o(116493);
        return null;
    }

    public static String getBuildCode() {
        TraceWeaver.i(116485);
        TraceWeaver.o(116485);
        return "59";
    }

    public static int getAppCode() {
        int appCode;
        TraceWeaver.i(116480);
        try {
            // Reads the integer "AppCode" entry from this app's manifest meta-data. Any failure,
            // including absent meta-data, yields 0, and Bundle.getInt also gives 0 when the key is
            // missing.
            appCode = BaseApp.getSharedBaseApp().getPackageManager().getApplicationInfo(BaseApp.getSharedBaseApp().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("AppCode");
        } catch (Exception e) {
            e.printStackTrace();
            appCode = 0;
        }
        TraceWeaver.o(116480);
        return appCode;
    }

    /**
     * This app's version code, from its package info (0 if it can't be read).
     */
    public static int getAppVersionCode() {
        return ApkInfoHelper.getVersionCode(BaseApp.getSharedBaseApp());
    }

    public static int getScreenType() {
        TraceWeaver.i(116473);
        int deviceType = PlatformUtils.getDeviceType();
        TraceWeaver.o(116473);
        return deviceType;
    }

    public static Pair<String, Integer> getMyOppoInfo() {
        TraceWeaver.i(116489);
        // A version code of 0 counts as not installed and moves on to the next entry. After every
        // entry misses, null is returned, so callers must handle null.
        int index = 0;
        while (true) {
            String[] packages = userCenterPackages;
            if (index >= packages.length) {
                TraceWeaver.o(116489);
                return null;
            }
            int versionCode = ApkInfoHelper.getVersionCode(BaseApp.getSharedBaseApp(), packages[index]);
            if (versionCode != 0) {
                Pair<String, Integer> pair = new Pair<>(packages[index], Integer.valueOf(versionCode));
                TraceWeaver.o(116489);
                return pair;
            } else {
                index++;
            }
        }
    }

    public static boolean isWrapperSupported() {
        TraceWeaver.i(116497);
        // True only from API 33 up.
        boolean isWrapperSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        TraceWeaver.o(116497);
        return isWrapperSupported;
    }

    public static String getDeviceBrand() {
        return BrandRegionUtils.getBrand();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceRegion() {
        return BrandRegionUtils.getRegion(com.oplus.play.middleware.comp.common.app.BaseApp.getSharedBaseApp());
    }
}
