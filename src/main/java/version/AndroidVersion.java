package version;

import performance.PerformanceLevel;

/**
 * The vendor OS version code, which decides between fake bold and the medium typeface.
 */
public final class AndroidVersion {

    public static int getVersion() {
        return PerformanceLevel.getColorOsVersion();
    }
}
