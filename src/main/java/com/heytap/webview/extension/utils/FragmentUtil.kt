package com.heytap.webview.extension.utils

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * The web container's page helpers.
 */
object FragmentUtil {

    /**
     * isLight: a light status bar with dark icons; else light icons. Nothing without an activity.
     */
    @JvmStatic
    fun setStatusBarModel(activity: Activity?, isLight: Boolean) {
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = isLight
    }
}
