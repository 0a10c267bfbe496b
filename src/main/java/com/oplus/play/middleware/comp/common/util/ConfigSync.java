package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import appcontext.AppContextHolder;

/**
 * Hands the applied server config on to the shared "quickgame.pref" store, beside the bugly flag
 * that applyCommonConfig writes there, so that the game processes read the same values.
 */
public class ConfigSync {
    public static final String KEY_SYNC_CONFIG = "sync_server_config";

    public static void sync(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        PreferenceHelper.getPrefs(AppContextHolder.getContext()).putValueAsync(KEY_SYNC_CONFIG, config);
    }
}
