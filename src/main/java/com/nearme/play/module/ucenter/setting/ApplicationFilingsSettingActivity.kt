/*
 * Hosts ApplicationFilingsSettingFragment. onSafeCreate sets a simple layout, applies the shared
 * activity setup and places the fragment in rootView under a fixed tag. Page statistics identify
 * the screen as module 50, page 5060, the same page id the fragment reports its clicks under.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import ma.ActivityHelper
import pagestat.StatPageInfo

class ApplicationFilingsSettingActivity : BaseStatActivity() {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(120341)
        setContentView(R.layout.activity_simple)
        ActivityHelper.setupActivity(this)
        // replace runs on every create, so after recreation a new fragment takes the place of the
        // restored one instead of being stacked on top of it.
        supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, ApplicationFilingsSettingFragment(), "SETTING_FRAGMENT")
                .commit()
        TraceWeaver.o(120341)
    }

    override fun onCreateStatPageInfo(): StatPageInfo {
        TraceWeaver.i(120345)
        val statPageInfo = StatPageInfo("50", "5060")
        TraceWeaver.o(120345)
        return statPageInfo
    }
}
