package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

/**
 * Login-related values of the signed-in user, kept in the "quickgame.pref" store beside the ones
 * PreferenceHelper holds.
 */
public class PreferenceUtils {
    private static final String KEY_LOGIN_EXTRA = "KEY_LOGIN_EXTRA";
    private static final String KEY_POPUP_WINDOW_FLAG = "KEY_POPUP_WINDOW_FLAG";
    private static final String KEY_IS_CHILD = "KEY_IS_CHILD";

    public static void setLoginExtra(Context context, String extra) {
        PreferenceHelper.getPrefs(context).putValueAsync(KEY_LOGIN_EXTRA, extra);
    }

    public static void setPopupWindowFlag(Context context, int flag) {
        PreferenceHelper.getPrefs(context).putValueAsync(KEY_POPUP_WINDOW_FLAG, flag);
    }

    public static void setChild(Context context, boolean isChild) {
        PreferenceHelper.getPrefs(context).putValueAsync(KEY_IS_CHILD, isChild);
    }
}
