// Stands in for the old game engine's router SDK entry point (the instant platform app,
// com.nearme.instant.platform): what it knows of the installed platform (installed, channel, version
// name and code, read from PackageManager and kept until resetPlatform), which links the platform
// takes (hap://..., oaps://instant/...), the statistics callback it reports to (held by RouterStats),
// and the built request type that the tree's routes (app.dispatch) extend.
package hap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import router.stats.RouterStats;

public class HapRequestBuilder {
    static final String PLATFORM_PACKAGE = "com.nearme.instant.platform";

    private static PackageInfo platform;

    /** Receives the router's statistics events. */
    public interface RouterCallback {
        void onStat(Map<String, String> paramMap);
    }

    /** A built request: launch starts it from the application context, launchDirect from the caller's. */
    public abstract static class Request {
        public abstract void launch(Context context);

        public abstract void launchDirect(Context context);
    }

    private static synchronized PackageInfo platform(Context context) {
        if (platform == null && context != null) {
            try {
                platform = context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
            } catch (Exception e) {
                return null;
            }
        }
        return platform;
    }

    /** Forgets the platform read so far; the next call reads the installed platform again. */
    public static synchronized void resetPlatform() {
        platform = null;
    }

    public static void setStatListener(RouterCallback callback) {
        RouterStats.getInstance().setCallback(callback);
    }

    public static boolean isInstalled(Context context) {
        return platform(context) != null;
    }

    /** The platform app the requests go to; "" when none is installed. */
    public static String getChannel(Context context) {
        return isInstalled(context) ? PLATFORM_PACKAGE : "";
    }

    /** The platform's version name; null when it is not installed. */
    public static String getEngineVersionName(Context context) {
        PackageInfo info = platform(context);
        return info == null ? null : info.versionName;
    }

    /** The platform's version code; -1 when it is not installed. */
    public static int getEngineVersionCode(Context context) {
        PackageInfo info = platform(context);
        return info == null ? -1 : info.versionCode;
    }

    /** Whether the platform takes the link: hap://... or oaps://instant/.... */
    public static boolean isSupported(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        return "hap".equals(scheme) || ("oaps".equals(scheme) && "instant".equals(parsed.getHost()));
    }
}
