package com.oplus.play.middleware.comp.common.util;

/**
 * The "quickgame.pref" store under the name its callers use: the same static accessors as
 * PreferenceHelper, which holds them.
 */
public class QuickGamePrefs extends PreferenceHelper {
}
