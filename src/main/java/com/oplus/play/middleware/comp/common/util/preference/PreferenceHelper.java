package com.oplus.play.middleware.comp.common.util.preference;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;

/**
 * @className PreferenceHelper
 * @description 工具封装
 */
public class PreferenceHelper {

    public static IPreference getDefaultPreference() {
        TraceWeaver.i(123270);
        DevModeHelper playConfig = AppBusinessProxy.INSTANCE.getDevModeHelper();
        // The file name gets a "_debug" suffix only when developer mode is enabled, so that state reads and writes a separate store; otherwise the plain name.
        IPreference iPReferenceFactory = IPreference.PreferenceFactory.create(playConfig != null && playConfig.isEnabled() ? "shared_preferences" + "_debug" : "shared_preferences");
        TraceWeaver.o(123270);
        return iPReferenceFactory;
    }

    public static IPreference getPreference(String spName) {
        TraceWeaver.i(123275);
        DevModeHelper playConfig = AppBusinessProxy.INSTANCE.getDevModeHelper();
        // Same suffix rule as the default store, applied to the caller's name, e.g. "user" becomes
        // "user_debug".
        IPreference iPreference = IPreference.PreferenceFactory.create(playConfig != null && playConfig.isEnabled() ? spName + "_debug" : spName);
        TraceWeaver.o(123275);
        return iPreference;
    }
}
