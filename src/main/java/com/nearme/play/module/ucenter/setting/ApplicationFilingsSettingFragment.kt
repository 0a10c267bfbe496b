/*
 * Shows the filing settings page with one entry. The entry's summary is the filing URL, and a
 * click opens that URL in a web page titled with the record number string. The URL comes from
 * CommonConfigUtil when that value is non-empty and from the built-in default otherwise. It is
 * kept in filingUrl when the preferences are created, so the click opens the same address the
 * summary shows.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import ma.Navigator

class ApplicationFilingsSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    /**
     * Null until initFilingPreference runs; after that it is never empty.
     */
    private var filingUrl: String? = null
    private val defaultFilingUrl = "https://beian.miit.gov.cn"

    override fun N(): String {
        TraceWeaver.i(120355)
        val pageTitle = resources.getString(R.string.setting_application_filings)
        TraceWeaver.o(120355)
        return pageTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120357)
        super.onViewCreated(view, savedInstanceState)
        toolbar?.background = ContextCompat.getDrawable(mContext, R.color.pref_actionbar_bg_color)
        TraceWeaver.o(120357)
    }

    lateinit var mContext: Context
    override fun onAttach(context: Context) {
        TraceWeaver.i(120356)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(120356)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120360)
        addPreferencesFromResource(R.xml.pref_settings_application_filings)
        initFilingPreference()
        TraceWeaver.o(120360)
    }

    private fun initFilingPreference() {
        TraceWeaver.i(120362)
        // A nullable cast: if the key is missing, the URL is still resolved but no summary or
        // listener is set.
        val filingPreference = findPreference(resources.getString(R.string.pref_key_filing)) as COUIJumpPreference?
        filingUrl = if (TextUtils.isEmpty(CommonConfigUtil.getFilingUrl()))
            defaultFilingUrl
        else {
            CommonConfigUtil.getFilingUrl()
        }
        // Skipped when the XML lacks the filing key, and the entry then has no click handler.
        filingPreference?.let {
            it.summary = filingUrl
            it.onPreferenceClickListener = this
        }
        TraceWeaver.o(120362)
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120364)
        val preferenceKey = preference?.key
        if (preferenceKey == resources.getString(R.string.pref_key_filing)) {
            // Opens the stored URL and reports the click under page 5060, the page id the hosting
            // activity declares.
            Navigator.openWebPage(context, filingUrl, resources.getString(R.string.pref_title_record_number))
            SettingStatHelper.reportClick("query_record_numbery", "5060")
        }
        TraceWeaver.o(120364)
        return true
    }
}
