/*
 * Builds the privacy settings list from an XML preference resource and handles taps on three of
 * its entries. onAttach stores the context used for later styling. onCreatePreferences inflates
 * the entries and makes this fragment their click listener. onPreferenceClick matches the tapped
 * key against the same string resources to open a policy page or dialog and records a stat event.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.nearme.play.module.telvelia.TelveLiaManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.ResUtils

class UserPrivacySettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Assigned in onAttach; because it is lateinit, reading it through getAppContext before then
     * throws.
     */
    private lateinit var mContext: Context

    init {
        TraceWeaver.i(120755)
        TraceWeaver.o(120755)
    }

    // Title shown in the app bar
    override fun N(): String {
        TraceWeaver.i(120758)
        val string = resources.getString(2131822159)
        TraceWeaver.o(120758)
        return string
    }

    fun getAppContext(): Context {
        TraceWeaver.i(120760)
        val context = mContext
        TraceWeaver.o(120760)
        return context
    }

    fun setAppContext(context: Context) {
        TraceWeaver.i(120763)
        this.mContext = context
        TraceWeaver.o(120763)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120765)
        super.onViewCreated(view, savedInstanceState)
        // Runs after attach, so the context is already set; the safe call skips styling when there
        // is no toolbar.
        getToolbar()?.setBackground(ContextCompat.getDrawable(getAppContext(), 2131102397))
        TraceWeaver.o(120765)
    }

    override fun onAttach(context: Context) {
        TraceWeaver.i(120768)
        super.onAttach(context)
        // Stored right after attach, before onCreatePreferences and onViewCreated read it.
        setAppContext(context)
        TraceWeaver.o(120768)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120772)
        addPreferencesFromResource(2132082699)
        // Must follow inflation, since the lookups only find entries the resource has added.
        bindPreferenceClicks()
        TraceWeaver.o(120772)
    }

    private fun bindPreferenceClicks() {
        TraceWeaver.i(120777)
        // A lookup returns null when its key is absent, and the safe calls below then skip that
        // entry.
        val telveLia =
            findPreference<COUIJumpPreference>(resources.getString(2131822156))
        val summaryTelveLia =
                findPreference<COUIJumpPreference>(resources.getString(2131822158))
        val privacyWithdraw =
                findPreference<COUIJumpPreference>(resources.getString(2131822377))
        privacyWithdraw?.l(
                ContextCompat.getColorStateList(
                    getAppContext(),
                    2131100178
                )
        )
        // All three entries share this listener; onPreferenceClick tells them apart by key.
        privacyWithdraw?.onPreferenceClickListener = this
        telveLia?.onPreferenceClickListener = this
        summaryTelveLia?.onPreferenceClickListener = this
        TraceWeaver.o(120777)
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120783)
        val preKey = preference?.key
        // A null key, or one that matches none of the three, does nothing but still returns true.
        when (preKey) {
            resources.getString(2131822156) -> {
                val title = ResUtils.getString(2131822155)
                // The full policy entry passes 1 and the summary entry passes 2, each with its own
                // title.
                PrivacyWebActivity.start(
                        activity, 1, title
                )
                StatTracker.track("personal_information_protection_policy", "5061")
            }
            resources.getString(2131822158) -> {
                val title = ResUtils.getString(2131822157)
                PrivacyWebActivity.start(
                        activity, 2, title
                )
                StatTracker.track(
                    "summary_personal_information_protection_policy",
                    "5061"
                )
            }
            resources.getString(2131822377) -> {
                // Skipped when the fragment has no context, but the stat event below is still
                // recorded.
                context?.let {
                    TelveLiaManager.showPolicy(
                            it
                    )
                }
                StatTracker.track(
                    "withdrawal_personal_information_protection_policy",
                    "5061"
                )
            }
        }
        TraceWeaver.o(120783)
        return true
    }


}
