/*
 * Adds identity, user-agent, locale and signature headers to each outgoing request before it is
 * sent, and does nothing once the response arrives. preIntercept passes every non-null request to
 * initHeader. initHeader first checks that OcsTool is initialized; if it is not, it reports a
 * tracking event and returns without adding any header. The locale string is built once and kept
 * in the static mLocale, which all instances share and setLocale can replace. Paths listed in the
 * static noSignPathMap skip signing, and failures while fetching the key or signing are reported
 * but do not stop the remaining headers.
 */
package com.nearme.stat.network;

import android.os.Build;
import android.text.TextUtils;

import com.heytap.cdo.client.OcsTool;
import com.nearme.common.util.DeviceUtil;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SellModeUtils;

import interceptor.Interceptor;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import com.oplus.play.middleware.comp.common.util.AppConstants;
import app.stat2.StatContext;
import com.oplus.nearx.track.TrackApi;

import org.json.JSONObject;

import appcontext.AppContextHolder;

import app.platform.AppInfo2;

import logging.Logger2;

public class HeaderInitInterceptor implements Interceptor {
    public static final String TIMESTAMP = "t";
    public static final String CHANNEL = "ch";
    public static final String ID = "id";
    public static final String TAG = "NetLog";
    public static final String KEY = "oak";
    public static final String GRAY = "gray";
    public static final String SG = "sg";
    public static final String CUSTOM_URL = "gc29";
    public static final String ERROR_MSG = "gc33";
    public static final String PARAM = "ocs";
    public static final String UA = "User-Agent";
    public static final String SIGN = "sign";
    public static final String LOCALE = "locale";
    public static final String MALL_MODE = "mallModel";
    public static final String KEY_PRODUCT_ID = "pid";

    /**
     * Stays null until the first request or a setLocale call; after that initHeader never rebuilds
     * it, so later device locale changes are only picked up through setLocale.
     */
    public static String mLocale = null;
    /**
     * Entries are matched exactly against URI.getPath(), so the query string is not part of the
     * match.
     */
    public static HashSet<String> noSignPathMap;
    static {
        TraceWeaver.i(100447);
        noSignPathMap = new HashSet<>();
        TraceWeaver.o(100447);
    }

    /**
     * Every construction adds the same path to the shared static set; HashSet ignores the
     * duplicate, so the set keeps one entry however many instances exist.
     */
    public HeaderInitInterceptor() {
        TraceWeaver.i(100419);
        noSignPathMap.add("/gamepay/h5/queryOrderByToken");
        TraceWeaver.o(100419);
    }

    public static void setLocale(String locale) {
        TraceWeaver.i(100416);
        mLocale = locale;
        TraceWeaver.o(100416);
    }

    @Override
    public void preIntercept(Request request) {
        TraceWeaver.i(100422);
        if (request != null) {
            initHeader(request);
        }
        TraceWeaver.o(100422);
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse response, Exception exception) {
        TraceWeaver.i(100426);
        TraceWeaver.o(100426);
    }

    /**
     * Builds language-country plus an optional region, for example "en", "US" and region "IN" give
     * "en-US;IN", and an empty region gives "en-US".
     */
    private static String getLocaleInfo() {
        TraceWeaver.i(100439);
        String regionInfo = AppContextHolder.getRegion();
        Locale locale = Locale.getDefault();
        StringBuilder localeBuilder = new StringBuilder(locale.getLanguage());
        localeBuilder.append("-").append(locale.getCountry());
        if (!TextUtils.isEmpty(regionInfo)) {
            localeBuilder.append(";").append(regionInfo);
        }
        TraceWeaver.o(100439);
        return localeBuilder.toString();
    }

    private void initHeader(Request request) {
        TraceWeaver.i(100430);
        // Without an initialized OcsTool the request leaves with none of this method's headers;
        // event "101" records the URL with a fixed message.
        if (!OcsTool.getInstance().isInitialized()) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put(CUSTOM_URL, request.getUrl());
                params.put(ERROR_MSG, "sign failed");
                TrackApi.getInstance(StatContext.TRACK_APP_ID).track("20052005", "101", new JSONObject(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TraceWeaver.o(100430);
            return;
        }

        if (mLocale == null) {
            setLocale(getLocaleInfo());
        }

        String id = DeviceUtil.getOpenId();
        int platform = DeviceUtil.getPlatform();
        String roleId = DeviceUtil.getRoleId();
        long t = System.currentTimeMillis();

        // The shared base is prefix/model/platform/roleId/imei/platform constant; the old form
        // appends the channel and app key for User-Agent, and the new form appends the brand and
        // app key for the ocs header and the signature.
        StringBuilder uaBuilder = new StringBuilder(DeviceUtil.getUaPrefix());
        uaBuilder.append("/").append(Build.MODEL);
        uaBuilder.append("/").append(platform);
        uaBuilder.append("/").append(roleId);
        uaBuilder.append("/").append(DeviceUtil.getImei());
        uaBuilder.append("/").append(AppConstants.PLATFORM);
        StringBuilder oldUaBuilder = new StringBuilder(uaBuilder.toString());
        oldUaBuilder.append("/").append(AppConstants.CHANNEL_ID);
        oldUaBuilder.append("/").append(AppContextHolder.getAppKey(AppContextHolder.getContext()));

        StringBuilder newUaBuilder = new StringBuilder(uaBuilder.toString());
        newUaBuilder.append("/").append(DeviceUtil.getBrand());
        newUaBuilder.append("/").append(AppContextHolder.getAppKey(AppContextHolder.getContext()));

        // Both strings are URL-encoded as UTF-8, and the unencoded text is used only if that
        // encoding throws.
        String oldUaString, newUaString;
        try {
            oldUaString = URLEncoder.encode(oldUaBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            oldUaString = oldUaBuilder.toString();
        }

        try {
            newUaString = URLEncoder.encode(newUaBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            newUaString = newUaBuilder.toString();
        }

        request.addHeader(KEY_PRODUCT_ID, AppConstants.PRODUCT_ID);
        request.addHeader(UA, oldUaString);
        request.addHeader(TIMESTAMP, String.valueOf(t));
        request.addHeader(ID, id);
        request.addHeader(PARAM, newUaString);
        request.addHeader(CHANNEL, String.valueOf(AppConstants.CHANNEL_ID));
        // The gray header is added only in debug mode and is otherwise absent rather than "0".
        if (AppInfo2.isDebugMode()) {
            request.addHeader(GRAY, "1");
        }

        request.addHeader(MALL_MODE, SellModeUtils.INSTANCE.isSellMode(AppContextHolder.getContext()) ? "true" : "false");
        // Any Throwable while fetching the key is logged and reported as event "102" with its
        // message; the request continues without this header but still gets locale and signature.
        try {
            request.addHeader(KEY, OcsTool.b("104"));
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Map<String, String> params = new HashMap<>();
                params.put(CUSTOM_URL, request.getUrl());
                params.put(ERROR_MSG, e.getMessage());
                TrackApi.getInstance(StatContext.TRACK_APP_ID).track("20052005", "102", new JSONObject(params));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // header locale
        request.addHeader(LOCALE, mLocale);

        // signature and sg header
        String query = "";
        // If the URL does not parse, path and query stay empty, so the signature then covers only
        // the UA, time and id.
        String path = "";
        URI uri;
        try {
            uri = new URI(request.getUrl());
            query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                query = "";
            }
            path = uri.getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            // getPath can return null, so it is normalized here before the set lookup and
            // concatenation.
            if (TextUtils.isEmpty(path)) {
                path = "";
            }

            if (!noSignPathMap.contains(path)) {
                // The parts are joined without separators, using the same t and id values sent as
                // headers; for example path "/a/b" and query "x=1" contribute "/a/bx=1", and the
                // builder's character count is passed alongside.
                StringBuilder signBuilder = new StringBuilder(newUaString).append(t).append(id).append(path).append(query);
                String sign = OcsTool.c(signBuilder.toString(), signBuilder.length());
                request.addHeader(SIGN, sign);
                // Path and query are URL-encoded together and passed with id+t and the sign to
                // signRequest, whose result becomes the sg header; the raw string is used if
                // encoding fails.
                String pathAndQuery = path + query;
                try {
                    pathAndQuery = URLEncoder.encode(pathAndQuery, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                request.addHeader(SG, OcsTool.signRequest(request, pathAndQuery, id + t, sign));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Map<String, String> params = new HashMap<>();
                params.put(CUSTOM_URL, request.getUrl());
                params.put(ERROR_MSG, e.getMessage());
                TrackApi.getInstance(StatContext.TRACK_APP_ID).track("20052005", "102", new JSONObject(params));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Logs the unencoded UA builders, open id, channel and locale for every request that
        // reached signing.
        Logger2.log(TAG, "[uaBuild:" + oldUaBuilder + "][ocsBuild:" + newUaBuilder + "][openId:" + id + "][CHANNEL:" + AppConstants.CHANNEL_ID + "][locale:" + mLocale + "]");
        TraceWeaver.o(100430);
    }
}
