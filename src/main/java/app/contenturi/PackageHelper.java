/*
 * Answers questions about which of two market packages named by AppConfig2 is installed: whether
 * it is present, its version code and its manifest meta-data. Lookups go through PackageManager,
 * and failures of any kind turn into a neutral result (false, null or 0) instead of an exception.
 * The static block fills the package name and three path lists once, when the class loads.
 */
package app.contenturi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class PackageHelper {

    public static final String defaultPackage;
    public static final String[] basePaths;
    public static final String[] extendedPaths;
    public static final String[] webPaths;

    static {
        TraceWeaver.i(37839);
        defaultPackage = AppConfig2.getMarketPackage();
        // Each list repeats the one before and adds one entry: basePaths has five, extendedPaths
        // adds /predown, and webPaths adds /web.
        basePaths = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home"};
        extendedPaths = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home", "/predown"};
        webPaths = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home", "/predown", "/web"};
        TraceWeaver.o(37839);
    }

    /**
     * Returns the version code of the installed target package, or 0 if none is found.
     * @param context param
     * @return result
     */
    public static int getVersionCode(Context context) {
        TraceWeaver.i(37818);
        int code = 0;
        // The legacy package is tried first. Only a NameNotFoundException for it leads to the
        // market package, so any other failure leaves 0.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(AppConfig2.getLegacyMarketPackage(), 0);
            if(pi != null)
                code = pi.versionCode;
        } catch(Exception e) {
            if(e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(AppConfig2.getMarketPackage(), 0);
                    if(pi != null)
                        code = pi.versionCode;
                } catch(Exception ignored) {
                }
            }
        }
        TraceWeaver.o(37818);
        return code;
    }

    /**
     * Whether the installed target package has at least the expected version code.
     *
     * @param context param
     * @param expected param
     * @return result
     */
    public static boolean isVersionAtLeast(Context context, int expected) {
        TraceWeaver.i(37827);
        int version = getVersionCode(context);
        // A version of 0 means neither package was found, so this returns false even when expected
        // is 0 or below.
        if (version == 0) {
            TraceWeaver.o(37827);
            return false;
        }
        boolean result = version >= expected;
        TraceWeaver.o(37827);
        return result;
    }

    /**
     * Prefers defaultPackage over the legacy one, the reverse of the order getVersionCode uses.
     * Returns null when neither is installed, and AppLauncher passes that on to Intent.setPackage.
     */
    public static String findInstalledPackage(Context context) {
        TraceWeaver.i(37834);
        if(isPackageInstalled(context, defaultPackage)) {
            TraceWeaver.o(37834);
            return defaultPackage;
        }
        if(isPackageInstalled(context, AppConfig2.getLegacyMarketPackage())) {
            String result = AppConfig2.getLegacyMarketPackage();
            TraceWeaver.o(37834);
            return result;
        }
        TraceWeaver.o(37834);
        return null;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        TraceWeaver.i(37831);
        boolean installed = false;
        // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data kept;
        // any exception gives false.
        try {
            if (context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                installed = true;
            }
        } catch(Exception ignored) {
        }
        TraceWeaver.o(37831);
        return installed;
    }

    /**
     * The int meta-data value under key in the package's manifest, or 0 when the package, its
     * meta-data or the key is absent.
     */
    public static int getMetaDataInt(Context context, String key, String pkg) {
        if (pkg == null) {
            return 0;
        }
        try {
            // A lookup failure and missing metaData both land on the final return 0, so that
            // result cannot be told apart from a stored 0.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getInt(key, 0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
