/*
 * Gathers client and device facts for requests: a cached user agent, OS and locale checks, a JSON
 * device description built from them, and tablet detection. The user agent and tablet answer are
 * kept in static fields after the first lookup, so later calls reuse them until setUserAgent
 * replaces the user agent.
 */
package com.oplus.play.middleware.comp.common.util;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.json.JsonDevice;
import appcontext.AppContextHolder;
import com.heytap.tbl.wrapper.WebSettingsWrapper;

import java.util.Locale;

public final class ClientInfo {

    /**
     * Null until the first getUserAgent or setUserAgent call fills it.
     */
    private static String ua;

    private static String scheme;

    private static String sessionToken;

    private static String appKey;

    // cached result of isTablet()
    private static Boolean isTablet;

    private static int sdkInt;

    private static int clientVerCode;

    static {
        TraceWeaver.i(119188);
        scheme = "";
        sessionToken = "";
        appKey = null;
        isTablet = null;
        sdkInt = 0;
        clientVerCode = 0;
        TraceWeaver.o(119188);
    }

    public static String getUserAgent() {
        TraceWeaver.i(119178);
        // An empty value also triggers a reload, so setting null or "" makes the next call fetch
        // the default user agent again.
        if (TextUtils.isEmpty(ua)) {
            ua = WebSettingsWrapper.getDefaultUserAgent(BaseApp.getSharedBaseApp());
        }
        String userAgent = ua;
        TraceWeaver.o(119178);
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        TraceWeaver.i(119179);
        ua = userAgent;
        TraceWeaver.o(119179);
    }

    public static String buildDeviceJson() {
        TraceWeaver.i(119180);
        // Model, brand, ROM version and OS version each appear twice in this argument list;
        // calling getUserAgent here may load the user agent.
        JsonDevice jsonDevice = new JsonDevice(getUserAgent(), DeviceUtil.getModel(), DeviceUtil.getBrand(),
                DeviceUtil.getOsVersion(), DeviceUtil.getRomVersion(), NetworkStateManager.getNetTypeName(),
                AppSessionInfo.INSTANCE.getChannel(), BrandRegionUtils.getRomBrand(BaseApp.getSharedBaseApp()), DeviceUtil.getModel(),
                DeviceUtil.getBrand(), DeviceUtil.getRomVersion(), DeviceUtil.getOsVersion(),
                getLocaleTag(), BrandRegionUtils.getRegion(BaseApp.getSharedBaseApp()));
        String json = JsonHelper.toJsonDefault(jsonDevice);
        TraceWeaver.o(119180);
        return json;
    }

    public static int getSdkInt() {
        TraceWeaver.i(119123);
        int i = Build.VERSION.SDK_INT;
        TraceWeaver.o(119123);
        return i;
    }

    public static String getReleaseVersion() {
        TraceWeaver.i(119126);
        String releaseVersion = Build.VERSION.RELEASE;
        TraceWeaver.o(119126);
        return releaseVersion;
    }

    public static String getLocaleTag() {
        TraceWeaver.i(119182);
        Locale locale = Locale.getDefault();
        // The fallback is used only when there is no default locale; otherwise the tag is
        // language_country, e.g. "zh_CN", or "en_" for a locale with no country.
        String localeTag = "en_US";
        if (locale != null) {
            localeTag = locale.getLanguage() + "_" + locale.getCountry();
        }
        TraceWeaver.o(119182);
        return localeTag;
    }

    public static boolean isSupportedOs() {
        TraceWeaver.i(119131);
        // An empty release string means unsupported whatever the API level; otherwise API 16
        // (Jelly Bean) or higher is required, so API 15 returns false.
        if (TextUtils.isEmpty(getReleaseVersion())) {
            TraceWeaver.o(119131);
            return false;
        } else if (getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean supportedOs = true;
            TraceWeaver.o(119131);
            return supportedOs;
        } else {
            boolean isSupportedOs = false;
            TraceWeaver.o(119131);
            return isSupportedOs;
        }
    }

    public static boolean isSpecialDevice() {
        TraceWeaver.i(119094);
        boolean is3521TVCat = true;
        // True unless the ROM version code is 0 and the ROM is neither custom nor vendor.
        if (DeviceUtil.getRomVersionCode() == 0 && !DeviceUtil.isCustomRom() && !DeviceUtil.isVendorRom()) {
            is3521TVCat = false;
        }
        TraceWeaver.o(119094);
        return is3521TVCat;
    }

    public static boolean isTablet() {
        TraceWeaver.i(119074);
        Boolean cached = isTablet;
        // Once set, the cached answer is returned without repeating the checks.
        if (cached != null) {
            boolean result = cached;
            TraceWeaver.o(119074);
            return result;
        }
        // The feature query is tried only on API 30 or later for devices isSpecialDevice accepts;
        // any Throwable from it falls back to the screen-size test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isSpecialDevice()) {
            try {
                isTablet = OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.tablet");
            } catch (Throwable t) {
                isTablet = isLargeScreen();
            }
        } else {
            isTablet = isLargeScreen();
        }
        boolean result = isTablet;
        TraceWeaver.o(119074);
        return result;
    }

    private static boolean isLargeScreen() {
        TraceWeaver.i(119092);
        // The low four bits of screenLayout (mask 15) must be at least 3.
        boolean isLargeScreen = (AppContextHolder.getContext().getResources().getConfiguration().screenLayout & 15) >= 3;
        TraceWeaver.o(119092);
        return isLargeScreen;
    }

    public static void killCurrentProcess() {
        TraceWeaver.i(119184);
        // Ends this app's own process, so the trace call after it should not be expected to run.
        Process.killProcess(Process.myPid());
        TraceWeaver.o(119184);
    }
}
