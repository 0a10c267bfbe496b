/*
 * Reports an OS version string for display and decides the ROM brand, keeping the brand in
 * BrandRegionUtils.brand so the brand checks are skipped while that field stays set.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

public class OsVersionUtils {

    /**
     * @return 例如: 10.0.0
     */
    public static String getDisplayOsVersion() {
        TraceWeaver.i(117347);
        String result = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", new Class[]{String.class,String.class});
            // Display number of OS version will be named like  V3.0.0_13_release_svn82611,
            // or V3.0.0_13.1_release_svn82611.
            String displayVer = (String) get.invoke(clz, new Object[]{"ro.build.display.id", "0"});
            // Kept as the result if parsing below throws. That happens, for example, when the
            // value has no underscore so display[1] is out of range, or when its first two
            // characters are not digits.
            result = displayVer;

            if (!TextUtils.isEmpty(displayVer) && !displayVer.equals("0")) {
                String[] display = displayVer.split("_");
                String[] osVer = null;

                // Only a second segment that starts with a number of 14 or more is used.
                // V3.0.0_14.1.0_release yields 14.1.0, and any parts after the third are dropped;
                // V3.0.0_13_release falls through to DeviceUtil.
                if (!TextUtils.isEmpty(display[1]) && display[1].length() >= 2 && Integer.parseInt(display[1].substring(0, 2)) >= 14) {
                    osVer = display[1].split("\\.");
                    if (osVer.length >= 3) {
                        String version = String.join(".", osVer[0], osVer[1], osVer[2]);
                        TraceWeaver.o(117347);
                        return version;
                    }
                }
            }
            // Reached when the property is empty or 0, when the major number is below 14, or when
            // there are fewer than three dot-separated parts.
            result = DeviceUtil.getOsVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(117347);
        return result;
    }

    /**
     * 获取ROM品牌名称
     */
    public static String getRomBrandName(Context context) {
        TraceWeaver.i(117338);
        // The result is cached in BrandRegionUtils.brand. The first match wins in the order
        // OnePlus, realme, OPPO, and if none match, Build.BRAND is used.
        if (!TextUtils.isEmpty(BrandRegionUtils.brand)){
            String tmpBrand = BrandRegionUtils.brand;
            TraceWeaver.o(117338);
            return tmpBrand;
        }

        if (isOnePlus(context)){
            BrandRegionUtils.brand = "OnePlus";
        } else if (BrandRegionUtils.isRealme()){
            BrandRegionUtils.brand = "realme";
        } else if (BrandRegionUtils.isOppo()){
            BrandRegionUtils.brand = "OPPO";
        }

        if (BrandRegionUtils.brand == null){
            BrandRegionUtils.brand = BrandRegionUtils.getBrand();
        }

        TraceWeaver.o(117338);
        return BrandRegionUtils.brand;
    }

    /**
     * True when Build.BRAND is OnePlus ignoring case, or, from Android N on, when the package
     * manager reports the com.oneplus.mobilephone feature. A failure in that check, such as a null
     * context, is caught and gives false.
     */
    public static boolean isOnePlus(Context context) {
        TraceWeaver.i(117343);
        String mbrand = BrandRegionUtils.getBrand();
        if ((TextUtils.isEmpty(mbrand) == false) && mbrand.equalsIgnoreCase("OnePlus")) {
            TraceWeaver.o(117343);
            return true;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getPackageManager().hasSystemFeature("com.oneplus.mobilephone")){
                TraceWeaver.o(117343);
                return true;
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }

        TraceWeaver.o(117343);
        return false;
    }
}
