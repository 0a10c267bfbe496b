package com.nearme.play.module.gameback.window

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Helpers of the game-back floating window: whether the app may draw over other apps, and null
 * checks of the window's parts before they are laid out or removed.
 */
object GameBackUtils {

    /**
     * The overlay ("display over other apps") permission as the platform reports it; granted by
     * the install itself before Android M.
     */
    fun commonRomPermissionCheck(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return Settings.canDrawOverlays(context)
    }

    @JvmStatic
    fun isNull(obj: Any?): Boolean {
        return obj == null
    }
}
