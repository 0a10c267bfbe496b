package app.contenturi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import log.ExceptionLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the router package's pages (app detail, search, home) directly with a view intent of the
 * request's oaps URL, for router versions that don't take requests through their provider.
 */
public class DownloadRouter {

    public static boolean openDetailById(Context context, long appId, boolean isAc, boolean supportResume, int statusCode) {
        Map<String, Object> params = route("/dt", isAc, statusCode);
        params.put("id", appId);
        params.put("sr", supportResume ? "1" : "0");
        return open(context, params);
    }

    public static boolean openDetailByPkg(Context context, String pkgName, boolean isAc, boolean supportResume, int statusCode) {
        Map<String, Object> params = route("/dt", isAc, statusCode);
        params.put("pkg", pkgName);
        params.put("sr", supportResume ? "1" : "0");
        return open(context, params);
    }

    public static boolean openSearch(Context context, String keyword, boolean isAc, int statusCode) {
        Map<String, Object> params = route("/search", isAc, statusCode);
        params.put("kw", keyword);
        return open(context, params);
    }

    public static boolean openHome(Context context) {
        return open(context, route("/home", false, 0));
    }

    private static Map<String, Object> route(String path, boolean isAc, int statusCode) {
        Map<String, Object> params = new HashMap<>();
        ParamsBuilder.create(params).setScheme("oaps").setHost("mk_op").setPath(path);
        if (isAc) {
            params.put("ac", "1");
        }
        if (statusCode != 0) {
            params.put("sgtp", statusCode);
        }
        return params;
    }

    private static boolean open(Context context, Map<String, Object> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.buildUrl(params)));
        intent.setPackage(AppConfig2.getMkOpPackage());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
            return false;
        }
    }
}
