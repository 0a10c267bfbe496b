/*
 * Opens app-market detail pages and oaps links, and reads installed version codes to judge whether
 * a market app is new enough. Detail pages go through an explicit VIEW intent pinned to one market
 * package chosen by API level. Oaps requests go through the Launcher builder with one shared
 * callback created in the static initializer. The product id and sign key used for reporting are
 * picked by whether the app is an overseas build.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import app.db.CursorCallbackBase;
import launcher.Launcher;
import logging.Logger2;
import app.platform.AppInfo2;

public class DeskTopLaunchUtil {
    /**
     * Shared by every Launcher request in this class; its onRowLoaded reads the event's value
     * without keeping it.
     */
    private static final CursorCallbackBase oapsListener;

    static {
        TraceWeaver.i(121214);
        oapsListener = new CursorCallbackBase() {
            {
                TraceWeaver.i(121138);
                TraceWeaver.o(121138);
            }

            @Override
            public void onRowLoaded(CallbackEvent callbackEvent) {
                TraceWeaver.i(121142);
                callbackEvent.getValue();
                TraceWeaver.o(121142);
            }
        };
        TraceWeaver.o(121214);
    }

    public static long getAppVersionCode(Context context, String packageName) {
        TraceWeaver.i(121205);
        // A null context falls back to the current activity from FeatureManager; if that is also
        // null, getPackageManager throws a NullPointerException that escapes this method.
        if (context == null) {
            context = FeatureManager.getCurrentActivity();
        }
        // -1 means the package isn't installed, which is what isMarketVersionAtLeast compares
        // against.
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // From API 28 the long version code is read; older releases only offer the int
                // versionCode.
                versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.debug("OapsUtil", "NameNotFoundException e=" + e.getMessage());
        }
        Logger2.debug("OapsUtil", "versionCode=" + versionCode);
        TraceWeaver.o(121205);
        return versionCode;
    }

    public static String getOapsProductId() {
        TraceWeaver.i(121170);
        // Overseas builds get their own id; the chosen value is what reportOaps sends.
        String oapsProductId = AppInfo2.isOverseas() ? "YOUR_OAPS_APP_ID_OVERSEAS" : "YOUR_OAPS_APP_ID";
        TraceWeaver.o(121170);
        return oapsProductId;
    }

    public static String getOapsSignKey() {
        TraceWeaver.i(121172);
        String oapsSignKey = AppInfo2.isOverseas() ? "YOUR_OAPS_SECRET_OVERSEAS" : "YOUR_OAPS_SECRET";
        TraceWeaver.o(121172);
        return oapsSignKey;
    }

    /**
     * Checks three market packages in order and stops at the first one at or above the version. An
     * absent package reads as -1, so any minVersionCode of -1 or lower is always met.
     */
    public static boolean isMarketVersionAtLeast(Context context, long minVersionCode) {
        TraceWeaver.i(121202);
        if (getAppVersionCode(context, "com.heytap.market") >= minVersionCode) {
            TraceWeaver.o(121202);
            return true;
        } else if (getAppVersionCode(context, "com.oppo.market") >= minVersionCode) {
            TraceWeaver.o(121202);
            return true;
        } else {
            boolean isMarketVersionAtLeast = getAppVersionCode(context, "com.oneplus.market") >= minVersionCode;
            TraceWeaver.o(121202);
            return isMarketVersionAtLeast;
        }
    }

    private static void startMarketActivity(Activity activity, Uri uri, String packageName) {
        TraceWeaver.i(121209);
        // A null activity makes the call a silent no-op.
        if (activity == null) {
            TraceWeaver.o(121209);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // setPackage pins the intent to one market app, so no chooser appears. If that package
            // is missing, the exception is caught and only its stack trace printed. Request code
            // 1000 is what the activity later receives in onActivityResult.
            intent.setPackage(packageName);
            intent.setData(uri);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(121209);
    }

    public static void openMarketDetail(Activity activity, String packageName) {
        TraceWeaver.i(121198);
        // The URI carries the target package, this app's package as caller and a literal null
        // token. API 29 and up target one market package, older releases the other.
        Uri parse = Uri.parse("market://details?id=" + packageName + "&caller=" + BaseApp.getSharedBaseApp().getPackageName() + "&token=null&atd=ture");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startMarketActivity(activity, parse, "com.heytap.market");
        } else {
            startMarketActivity(activity, parse, "com.oppo.market");
        }
        TraceWeaver.o(121198);
    }

    public static void openMarketDetailWithToken(Activity activity, String packageName, String token) {
        TraceWeaver.i(121190);
        // Both packageName and token must be non-empty; otherwise nothing opens and no error is
        // reported.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(token)) {
            Uri parse = Uri.parse("market://details?id=" + packageName + "&caller=" + BaseApp.getSharedBaseApp().getPackageName() + "&token=" + token + "&atd=ture");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startMarketActivity(activity, parse, "com.heytap.market");
            } else {
                startMarketActivity(activity, parse, "com.oppo.market");
            }
            TraceWeaver.o(121190);
            return;
        }
        TraceWeaver.o(121190);
    }

    public static void reportDetailView(Context context, String packageName) {
        TraceWeaver.i(121185);
        // Builds an oaps request with scheme "oaps", host "mk" and path "/dt" for the package, and
        // runs it with the shared listener.
        Launcher.builder().setContext(context).setCallback(oapsListener).setScheme("oaps").setHost("mk").setPath("/dt").setPackageName(packageName).build().execute();
        TraceWeaver.o(121185);
    }

    public static void reportOaps() {
        TraceWeaver.i(121168);
        Launcher.report(getOapsProductId(), getOapsSignKey());
        TraceWeaver.o(121168);
    }

    public static void openOapsUrl(Context context, String url) {
        TraceWeaver.i(121177);
        // The URL is launched only if Launcher.checkSupport accepts it for this context; otherwise
        // only a warning is logged.
        if (Launcher.checkSupport(context, url)) {
            Launcher.builder().setContext(context).setUrl(url).setCallback(oapsListener).build().execute();
        } else {
            Logger2.warn("OapsUtil", "not support oaps:" + url);
        }
        TraceWeaver.o(121177);
    }
}
