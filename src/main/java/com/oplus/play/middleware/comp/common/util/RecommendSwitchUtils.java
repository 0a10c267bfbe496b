package com.oplus.play.middleware.comp.common.util;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * The personal recommendation switch, as the request headers and cards report it.
 */
public class RecommendSwitchUtils {

    public static boolean canShowDesktopShortcut() {
        return PreferenceHelper.isPersonalSwitch(BaseApp.getSharedBaseApp());
    }
}
