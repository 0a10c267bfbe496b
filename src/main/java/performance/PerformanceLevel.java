package performance;

import com.oplus.os.OplusBuild;

/**
 * The device's level: the vendor OS version code, read once; 0 where the OS gives no version.
 */
public final class PerformanceLevel {

    private static volatile int colorOsVersion = -1;

    public static int getColorOsVersion() {
        if (colorOsVersion == -1) {
            int version;
            try {
                version = OplusBuild.getOplusOSVERSION();
            } catch (Throwable e) {
                // not the vendor's OS: the build class is missing
                version = 0;
            }
            colorOsVersion = version;
        }
        return colorOsVersion;
    }

    public static int getLevel() {
        return getColorOsVersion();
    }
}
