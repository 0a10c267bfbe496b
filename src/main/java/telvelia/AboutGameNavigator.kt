/*
 * Opens settings screens from any Context. Each public method returns quietly when the context is
 * null and otherwise starts its screen. Four of the screens go through startIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, because Android requires a new
 * task when an activity is started from an application or service context. The About screen is
 * launched by its own start method instead.
 */
package telvelia

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.ui.AboutGameSettingsActivity
import com.oplus.play.feature.settings.internal.ui.ApplicationFilingsSettingActivity
import com.oplus.play.feature.settings.internal.ui.ApplicationSettingActivity
import com.oplus.play.feature.settings.internal.ui.StorageSettingActivity
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivity

object AboutGameNavigator {
    init {
        TraceWeaver.i(80945)
        TraceWeaver.o(80945)
    }

    @JvmStatic
    fun openAboutGame(context: Context?) {
        TraceWeaver.i(80950)
        if (context == null) {
            TraceWeaver.o(80950)
            return
        }
        // AboutGameSettingsActivity.start does its own launching, so the NEW_TASK handling in
        // startIntent is not applied on this path.
        AboutGameSettingsActivity.start(context)
        TraceWeaver.o(80950)
    }

    @JvmStatic
    fun openFilingsSettings(context: Context?) {
        TraceWeaver.i(80958)
        if (context == null) {
            TraceWeaver.o(80958)
            return
        }
        startIntent(context, Intent(context, ApplicationFilingsSettingActivity::class.java))
        TraceWeaver.o(80958)
    }

    @JvmStatic
    fun openApplicationSettings(context: Context?) {
        TraceWeaver.i(80955)
        if (context == null) {
            TraceWeaver.o(80955)
            return
        }
        startIntent(context, Intent(context, ApplicationSettingActivity::class.java))
        TraceWeaver.o(80955)
    }

    @JvmStatic
    fun openStorageSettings(context: Context?) {
        TraceWeaver.i(80959)
        if (context == null) {
            TraceWeaver.o(80959)
            return
        }
        startIntent(context, Intent(context, StorageSettingActivity::class.java))
        TraceWeaver.o(80959)
    }

    @JvmStatic
    fun openPrivacySettings(context: Context?) {
        TraceWeaver.i(80960)
        if (context == null) {
            TraceWeaver.o(80960)
            return
        }
        startIntent(context, Intent(context, UserPrivacySettingActivity::class.java))
        TraceWeaver.o(80960)
    }

    /**
     * Shared launcher for the four Intent-based screens; the caller has already ruled out a null
     * context.
     */
    private fun startIntent(context: Context, intent: Intent) {
        TraceWeaver.i(80962)
        // For example, passing the application context adds the flag, while passing an Activity
        // launches the screen into that Activity's task unchanged.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        TraceWeaver.o(80962)
    }
}
