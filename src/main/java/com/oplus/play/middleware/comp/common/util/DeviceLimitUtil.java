package com.oplus.play.middleware.comp.common.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the device is one whose resources limit what the app offers (a low-RAM device); used
 * where no device id is there to decide a gradual roll-out.
 */
public class DeviceLimitUtil {

    public static boolean isLimitedDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
