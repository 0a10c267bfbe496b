/*
 * Maps the device brand to one of the numeric type ids held in DeviceInfoUtil, and checks whether
 * a package is installed.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

public class PlatformUtils {

    public static int getDeviceType() {
        TraceWeaver.i(116538);
        // The brand checks run in order, so a device matching the first gets primaryId even if the
        // second would also match. Anything else falls to defaultId.
        if (BrandRegionUtils.isRealme()) {
            int deviceType = DeviceInfoUtil.primaryId;
            TraceWeaver.o(116538);
            return deviceType;
        } else if (OsVersionUtils.isOnePlus(BaseApp.getSharedBaseApp())) {
            int deviceType = DeviceInfoUtil.secondaryId;
            TraceWeaver.o(116538);
            return deviceType;
        } else {
            int deviceType = DeviceInfoUtil.defaultId;
            TraceWeaver.o(116538);
            return deviceType;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        TraceWeaver.i(116543);
        if (TextUtils.isEmpty(packageName)) {
            TraceWeaver.o(116543);
            return false;
        }
        try {
            boolean installed = true;
            // Uses the current activity's package manager. Any exception, such as a missing
            // package or a null current activity, returns false.
            if (FeatureManager.getCurrentActivity().getPackageManager().getPackageInfo(packageName, 0) == null) {
                installed = false;
            }
            TraceWeaver.o(116543);
            return installed;
        } catch (Exception e) {
            TraceWeaver.o(116543);
            return false;
        }
    }
}
