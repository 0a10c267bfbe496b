package com.oplus.play.middleware.comp.common.util

import android.app.Activity
import android.content.Context
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import logging.Logger2

/**
 * The desktop side of the app: whether games may be added to the desktop (the settings switch,
 * default on), whether desktop recommendations may show, and launches from the desktop.
 */
object DesktopShortcutManager {

    private const val TAG = "DesktopShortcutManager"

    /**
     * Set while the privacy policy is not in full mode; recommendations stay off until it clears.
     */
    @Volatile
    private var debugEnabled = false

    @JvmStatic
    fun canShowDesktopShortcut(): Boolean {
        return !debugEnabled && RecommendSwitchUtils.canShowDesktopShortcut()
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        Logger2.info(TAG, "setDebugEnabled $enabled")
        debugEnabled = enabled
    }

    @JvmStatic
    fun getSupported(): Boolean {
        return PreferenceHelper.isPersonalSwitch(BaseApp.getSharedBaseApp())
    }

    @JvmStatic
    fun setSupported(supported: Boolean) {
        PreferenceHelper.setPersonalSwitch(BaseApp.getSharedBaseApp(), supported)
    }

    @JvmStatic
    fun setLoginStatus(isLogin: Boolean) {
        PreferenceHelper.setLoginStatus(BaseApp.getSharedBaseApp(), isLogin)
    }

    /**
     * The stored switch is "" until the user first sets it, which counts as allowed.
     */
    @JvmStatic
    fun isShortcutAllowed(): Boolean {
        return isShortcutAllowed(BaseApp.getSharedBaseApp())
    }

    private fun isShortcutAllowed(context: Context): Boolean {
        val state = PreferenceHelper.getGameAutoAddDesktopSwitch(context)
        return state.isNullOrEmpty() || state.toBoolean()
    }

    @JvmStatic
    fun saveShortcutState(context: Context, allowed: Boolean) {
        PreferenceHelper.setGameAutoAddDesktopSwitch(context, allowed.toString())
        RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE = allowed.toString()
    }

    /**
     * Carries the stored switch into the value the game start reports.
     */
    @JvmStatic
    fun refreshShortcutState(context: Context) {
        RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE = isShortcutAllowed(context).toString()
    }

    @JvmStatic
    fun refresh() {
        refreshShortcutState(BaseApp.getSharedBaseApp())
    }

    /**
     * Records the launch time as today's desktop launch, which LaunchLocateManager reports.
     */
    fun onLaunchFromDesktop(activity: Activity) {
        Logger2.info(TAG, "onLaunchFromDesktop")
        PreferenceHelper.setDeskTopLaunchState(activity, System.currentTimeMillis())
    }
}
