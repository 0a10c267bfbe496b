/*
 * Decides whether a request can be handed to DownloadRouter, and whether a caller package is
 * permitted. canHandleRequest matches the path "/dt", "/search" or "/home". It requires the
 * package from AppConfig2.getMkOpPackage to pass PackageUtils.isVersionAtLeast and returns the
 * router's result. Any other path, or a failed version check, returns false.
 */
package app.contenturi;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;


import java.util.Map;

public class RequestGate {

    private static boolean canHandleRequest(Context context, Map<String, Object> request) {
        TraceWeaver.i(36932);
        ParamsBuilder cardListResult = ParamsBuilder.create(request);
        if (cardListResult.getPath().equals("/dt")) {
            // The detail and search fields come from the nested params map, not the top-level
            // request.
            ParamsBuilder reader = ParamsBuilder.create(cardListResult.getParams());
            if (PackageUtils.isVersionAtLeast(context, AppConfig2.getMkOpPackage(), 1)) {
                long pkgId = reader.getAppId();
                String pkgName = reader.getPackageName();
                boolean isAc = reader.isAc();
                boolean supportResume = "1".equals(reader.getSupportResume());
                int statusCode = mapStatusCode(reader.getStatusCode());
                // An app id above 0 wins over the package name; if neither is usable, the request
                // falls through to the other path checks and ends as false.
                if (pkgId > 0) {
                    boolean ret = DownloadRouter.openDetailById(context, pkgId, isAc, supportResume, statusCode);
                    TraceWeaver.o(36932);
                    return ret;
                }
                if (!StringChecks.isNullOrEmpty(pkgName)) {
                    boolean ret = DownloadRouter.openDetailByPkg(context, pkgName, isAc, supportResume, statusCode);
                    TraceWeaver.o(36932);
                    return ret;
                }
            }
        }
        if (cardListResult.getPath().equals("/search")) {
            ParamsBuilder searchReader = ParamsBuilder.create(cardListResult.getParams());
            if (PackageUtils.isVersionAtLeast(context, AppConfig2.getMkOpPackage(), 1)) {
                // The keyword is passed on as read, even when null or empty.
                boolean ret = DownloadRouter.openSearch(context, searchReader.getKeyword(), searchReader.isAc(), mapStatusCode(searchReader.getStatusCode()));
                TraceWeaver.o(36932);
                return ret;
            }
        }
        if (cardListResult.getPath().equals("/home")) {
            if (PackageUtils.isVersionAtLeast(context, AppConfig2.getMkOpPackage(), 1)) {
                boolean ret = DownloadRouter.openHome(context);
                TraceWeaver.o(36932);
                return ret;
            }
        }
        TraceWeaver.o(36932);
        return false;
    }

    public static boolean canHandle(Context context, Map<String, Object> request) {
        TraceWeaver.i(36926);
        boolean ret = canHandleRequest(context, request);
        TraceWeaver.o(36926);
        return ret;
    }

    private static int mapStatusCode(String code) {
        TraceWeaver.i(36950);
        // Any code outside "4" to "8", including null, maps to 1607; for example "6" gives 1609.
        int statusCode = 1607;
        if ("4".equals(code)) {
            statusCode = 1607;
        } else if ("5".equals(code)) {
            statusCode = 1608;
        } else if ("6".equals(code)) {
            statusCode = 1609;
        } else if ("7".equals(code)) {
            statusCode = 1610;
        } else if ("8".equals(code)) {
            statusCode = 1611;
        }
        TraceWeaver.o(36950);
        return statusCode;
    }

    public static boolean hasPermission(Context context, String packageName) {
        TraceWeaver.i(36959);
        // A version of at least 2000000 grants every package; from 1 up to that, only names listed
        // in PackageUtils.PATHS pass.
        if (PackageUtils.isVersionAtLeast(context, AppConfig2.getMkOpPackage(), 2000000)) {
            TraceWeaver.o(36959);
            return true;
        }
        if (PackageUtils.isVersionAtLeast(context, AppConfig2.getMkOpPackage(), 1)) {
            for (String path : PackageUtils.PATHS) {
                if (path.equals(packageName)) {
                    TraceWeaver.o(36959);
                    return true;
                }
            }
        }
        TraceWeaver.o(36959);
        return false;
    }
}
