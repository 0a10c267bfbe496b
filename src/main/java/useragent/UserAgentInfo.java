package useragent;

import android.os.Build;

/**
 * Fixed parts of the user agent: the platform (OS and API level) and the device's maker.
 */
public class UserAgentInfo {
    public static final String platformInfo = "Android" + Build.VERSION.SDK_INT;
    public static final String appInfo = Build.MANUFACTURER;
}
