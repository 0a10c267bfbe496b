/*
 * Static entry points for stat reporting. init copies its arguments into Config fields and then
 * sets up d_2 with a country code, the logger and the channel. statEvent adds package and name
 * keys to the event map and routes it by mode. The SSOID, offline and open-id methods pass through
 * to other objects, and the open id is cached in a static field.
 */
package com.nearme.stat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.stat.config.Config;
import com.nearme.stat.config.TrackLogger;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

import qr.d_2;
import qr.e_2;

import tb.g;

import xs.b_2;

public class StatHelper {
    public static final String KEY_NAME = "name";
    public static final int STAT_MODE_CDO_ONLY = 1;
    public static final int STAT_MODE_DC_ONLY = 2;
    private static final String TAG = "StatHelper3.0";
    /**
     * Lazily filled by getOpenIdForNetHeader and never cleared in this class.
     */
    private static String mOpenIdForNetHeader = null;

    public StatHelper() {
        TraceWeaver.i(97989);
        TraceWeaver.o(97989);
    }

    private static void fillUpBaseInfo(Context context, Map<String, String> map) {
        TraceWeaver.i(98041);
        map.put("pkg", context.getPackageName());
        TraceWeaver.o(98041);
    }

    public static String getOpenIdForNetHeader() {
        TraceWeaver.i(97992);
        // A null or empty cache calls g.t(null) again on each call until it yields a non-empty
        // string.
        if (TextUtils.isEmpty(mOpenIdForNetHeader)) {
            mOpenIdForNetHeader = g.t(null);
        }
        String openId = mOpenIdForNetHeader;
        TraceWeaver.o(97992);
        return openId;
    }

    /**
     * Config.countryCode is read here, not set, so it must be assigned before init runs; a null
     * value would throw on toUpperCase. An empty code falls back to e_2.b.b().
     */
    public static void init(Context context, boolean logOn, int appCode, int channel, String productId, boolean flag, boolean isGrayFlavor) {
        TraceWeaver.i(97997);
        Config.LOG_ON = logOn;
        Config.PRODUCT_ID = productId;
        Config.APP_CODE = appCode;
        Config.CURRENT_CHANNEL = channel;
        Config.IS_GRAY_FLAVOR = isGrayFlavor;
        TrackLogger.getInstance().d(TAG, "appCode---->" + appCode + ", channel = " + channel + " ,productId = " + productId + " ,  countryCode = " + Config.countryCode);
        String upperCase = Config.countryCode.toUpperCase();
        b_2.b(20162L);
        // The context is cast to Application, so an Activity or any other non-Application context
        // throws ClassCastException.
        d_2.K((Application) context, new d_2.d_3.a_2(TextUtils.isEmpty(upperCase) ? e_2.b.b() : upperCase).b(logOn).l(TrackLogger.getInstance()).c(true).a());
        d_2.j(flag);
        d_2.t(20162L).E(new d_2.c_2.a_2("YOUR_APP_ID", "YOUR_APP_SECRET").f("" + Config.CURRENT_CHANNEL).g(67108864L).a());
        TraceWeaver.o(97997);
    }

    public static void removeSSOID(Context context) {
        TraceWeaver.i(98023);
        d_2.t(20162L).i();
        TraceWeaver.o(98023);
    }

    public static void setSSOID(Context context, String ssoid) {
        TraceWeaver.i(98019);
        d_2.t(20162L).I(ssoid);
        TraceWeaver.o(98019);
    }

    /**
     * A non-null map passed in is changed in place: "pkg" (when context is non-null) and "name"
     * are written and overwrite any existing values. Mode 1 goes to onEvent with the current time;
     * every other value, STAT_MODE_DC_ONLY and unknown ones included, goes to
     * PlatformStatHelper.onKVEvent.
     */
    public static void statEvent(Context context, String category, String name, Map<String, String> map, int statMode) {
        TraceWeaver.i(98026);
        if (map == null) {
            map = new HashMap<>();
        }
        if (context != null) {
            fillUpBaseInfo(context, map);
        }
        map.put(KEY_NAME, name);
        if (statMode != 1) {
            PlatformStatHelper.onKVEvent(context, category, name, map);
        } else {
            td.e_2.e().onEvent(category, name, System.currentTimeMillis(), map);
        }
        // Example output for category "c", name "n", mode 2: "c-n-2-[ pkg=… name=n ]", with the
        // entries in the map's iteration order.
        if (Config.LOG_ON) {
            StringBuilder sb = new StringBuilder();
            sb.append(category);
            sb.append("-");
            sb.append(name);
            sb.append("-");
            sb.append(statMode);
            sb.append("-");
            sb.append("[");
            sb.append(" ");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.toString());
                sb.append(" ");
            }
            sb.append("]");
            Log.d(TAG, sb.toString());
        }
        TraceWeaver.o(98026);
    }

    public static void statOfflineEvent(Context context) {
        TraceWeaver.i(98043);
        d_2.t(20162L).k();
        TraceWeaver.o(98043);
    }
}
