package com.oplus.play.middleware.comp.common.util.preference;

import app.config.PlayConfig;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

/**
 * @className PreferenceHelper
 * @description 工具封装
 */
public class PreferenceHelper {

    public static IPreference getDefaultPreference() {
        TraceWeaver.i(123270);
        PlayConfig playConfig = AppBusinessProxy.INSTANCE.getDevModeHelper();
        // The file name gets a "_debug" suffix only when the dev-mode config exists and isPaused()
        // is true, so that state reads and writes a separate store; a null config falls back to
        // the plain name.
        IPreference iPReferenceFactory = IPreference.DefaultFactory.create(playConfig != null && playConfig.isPaused() ? "shared_preferences" + "_debug" : "shared_preferences");
        TraceWeaver.o(123270);
        return iPReferenceFactory;
    }

    public static IPreference getPreference(String spName) {
        TraceWeaver.i(123275);
        PlayConfig playConfig = AppBusinessProxy.INSTANCE.getDevModeHelper();
        // Same suffix rule as the default store, applied to the caller's name, e.g. "user" becomes
        // "user_debug".
        IPreference iPreference = IPreference.Factory.create(playConfig != null && playConfig.isPaused() ? spName + "_debug" : spName);
        TraceWeaver.o(123275);
        return iPreference;
    }
}
