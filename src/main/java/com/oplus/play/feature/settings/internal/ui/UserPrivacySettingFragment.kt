/*
 * Builds the user privacy page from a preference XML with two jump entries, one opening the
 * privacy policy web page and one starting the withdrawal dialog. onAttach keeps the context in
 * mContext, which bindPreferences and onViewCreated later use for the text color and the toolbar
 * background. onPreferenceClick dispatches by key and reports each click with page code 5061.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils
import id.StringRes
import res.PreferenceXmlIds
import res.ResourceIds
import res.SettingStringIds

class UserPrivacySettingFragment() : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Set in onAttach, which runs before onCreatePreferences and onViewCreated, so their reads
     * find it initialized; any read before attach throws.
     */
    lateinit var mContext: Context

    init {
        TraceWeaver.i(89773)
        TraceWeaver.o(89773)
    }

    override fun M(): String {
        TraceWeaver.i(89778)
        val res = resources.getString(SettingStringIds.setting_user_privacy_title)
        TraceWeaver.o(89778)
        return res
    }

    override fun onAttach(context: Context) {
        TraceWeaver.i(89794)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(89794)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(89796)
        addPreferencesFromResource(PreferenceXmlIds.settings_user_privacy_page)
        bindPreferences()
        TraceWeaver.o(89796)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(89789)
        super.onViewCreated(view, savedInstanceState)
        // The ?. call means no background is set when getToolbar returns null.
        getToolbar()?.apply {
            background = ContextCompat.getDrawable(
                mContext,
                ResourceIds.theme_color_setting_page_toolbar_background
            )
        }
        TraceWeaver.o(89789)
    }

    /**
     * Either preference may be absent from the XML; the ?. calls then skip it, and its clicks
     * never reach onPreferenceClick.
     */
    private fun bindPreferences() {
        TraceWeaver.i(89797)
        var infoPrivacyPreference: Preference? =
            findPreference<COUIJumpPreference>(resources.getString(SettingStringIds.settings_user_privacy))
        val withdrawPreference = findPreference<COUIJumpPreference>(resources.getString(SettingStringIds.settings_user_withdraw))
        withdrawPreference?.l(
            ContextCompat.getColorStateList(
                mContext,
                ResourceIds.theme_color_text_btn
            )
        )
        withdrawPreference?.onPreferenceClickListener = this
        infoPrivacyPreference?.onPreferenceClickListener = this
        TraceWeaver.o(89797)
    }

    /**
     * The privacy entry opens the URL that BrandRegionUtils returns for privacy_policy_url through
     * the app's game engine; if the engine is null nothing opens, but the click is still reported.
     * The withdraw entry shows its dialog only while the fragment has a context. Other keys do
     * nothing, and true is returned either way.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        TraceWeaver.i(89802)
        when (preference?.key) {
            resources.getString(SettingStringIds.settings_user_privacy) -> {
                val url = BrandRegionUtils.getString(StringRes.privacy_policy_url)
                val gameEngine = BaseApp.getInstance().gameEngine
                gameEngine?.openPrivacyWebPage(getActivity(), 1, url)
                SettingsStatReporter.reportNormalJumpClick("personal_information_protection_policy", "5061")
            }
            resources.getString(SettingStringIds.settings_user_withdraw) -> {
                context?.let { TelveLiaManager.showWithdrawDialog(it) }
                SettingsStatReporter.reportNormalJumpClick("withdrawal_personal_information_protection_policy", "5061")
            }
        }

        TraceWeaver.o(89802)
        return true
    }
}
