/*
 * Shows one jump preference for the app's filing record and opens its address in an in-app web
 * page when tapped. onAttach keeps the context later used for the toolbar background;
 * onCreatePreferences inflates the XML and then initFilingPreference fills filingNumber, which the
 * summary displays and onPreferenceClick opens. The preference is looked up and matched by the
 * same string resource key. The two init blocks bracket beianUrl so its setup falls inside one
 * TraceWeaver pair.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.preference.Preference

import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

import id.StringRes

import resources.ColorIds
import resources.StringIds
import resources.XmlIds

class ApplicationFilingsSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {


    /**
     * Only set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    init {
        TraceWeaver.i(86931)
    }

    private val beianUrl = "https://beian.miit.gov.cn"

    init {
        TraceWeaver.o(86931)
    }

    /**
     * Holds the address to open, either the configured link or beianUrl; null until
     * initFilingPreference runs.
     */
    private var filingNumber: String? = null

    override fun onAttach(context: Context) = TraceWeaver.i(86964).let {
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(86964)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = TraceWeaver.i(86971).let {
        super.onViewCreated(view, savedInstanceState)

        // When there is no toolbar, its background is left as the superclass set it.
        toolbar?.also {
            it.background = ContextCompat.getDrawable(mContext, ColorIds.toolbarBackground)
        }
        TraceWeaver.o(86971)
    }

    // Title shown in the app bar
    override fun M(): String = TraceWeaver.i(86955).let {
        resources.getString(StringIds.settingApplicationFilings).also {
            TraceWeaver.o(86955)
        }
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) = TraceWeaver.i(86984).let {
        addPreferencesFromResource(XmlIds.filingsPreferences)
        initFilingPreference()
        TraceWeaver.o(86984)
    }

    private fun initFilingPreference() = TraceWeaver.i(86992).let {
        // Null when the inflated XML has no preference with this key; then no summary or listener
        // is set and onPreferenceClick is never reached.
        val jumpPreference = findPreference<COUIJumpPreference>(resources.getString(StringIds.filingsKey))
        // Fall back to the public filing site when no address is configured
        filingNumber = if (TextUtils.isEmpty(CommonConfigUtil.getApplicationFilingsLink())) beianUrl
                else CommonConfigUtil.getApplicationFilingsLink()

        jumpPreference?.also {
            it.summary = filingNumber
            it.onPreferenceClickListener = this
        }
        TraceWeaver.o(86992)
    }

    /**
     * Returns true for every preference, so the click counts as handled even when the key does not
     * match; only the filing row opens a page and sends a report.
     */
    override fun onPreferenceClick(preference: Preference) = TraceWeaver.i(87010).let {
        if (preference?.key == resources.getString(StringIds.filingsKey)) {
            // If gameEngine is null no page opens, but the click report below is still sent.
            BaseApp.getInstance().gameEngine?.startH5Web(context, filingNumber, resources.getString(StringRes.filingsPageTitle))
            SettingsStatReporter.reportNormalJumpClick("query_record_numbery", "5060")
        }
        true.also {
            TraceWeaver.o(87010)
        }
    }
}
