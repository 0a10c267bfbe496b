/*
 * Hosts the privacy settings screen by inflating a layout, styling the window and placing a
 * UserPrivacySettingFragment in rootView, with a fixed stat page identity.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import ma.ActivityHelper
import pagestat.StatPageInfo

class UserPrivacySettingActivity : BaseStatActivity() {
    init {
        TraceWeaver.i(120809)
        TraceWeaver.o(120809)
    }

    override fun onCreateStatPageInfo(): StatPageInfo {
        TraceWeaver.i(120813)
        // The second code, "5061", is the same one the fragment sends with every click it tracks.
        val pageInfo = StatPageInfo("50", "5061")
        TraceWeaver.o(120813)
        return pageInfo
    }
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(120811)
        setContentView(2131492954)
        ActivityHelper.applyWindowStyle(this)
        // replace removes any fragment already in rootView before adding the new one, so the
        // layout set above must provide that id.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.rootView, UserPrivacySettingFragment(), SETTING_FRAGMENT)
            .commit()

        TraceWeaver.o(120811)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this,hasFocus)
    }

    companion object {
        private const val SETTING_FRAGMENT = "SETTING_FRAGMENT"
    }
}
