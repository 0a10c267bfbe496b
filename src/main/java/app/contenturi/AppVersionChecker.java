/*
 * Answers version and install questions about other apps through the package manager.
 * isGcAvailable and isMkAvailable read the host from the request params. Each blocks only a
 * request whose host it owns, and only when the target app's versionCode is below a threshold; any
 * other host passes. Both version lookups return 0 when a package is missing, so a missing app
 * behaves as the oldest version.
 */
package app.contenturi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;


import java.util.Map;

public class AppVersionChecker {

    public static boolean isGcAvailable(Context context, Map<String, Object> params) {
        TraceWeaver.i(36820);
        boolean ret = true;
        ParamsBuilder result = ParamsBuilder.create(params);
        if ("gc".equals(result.getHost())) {
            int versionCode = getVersionCode(context, AppConfig2.getGameCenterPackage());
            // A missing app yields versionCode 0, so it fails this check: for example 0 < 7300
            // makes the method return false.
            if (versionCode < 7300) {
                ret = false;
            }
        }
        TraceWeaver.o(36820);
        return ret;
    }

    public static boolean isMkAvailable(Context context, Map<String, Object> params) {
        TraceWeaver.i(36814);
        boolean ret = true;
        ParamsBuilder result = ParamsBuilder.create(params);
        if ("mk".equals(result.getHost())) {
            int versionCode = getMainAppVersion(context);
            if (versionCode < 5320) {
                // An old version alone is not enough: the request is blocked only when it also
                // carries non-empty track info, so version 5000 with empty track info still
                // returns true.
                if (!TextUtils.isEmpty(ParamsBuilder.create(params).getTrackInfo())) {
                    ret = false;
                }
            }
        }
        TraceWeaver.o(36814);
        return ret;
    }

    public static int getMainAppVersion(Context context) {
        TraceWeaver.i(36801);
        int version = 0;
        try {
            // The primary package is tried first; version stays 0 if both lookups fail.
            PackageInfo info = context.getPackageManager().getPackageInfo(AppConfig2.getMarketPackage(), 0);
            if (info != null) {
                version = info.versionCode;
            }
        } catch (Exception e) {
            // fall back to the alternative package only when the primary one is not installed
            if (e instanceof PackageManager.NameNotFoundException) {
                // Any failure of the fallback lookup is swallowed, leaving 0.
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(AppConfig2.getLegacyMarketPackage(), 0);
                    if (info != null) {
                        version = info.versionCode;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        TraceWeaver.o(36801);
        return version;
    }

    public static int getVersionCode(Context context, String pkgName) {
        TraceWeaver.i(36787);
        int code = 0;
        try {
            // Only NameNotFoundException is caught here; other exceptions from the lookup reach
            // the caller.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (info != null) {
                code = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        TraceWeaver.o(36787);
        return code;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        TraceWeaver.i(36810);
        boolean ret = false;
        try {
            // GET_UNINSTALLED_PACKAGES widens the match to packages uninstalled with their data
            // kept, so those also count as installed; any exception reads as not installed.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                ret = true;
            }
        } catch (Exception ex) {

        }
        TraceWeaver.o(36810);
        return ret;
    }

    public static int getDefaultVersionCode(Context context) {
        TraceWeaver.i(36797);
        // Same package lookup as the gc check uses, returning 0 when that package is absent.
        int versionCode = getVersionCode(context, AppConfig2.getGameCenterPackage());
        TraceWeaver.o(36797);
        return versionCode;
    }
}
