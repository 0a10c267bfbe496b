/*
 * Hosts the main application settings screen and records its page view. initContent sets the
 * layout and immersive status bar, adds ApplicationSettingFragment under fragmentTag unless a
 * fragment with that tag is already in the manager, then sets the shared StatCache to module 50,
 * page 502 with no experiment id and sends MINE_SHOW_SETTING with those ids read back. onResume
 * flushes stats queued by PageStatReporter each time the screen comes back to the front.
 */
package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle

import app.support.StatusBarHelper

import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.PageStatReporter

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant

import pagestat.PageStatInfo

import app.resources3.LayoutIds
import app.resources3.ViewIds

class ApplicationSettingActivity : BaseStatActivity() {

    init {
        TraceWeaver.i(87047)
    }

    private val fragmentTag = "APPLICATION_SETTING_FRAGMENT"

    init {
        TraceWeaver.o(87047)
    }

    override fun onResume() {
        TraceWeaver.i(87072)
        super.onResume()
        PageStatReporter.flushPendingStats()
        TraceWeaver.o(87072)
    }

    override fun initContent(savedInstanceState: Bundle?) = TraceWeaver.i(87053).let {
        setContentView(LayoutIds.activitySetting)
        StatusBarHelper.applyImmersive(this)
        supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, ApplicationSettingFragment(), fragmentTag)
                .apply {
                    // Only commit when the fragment is not already attached
                    var hasCached = false
                    // On a fresh start findFragmentByTag gives null, which matches no item, so
                    // hasCached stays false and the transaction commits; after recreation the
                    // restored fragment is found and the new transaction is dropped uncommitted.
                    supportFragmentManager.findFragmentByTag(fragmentTag).also {
                        for (item in supportFragmentManager.fragments) {
                            if (item == it) {
                                hasCached = true
                            }
                        }
                    }
                    if (!hasCached) {
                        commit()
                    }
                }
        // Must run before the event below, which reads page and module back from this cache; the
        // values match those in getTracker.
        StatCache.getInstance().let {
            it.setModule("50")
            it.setPage("502")
            it.setCurrentExperimentId(null)
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_SETTING, StatContext.getDefaultType(true))
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("module_id", StatCache.getInstance().getModule())
                .send()
        TraceWeaver.o(87053)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) = super.onWindowFocusChanged(hasFocus).apply {
        TraceWeaver.activityAt(this@ApplicationSettingActivity, hasFocus)
    }

    override fun getTracker() = TraceWeaver.i(87068).let {
        PageStatInfo("50", "502").also {
            TraceWeaver.o(87068)
        }
    }
}
