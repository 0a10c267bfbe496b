/*
 * Shows the About page of the settings. It inflates a preference list from XML, finds three
 * entries by keys read from string resources, and sends all their clicks to the fragment's single
 * onPreferenceClick. onAttach stores the context in mContext, which onViewCreated then uses for
 * the toolbar background; the fragment lifecycle calls onAttach first. onCreatePreferences also
 * records that the page was opened, and each onResume refreshes the version line of the app info
 * entry. A click on the license entry opens a bundled HTML page, and a click on the privacy entry
 * launches the privacy web activity and reports a statistic.
 */
package com.nearme.play.module.ucenter.setting

import ak.AppEnvironment
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.ResourceUtil
import ma.Navigator

open class AboutAppSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    /**
     * Kept as a field so onResume can update its version text; it is null before
     * onCreatePreferences runs, or when the XML has no entry with the app info key.
     */
    private var appInfoPreference: AppInfoPreference? = null
    private var licensePreference: COUIJumpPreference? = null
    /**
     * Asset page that opens with the license title when the license entry is clicked.
     */
    private val licenseUrl = "file:///android_asset/open_source_license.html"

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun N(): String {
        TraceWeaver.i(120294)
        val pageTitle = resources.getString(R.string.setting_about_game)
        TraceWeaver.o(120294)
        return pageTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120299)
        super.onViewCreated(view, savedInstanceState)
        // Uses mContext rather than the nullable context, because onAttach has already run by now.
        toolbar?.background = ContextCompat.getDrawable(mContext, R.color.pref_actionbar_bg_color)
        TraceWeaver.o(120299)
    }

    override fun onAttach(context: Context) {
        TraceWeaver.i(120297)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(120297)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120303)
        // The XML must be added before initPreferences, or findPreference returns null for every
        // key.
        addPreferencesFromResource(R.xml.pref_settings_about_app)
        initPreferences()
        initData()
        TraceWeaver.o(120303)
    }

    fun initPreferences() {
        TraceWeaver.i(120306)
        // The casts are nullable, so a missing key gives null and its listener assignment is
        // skipped; an entry of another type throws ClassCastException.
        appInfoPreference = findPreference(resources.getString(R.string.pref_key_about_app)) as AppInfoPreference?
        licensePreference = findPreference(resources.getString(R.string.pref_key_about_app_license)) as COUIJumpPreference?
        val privacyPreference = findPreference(resources.getString(R.string.pref_key_about_app_privacy)) as COUIJumpPreference?
        appInfoPreference?.onPreferenceClickListener = this
        licensePreference?.onPreferenceClickListener = this
        // The privacy entry needs no field, because onPreferenceClick matches it by key again.
        privacyPreference?.onPreferenceClickListener = this
        TraceWeaver.o(120306)
    }

    /**
     * Stores a flag saying the About page has been opened, using the fragment's nullable context.
     */
    private fun initData() {
        TraceWeaver.i(120315)
        //初始化数据
        PreferenceHelper.setOpenAboutGame(context, true)
        TraceWeaver.o(120315)
    }

    override fun onResume() {
        TraceWeaver.i(120317)
        super.onResume()
        // Runs on every resume. setVersionText only stores the string, so the text shows up when
        // the row is next bound.
        appInfoPreference?.setVersionText("版本: ${AppEnvironment.getVersionName()}")
        TraceWeaver.o(120317)
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120323)
        val preferenceKey = preference?.key
        // Keys are compared with resource strings, so a null preference or an unknown key matches
        // no branch and nothing opens.
        if (preferenceKey == resources.getString(R.string.pref_key_about_app_license)) {
            Navigator.openWebPage(context, licenseUrl, getString(R.string.pref_about_app_license))
        } else if (preferenceKey == resources.getString(R.string.pref_key_about_app_privacy)) {
            val url = ResourceUtil.getString(R.string.privacy_url)
            PrivacyWebActivity.launch(mContext, 0, url)
            SettingStatHelper.reportPrivacyClick()
        }
        TraceWeaver.o(120323)
        // Returns true for every click, including unmatched keys, so each click counts as handled.
        return true
    }

}
