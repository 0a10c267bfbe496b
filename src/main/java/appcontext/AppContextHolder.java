package appcontext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Holds the context the application hands over at start, and answers the app's own package facts
 * from it.
 */
public final class AppContextHolder {
    private static volatile Context context;
    private static volatile boolean ready;

    private AppContextHolder() {
    }

    /**
     * Keeps the given context as it is: callers cast it back to the one that passed it, the application's
     * wrapper (QgApplicationLike, at attach). A later init for the same application (the device-info load)
     * leaves that wrapper in place.
     */
    public static void init(Context appContext) {
        Context held = context;
        if (held == null || held.getApplicationContext() != appContext.getApplicationContext()) {
            context = appContext;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** Set once the permission-gated start work has run. */
    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    public static int getVersionCode(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info != null ? info.versionName : "";
    }

    /** The channel the app is known by: its package key (the package name), as the engine's SDK reports it. */
    public static String getChannel(Context ctx) {
        return getAppKey(ctx);
    }

    /** Package, version name and code, e.g. "com.example/1.2/12". */
    public static String getAppInfo(Context ctx) {
        return ctx.getPackageName() + "/" + getVersionName(ctx) + "/" + getVersionCode(ctx);
    }

    /** The key the app is known by in request headers: its package name. */
    public static String getAppKey(Context ctx) {
        return ctx.getPackageName();
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    /** Whether network configs start with compression on: off unless a config turns it on. */
    public static boolean isCompressEnabledByDefault() {
        return false;
    }

    /** The device's region, as its country code. */
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
