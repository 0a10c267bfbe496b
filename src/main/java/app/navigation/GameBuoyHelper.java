/*
 * Decides whether a game floating-buoy feature is on, using a JSON switch kept in preferences that
 * holds an enable flag and a time value. A missing, empty or unreadable switch counts as enabled.
 * Initialization is queued through ThreadUtils: it publishes the current state to
 * RalneLiaStatData.KEY_GAME_BUOY_ENABLE, writes an enabled default when nothing is stored, and
 * turns a disabled switch back on once its stored time is 720 hours or more in the past. Two
 * smaller helpers build a platform JSON string and read a web-view preference.
 */
package app.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.data.entity.SettingsGameBuoyBean;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBuoyHelper {

    /**
     * 是否启动游戏浮标
     *
     * @return true：Enable； false：Disable
     */
    public static Boolean isGameBuoyEnabled(String gameBuoySwitch) {
        TraceWeaver.i(114955);
        // An empty argument falls back to the stored switch, so callers may pass "" to mean "read
        // it from preferences".
        if (TextUtils.isEmpty(gameBuoySwitch)) {
            gameBuoySwitch = PreferenceHelper.getGameBuoySwitch(BaseApp.getSharedBaseApp());
        }
        if (!TextUtils.isEmpty(gameBuoySwitch)) {
            SettingsGameBuoyBean gameBuoyBean = JsonHelper.fromJsonDefault(gameBuoySwitch, SettingsGameBuoyBean.class);
            // An unreadable switch or one without an enable value is cleared to "". Later calls
            // then take the empty branch, and the answer is TRUE either way.
            if (gameBuoyBean == null || gameBuoyBean.getEnable() == null) {
                PreferenceHelper.setGameBuoySwitch(BaseApp.getSharedBaseApp(), "");
                TraceWeaver.o(114955);
                return Boolean.TRUE;
            } else {
                Boolean result = gameBuoyBean.getEnable();
                TraceWeaver.o(114955);
                return result;
            }
        } else {
            TraceWeaver.o(114955);
            return Boolean.TRUE;
        }
    }

    /**
     * 初始化游戏浮标开关
     */
    private static void initGameBuoySetting() {
        // The stat value is computed before the 30-day check below, so it shows the stored state
        // as it was on entry. If the stored JSON is unreadable, isGameBuoyEnabled clears it, and
        // the parse below fails again, so nothing else is written on this run.
        DesktopShortcutManager.refreshShortcutState(App.getSharedApp());
        String gameBuoySwitch = PreferenceHelper.getGameBuoySwitch(App.getSharedApp());
        RalneLiaStatData.KEY_GAME_BUOY_ENABLE = String.valueOf(isGameBuoyEnabled(gameBuoySwitch));
        if (!TextUtils.isEmpty(gameBuoySwitch)) {
            SettingsGameBuoyBean gameBuoyBean = JsonHelper.fromJsonDefault(gameBuoySwitch, SettingsGameBuoyBean.class);
            if (gameBuoyBean != null && gameBuoyBean.getEnable() != null) {
                //关闭了游戏浮标
                if (!gameBuoyBean.getEnable()) {
                    // Hours use integer division of the millisecond gap. A switch stored 31 days
                    // ago gives 744 hours, which is at least 720, so enable turns true. At 29 days
                    // it gives 696 hours and the switch stays off. The bean is written back in
                    // both cases.
                    Date beginDate = new Date(gameBuoyBean.getDate());
                    Date endDate = new Date(System.currentTimeMillis());
                    long diff = endDate.getTime() - beginDate.getTime();
                    long hours = diff / (60 * 60 * 1000);
                    //关闭满720小时（30天）则重新开启游戏浮标
                    if (hours >= 24 * 30) {
                        gameBuoyBean.setEnable(true);
                    }
                    String settingsData = JsonHelper.toJsonDefault(gameBuoyBean);
                    PreferenceHelper.setGameBuoySwitch(App.getSharedApp(), settingsData);
                }
            }
        } else {
            // With no stored switch, an enabled bean with only enable set is saved. The next
            // initialization then takes the parse branch instead.
            SettingsGameBuoyBean gameBuoyBean = new SettingsGameBuoyBean();
            gameBuoyBean.setEnable(true);
            String settingsData = JsonHelper.toJsonDefault(gameBuoyBean);
            PreferenceHelper.setGameBuoySwitch(App.getSharedApp(), settingsData);
        }
    }

    /**
     * 构建游戏浮标json
     */
    public static String buildPlatformJson(String gamePackageName) {
        TraceWeaver.i(114937);
        JSONObject mJSONObject = new JSONObject();
        try {
            // For "com.x" this yields {"platformId":"com.x"}. A null package name leaves the
            // object without the key, and the method returns "{}".
            mJSONObject.put("platformId", gamePackageName);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        String jsonPlatform = mJSONObject.toString();
        TraceWeaver.o(114937);
        return jsonPlatform;
    }

    public static void initGameBuoyAsync() {
        TraceWeaver.i(114932);
        //异步初始化游戏浮标
        ThreadUtils.executeWork(() -> {
            initGameBuoySetting();
        });
        TraceWeaver.o(114932);
    }

    public static boolean isDefaultWebViewEnabled(Context context) {
        TraceWeaver.i(114944);
        // The stored value is cast and unboxed; when the key is absent, the TRUE default applies.
        final boolean defaultWebView = (Boolean) PreferenceHelper.getPrefs(context).getValue("KEY_DEFAULT_WEB_VIEW", Boolean.TRUE);
        TraceWeaver.o(114944);
        return defaultWebView;
    }

}
