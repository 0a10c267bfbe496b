/*
 * Builds the about screen from an XML preference resource and routes clicks on its entries back to
 * this fragment. onCreatePreferences inflates the resource, binds listeners, then stores a flag
 * that the screen was opened. onAttach keeps the context that onViewCreated later uses to paint
 * the toolbar, and onResume refreshes the app info subtitle. onPreferenceClick matches the clicked
 * key against key strings read from resources: the license entry opens a bundled HTML asset
 * through the shared app's game engine, and the protocol entry opens the privacy page and reports
 * a click. Each method body is wrapped in trace enter and exit calls that share one id.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import id.StringRes
import app.platform.AppInfo2
import settingsres.DrawableIds
import settingsres.StringIds
import settingsres.XmlIds

/**
 * @desc 关于我们
 */
internal open class AboutAppSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    /**
     * Set in bindPreferences; stays null if the XML has no preference with that key, so every use
     * is null-safe.
     */
    private var appInfoPreference: AppInfoPreference? = null
    private var licensePreference: COUIJumpPreference? = null
    /**
     * The standard Android asset prefix loads a page packaged in the app's assets, so the license
     * text needs no network; it goes to startH5Web in onPreferenceClick.
     */
    private val licenseUrl: String = "file:///android_asset/open_source_license.html"
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException,
     * and onViewCreated depends on it.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        TraceWeaver.i(85891)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(85891)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(85895)
        // Must come before bindPreferences, because findPreference returns null until the
        // hierarchy is inflated and the listeners would then never be set.
        addPreferencesFromResource(XmlIds.about_app_settings)
        bindPreferences()
        initData()
        TraceWeaver.o(85895)
    }

    fun bindPreferences() {
        TraceWeaver.i(85899)
        // Keys come from string resources, the same source onPreferenceClick compares against, so
        // the XML keys and the click dispatch stay in step.
        appInfoPreference = findPreference(resources.getString(StringIds.key_app_info))
        licensePreference = findPreference(resources.getString(StringIds.key_open_source_license))
        val protocolPreference = findPreference<COUIJumpPreference>(
            resources.getString(StringIds.key_high_preservation_user_protocol)
        )
        // onPreferenceClick has no branch for this key, so a click here is consumed and returns
        // true with no action.
        appInfoPreference?.onPreferenceClickListener = this
        licensePreference?.onPreferenceClickListener = this
        protocolPreference?.onPreferenceClickListener = this
        TraceWeaver.o(85899)
    }

    override fun onResume() {
        TraceWeaver.i(85907)
        super.onResume()
        // Re-set on every resume, not once at creation; the channel name is the argument to the
        // versionName format string.
        appInfoPreference?.setSubtitle(resources.getString(
            StringIds.versionName, AppInfo2.getChannelName()
        ))
        TraceWeaver.o(85907)
    }

    private fun initData() {
        TraceWeaver.i(85905)
        // Runs on each onCreatePreferences call, so the flag is written again whenever the
        // preferences are rebuilt.
        PreferenceHelper.setOpenAboutGame(context, true)
        TraceWeaver.o(85905)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(85893)
        super.onViewCreated(view, savedInstanceState)
        val toolbar: ViewGroup? = toolbar
        // If the toolbar is null, no background is set.
        toolbar?.background = ContextCompat.getDrawable(mContext, DrawableIds.green_settings_background)
        TraceWeaver.o(85893)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        TraceWeaver.i(85908)
        // Keys that match no branch fall through, and the method still returns true, marking the
        // click as handled.
        when (preference.key) {
            resources.getString(StringIds.key_open_source_license) -> {
                // When gameEngine is null, nothing opens and no error is raised.
                BaseApp.getSharedBaseApp().gameEngine?.startH5Web(
                    context, licenseUrl, getString(StringIds.open_source_license)
                )
            }
            resources.getString(StringIds.key_high_preservation_user_protocol) -> {
                val defaultProtocol = getString(StringRes.USER_PROTOCOL)
                BaseApp.getSharedBaseApp().gameEngine?.openPrivacyWebPage(context, 0, defaultProtocol)
                // Sent even when gameEngine is null and no page opened.
                SettingsStatReporter.reportUserAgreementClick()
            }
        }
        TraceWeaver.o(85908)
        return true
    }

    override fun M(): String {
        TraceWeaver.i(85889)
        // apply runs the exit trace after the lookup and returns the string unchanged.
        return resources.getString(StringRes.SETTING_ABOUT_GAME).apply {
            TraceWeaver.o(85889)
        }
    }
}
