/*
 * Reads two integer flags from the secure system settings as booleans and caches each one in
 * memory on first read. Later calls return that first value until its cache is cleared. Each flag
 * counts as true only when the setting equals 1. The object can also open a system screen for
 * entering minors mode, if the device has one.
 */
package com.oplus.play.middleware.comp.common.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp

object MinorsModeUtil {
    /**
     * Holds the result of reading "minors_mode_enabled"; null means it has not been read yet.
     */
    private var cachedMinorsMode: Boolean? = null
    private var cachedMinorsModeEnabled: Boolean? = null

    init {
        TraceWeaver.i(94547)
        TraceWeaver.o(94547)
    }

    fun isMinorsModeEnabled(): Boolean {
        TraceWeaver.i(94538)
        val booleanValue: Boolean = if (cachedMinorsMode == null) {
            val intMode = Settings.Secure.getInt(
                BaseApp.getSharedBaseApp().contentResolver,
                "minors_mode_enabled",
                0
            )
            // A missing setting falls back to 0, which reads as false.
            val enabled = 1 == intMode
            cachedMinorsMode = enabled
            enabled
        } else {
            cachedMinorsMode!!
        }
        TraceWeaver.o(94538)
        return booleanValue
    }

    fun isMinorsMode(): Boolean {
        TraceWeaver.i(94532)
        // The "minors_mode" result is cached in cachedMinorsModeEnabled, the other way round from
        // the method above.
        val booleanValue: Boolean = if (cachedMinorsModeEnabled == null) {
            val intMode = Settings.Secure.getInt(
                BaseApp.getSharedBaseApp().contentResolver,
                "minors_mode",
                0
            )
            val enabled = 1 == intMode
            cachedMinorsModeEnabled = enabled
            enabled
        } else {
            cachedMinorsModeEnabled!!
        }

        TraceWeaver.o(94532)
        return booleanValue
    }

    /**
     * Resets only the value behind isMinorsModeEnabled, so the next call to it reads the setting
     * again; isMinorsMode keeps returning its cached value.
     */
    fun clearCache() {
        TraceWeaver.i(94536)
        cachedMinorsMode = null
        TraceWeaver.o(94536)
    }

    fun enterMinorsMode(context: Context) {
        TraceWeaver.i(94545)
        val intent = Intent("com.android.action.ENTER_MINORS_MODE")
        // Starts the activity only when something resolves the action, which avoids
        // ActivityNotFoundException on devices that lack the screen.
        val resolveActivity = context.packageManager.resolveActivity(intent, 0)
        if (resolveActivity != null) {
            context.startActivity(intent)
        }
        TraceWeaver.o(94545)
    }
}
