/*
 * Hosts the filings settings screen: initContent sets the layout, applies the immersive status bar
 * and places a new ApplicationFilingsSettingFragment in the container under the tag
 * SETTING_FRAGMENT. getTracker reports the screen as module 50, page 5060, the same page id the
 * fragment sends with its click report.
 */
package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle

import app.support.StatusBarHelper

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

import pagestat.PageStatInfo

import app.resources3.LayoutIds
import app.resources3.ViewIds

class ApplicationFilingsSettingActivity : BaseStatActivity() {

    init {
        TraceWeaver.i(86884)
        TraceWeaver.o(86884)
    }

    override fun initContent(savedInstanceState: Bundle?) = TraceWeaver.i(86887).let {
        setContentView(LayoutIds.activityFilingsSetting)
        StatusBarHelper.applyImmersive(this)
        // The replace is committed on every initContent, so a fragment restored by the system is
        // swapped for a fresh instance.
        supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, ApplicationFilingsSettingFragment(), "SETTING_FRAGMENT")
                .commit()
        TraceWeaver.o(86887)
    }

    /**
     * apply keeps the base result as the return value while reporting the focus change to
     * TraceWeaver.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) = super.onWindowFocusChanged(hasFocus).apply {
        TraceWeaver.activityAt(this@ApplicationFilingsSettingActivity, hasFocus)
    }

    override fun getTracker() = TraceWeaver.i(86892).let {
        PageStatInfo("50", "5060").also {
            TraceWeaver.o(86892)
        }
    }
}
