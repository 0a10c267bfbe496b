// Stands in for the account SDK's UCDeviceInfoUtil (com.platform.usercenter.tools.device): the device's
// brand and the region it is set to, from Build and the default locale.
package com.platform.usercenter.tools.device;

import android.os.Build;

import java.util.Locale;

public class UCDeviceInfoUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCurRegion() {
        return Locale.getDefault().getCountry();
    }
}
