package com.oplus.play.middleware.comp.common.util;

import app.platform.AppInfo2;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * Which market the app serves: the device region (BrandRegionUtils, "cn" for China) and the
 * overseas build flag.
 */
public class RegionUtil {

    public static boolean isChinaRegion() {
        return !AppInfo2.isOverseas() && "cn".equalsIgnoreCase(BrandRegionUtils.getRegion(BaseApp.getInstance()));
    }

    public static boolean isOverseasRegion() {
        return AppInfo2.isOverseas();
    }
}
