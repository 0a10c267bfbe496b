/*
 * Caches splash entries as JSON in a preference store named from the package, with a separate long
 * for the invalid time. loadSplashList parses with Gson and reports a failure to SplashStats only
 * when called for a network load. Splash URLs get ad query parameters and per-target tracking
 * parameters, and the jump URI's scheme is forced to oaps. It also builds a rounded background
 * drawable with pressed and normal states.
 */
package app.splash2;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.feature.splash.internel.data.model.entity.AdInfoDataDto;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;
/**
 * 开屏缓存
 */

public class SplashCache {

    protected static IPreference getPreference() {
        TraceWeaver.i(83502);
        // A fresh lookup on each call, with the package name plus the suffix, e.g. pkg_splash_v1.
        IPreference sp = PreferenceHelper
            .getPreference(AppContextHolder.getContext().getPackageName() + "_splash_v1");
        TraceWeaver.o(83502);
        return sp;
    }

    public static void saveSplashList(List<SplashDataEntity> splashEntities) {
        TraceWeaver.i(83504);
        // A null list leaves the stored value untouched, while an empty list is stored as an empty
        // JSON array.
        if (splashEntities != null) {
            IPreference pref = getPreference();
            String tag = JsonHelper.toJsonDefault(splashEntities);
            // String literals are interned, so this lock is the same monitor loadSplashList uses,
            // and any other code in the process that locks on this literal shares it too.
            synchronized ("pref.splash_v4") {
                pref.putValue("pref.splash_v4", tag);
            }
        }
        TraceWeaver.o(83504);
    }

    public static List<SplashDataEntity> loadSplashList(boolean fromNet) {
        TraceWeaver.i(83512);
        IPreference preference = getPreference();
        try {
            String json;
            synchronized ("pref.splash_v4") {
                json = preference.getString("pref.splash_v4");
            }
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // SplashDataEntity objects; its initializer holds only the trace calls.
            Type listType = new TypeToken<List<SplashDataEntity>>() {
                {
                    TraceWeaver.i(83480);
                    TraceWeaver.o(83480);
                }
            }.getType();
            // Gson returns null for a null or empty string rather than throwing.
            List<SplashDataEntity> splashEntities = new Gson().fromJson(json, listType);
            TraceWeaver.o(83512);
            return splashEntities;
        } catch (Exception exp) {
            // Malformed JSON returns null. The reason joins the prefix and the message directly,
            // e.g. load_cache_errornull when the message is null.
            if (fromNet) {
                SplashStats.INSTANCE.reportSplashFail(1, "load_cache_error" + exp.getMessage());
            }
            TraceWeaver.o(83512);
            return null;
        }
    }

    public static long getInvalidTime() {
        TraceWeaver.i(83524);
        IPreference preference = getPreference();
        synchronized ("splash_invalid") {
            // Returns 0 when no time has ever been stored.
            long _value = preference.getLong("splash_invalid", 0L);
            TraceWeaver.o(83524);
            return _value;
        }
    }

    public static void setInvalidTime(long time) {
        TraceWeaver.i(83528);
        IPreference preference = getPreference();
        synchronized ("splash_invalid") {
            preference.putValue("splash_invalid", time);
        }
        TraceWeaver.o(83528);
    }

    /**
     * 处理广告相关参数
     */
    public static String appendAdParams(SplashDataEntity mSplashData, String url, boolean isVideo) {
        TraceWeaver.i(83533);
        AdInfoDataDto adInfoDataDto = mSplashData.getAdInfo();
        // With no ad info, the id is 0 and the strings are empty, so the condition below fails and
        // the URL comes back unchanged.
        long id = adInfoDataDto == null ? 0 : adInfoDataDto.getAdId();
        String pos = adInfoDataDto == null ? "" : adInfoDataDto.getAdPos();
        String trans = adInfoDataDto == null ? "" : adInfoDataDto.getTransparent();
        String isFrom = isVideo ? "video" : "other";
        // One non-empty field is enough. adid is always sent, so id 0 with pos top still appends
        // adid=0, because the string 0 is not empty.
        if (adInfoDataDto != null && (id > 0 || !TextUtils
            .isEmpty(pos) || !TextUtils.isEmpty(trans))) {
            Map<String, String> map = new HashMap<>();
            map.put("adid", String.valueOf(id));
            map.put("adpos", pos);
            map.put("adcontent", trans);
            map.put("is_from", isFrom);
            url = appendQueryParams(url, map);
        }
        TraceWeaver.o(83533);
        return url;
    }

    private static String appendQueryParams(String url, Map<String, String> queryParams) {
        TraceWeaver.i(83546);
        try {
            String ret;
            // An empty URL or a null map returns the URL as given, and any Throwable while
            // building also falls back to it.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                if (queryParams != null) {
                    // HashMap order is unspecified, so the order of the appended parameters is not
                    // fixed. Entries with an empty key or value are skipped.
                    for (String key : queryParams.keySet()) {
                        String value = queryParams.get(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            builder.appendQueryParameter(key, value);
                        }
                    }
                    ret = builder.toString();
                    TraceWeaver.o(83546);
                    return ret;
                }
            }
            ret = url;
            TraceWeaver.o(83546);
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TraceWeaver.o(83546);
        return url;
    }

    // 获取圆角背景
    public static StateListDrawable createSelectorBackground(float radius) {
        TraceWeaver.i(83555);
        // 正常状态
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(0x8A42464C);
        normalDrawable.setCornerRadius(radius);

        // 按压状态
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0x337D7D7D);
        pressedDrawable.setCornerRadius(radius);

        StateListDrawable listDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and a pressed view is also enabled,
        // so pressed must be added before enabled.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);

        TraceWeaver.o(83555);
        return listDrawable;
    }

    public static String buildJumpUri(String uri, Map<String, String> additionalParams) {
        TraceWeaver.i(83558);
        // A null or empty URI is returned unchanged.
        if (!TextUtils.isEmpty(uri)) {
            HashMap<String, String> params = new HashMap<>();
            // Only the first matching branch adds parameters. Only the WEB branch reads
            // additionalParams, so a missing key there puts a null value into params.
            if (uri.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                params.put("pre_module_id", "2021");
                params.put("pre_page_id", "5004");
                params.put("pre_card_id", "");
            } else if (uri.contains("/game")) {
                params.put("needUpdateEngine", "false");
            } else if (uri.contains(JumpContants.ActionEnum.WEB.path())) {
                params.put("mod_id", "2021");
                params.put("page_id", "5004");
                params.put("target_id", additionalParams.get("entrance_id"));
                params.put("cont_type", "splash");
                params.put("cont_id", additionalParams.get("ods_id"));
                params.put("experiment_id", additionalParams.get("exp_item_id"));
                params.put("trace_id", "");
                params.put("is_to_engine", "1");
            }
            uri = UrlUtil.buildUrlWithParams(uri, params);
            Uri jumpUri = Uri.parse(uri);
            jumpUri = jumpUri.buildUpon().scheme("oaps").build();
            uri = jumpUri.toString();
        }
        TraceWeaver.o(83558);
        return uri;
    }
}
