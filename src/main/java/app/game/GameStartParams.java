/*
 * Assembles game launch configuration: a Bundle of display, battle and caller-supplied parameters
 * with an encrypted engine-info field, checks on whether a launch may proceed given offline
 * capability, cache state and engine or platform versions, and a buoy switch read from
 * preferences. Every member is static. The only state kept here is startTag, which starts empty
 * and is set through setGameStartTag.
 */
package app.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.SettingsGameBuoyBean;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkNotificationManager;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.CryptoHelper;
import com.oplus.play.core.util.JsonHelper;

import java.util.HashMap;
import java.util.Set;

import logging.Logger2;

import org.json.JSONObject;

/**
 * Desc 游戏启动的配置，组装bundle等
 */
public class GameStartParams {
    /**
     * Process-wide launch tag. The static block below sets it to the empty string, and
     * setGameStartTag overwrites it.
     */
    public static String startTag;

    static {
        TraceWeaver.i(84962);
        startTag = "";
        TraceWeaver.o(84962);
    }

    /**
     * Returns true when the launch may go ahead. Offline-playable games are decided by host
     * platform type and the game's play and resource types. Other games are allowed by any one of
     * these: not being in the no-network cache, the offline switch being off, the new engine, or a
     * build code below 80400.
     */
    public static boolean isOfflineStartAllowed(Context context, GameInfo gameInfo) {
        TraceWeaver.i(84946);
        Logger2.debug("GameStart", "CommonConfigUtil.getEnableOfflineGameSwitch=" + CommonConfigUtil.isOfflineGameSwitch()
                + "\nInstantUtils.isUseNewEngine=" + InstantUtils.isNewEngine()
                + "\nInstantUtils.getEngineVersionCode=" + InstantUtils.getPlatformBuildCode()
                + "\ngameInfo.getPlayType=" + gameInfo.getPlayType()
                + "\ngameInfo.getResourceType=" + gameInfo.getResourceType());

        // Offline-playable path. A platform type of 80600 returns true at once. With 80700, play
        // type 1 and resource type 3, every term is false, so the result is false.
        if (gameInfo.isPlayableOffline()) {
            boolean result =
                    BaseApp.getSharedBaseApp().getPlatformType() < 80700
                    || gameInfo.getPlayType() == 2
                    || gameInfo.getResourceType() != 3;
            TraceWeaver.o(84946);
            return result;
        }

        // Non-offline path. The result is false only when all of these hold: the package is
        // cached, the switch is on, the old engine is active, the build code is at least 80400,
        // the play type is not 2 and the resource type is 3.
        boolean isCacheGame = NoNetworkNotificationManager.instance
                .containsPkg(gameInfo.getPkgName());
        Logger2.info("GameStart", "checkNetGame isCacheGame = " + isCacheGame);
        boolean result =
                !isCacheGame
                || !CommonConfigUtil.isOfflineGameSwitch()
                || InstantUtils.isNewEngine()
                || InstantUtils.getPlatformBuildCode() < 80400
                || gameInfo.getPlayType() == 2
                || gameInfo.getResourceType() != 3;
        TraceWeaver.o(84946);
        return result;
    }

    public static Bundle buildExtBundle(String extra) {
        TraceWeaver.i(84930);
        Bundle bundle = new Bundle();
        bundle.putString("ext", extra);
        TraceWeaver.o(84930);
        return bundle;
    }

    /**
     * Keys are put in a fixed order and later puts win. Caller parameters are copied last, so they
     * can overwrite any earlier key such as "game_name".
     */
    public static Bundle buildGameStartBundle(Context context, String gameIcon, String gameTitle,
                                               boolean excludeFromRecents, String battleInfo, String vid,
                                               HashMap<String, String> bundle_params) {
        TraceWeaver.i(84934);
        Bundle bundle = new Bundle();
        if (excludeFromRecents) {
            bundle.putString("excludeFromRecents", "true");

            // The single-task flag needs platform version code 1080 or higher. With 1080
            // "in_one_task" is added; with 1079 only "excludeFromRecents" is set.
            if (InstantUtils.getPlatformVersionCode(context) >= 1080) {
                bundle.putString("in_one_task", "1");
            }
        }
        bundle.putString("battle_info", battleInfo);

        bundle.putString("game_vid", RalneLiaStatData.KEY_GAME_VID_VALUE);

        // 游戏启动时传入自定义的游戏图标和游戏名
        bundle.putString("game_icon", gameIcon);
        bundle.putString("game_name", gameTitle);

        // Encrypts {"isSSL":true} with the shared key. If this throws, the stack trace is printed
        // and the bundle has no "game_engine_info".
        try {
            JSONObject json = new JSONObject();
            json.put("isSSL", true);
            bundle.putString("game_engine_info", CryptoHelper.encrypt(InstantUtils.encryptKey, json.toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //游戏启动时传入自定义参数
        if (null != bundle_params && bundle_params.size() > 0) {
            Set<String> key_set = bundle_params.keySet();
            for (String key : key_set) {
                String value = key != null ? bundle_params.get(key) : null;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    bundle.putString(key, value);
                }
            }
        }

        TraceWeaver.o(84934);
        return bundle;
    }

    /**
     * An empty cache gives true. A parsable object with a non-null enable flag gives that flag.
     * Any other content clears the cache and gives true, so the next read starts from the default.
     */
    public static Boolean getGameBuoyEnable() {
        TraceWeaver.i(84920);
        String cacheStr = PreferenceHelper.getGameBuoySwitch(BaseApp.getSharedBaseApp());
        if (!TextUtils.isEmpty(cacheStr)) {
            SettingsGameBuoyBean cache = JsonHelper.fromJsonDefault(cacheStr, SettingsGameBuoyBean.class);
            if (cache != null && cache.getEnable() != null) {
                Boolean result = cache.getEnable();
                TraceWeaver.o(84920);
                return result;
            } else {
                //若缓存的数据异常，重置为默认值
                PreferenceHelper.setGameBuoySwitch(BaseApp.getSharedBaseApp(), "");
                Boolean result = true;
                TraceWeaver.o(84920);
                return result;
            }
        } else {
            Boolean result = true;
            TraceWeaver.o(84920);
            return result;
        }
    }

    public static void setGameStartTag(String gameStartTag) {
        TraceWeaver.i(84917);
        GameStartParams.startTag = gameStartTag;
        TraceWeaver.o(84917);
    }

    /**
     * The same play-type and resource-type test that closes both branches of
     * isOfflineStartAllowed. It is true for play type 2 or for any resource type other than 3.
     */
    public static boolean isPlayTypeOrResourceUnsupported(GameInfo gameInfo) {
        TraceWeaver.i(84925);
        boolean result = gameInfo.getPlayType() == 2 || gameInfo.getResourceType() != 3;
        TraceWeaver.o(84925);
        return result;
    }
}
