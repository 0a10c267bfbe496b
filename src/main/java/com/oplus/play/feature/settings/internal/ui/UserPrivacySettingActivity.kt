/*
 * Hosts UserPrivacySettingFragment: initContent sets the layout, applies the immersive status bar
 * and places a new fragment tagged SETTING_FRAGMENT in the container, focus changes go to
 * TraceWeaver, and getTracker supplies the page stat info.
 */
package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import app.resources3.LayoutIds
import app.resources3.ViewIds
import pagestat.PageStatInfo
import app.support.StatusBarHelper

class UserPrivacySettingActivity : BaseStatActivity() {
    init {
        TraceWeaver.i(89727)
        TraceWeaver.o(89727)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(89731)
        setContentView(LayoutIds.activity_user_privacy)
        StatusBarHelper.applyImmersive(this)
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.container, UserPrivacySettingFragment(), "SETTING_FRAGMENT")
            .commit()
        TraceWeaver.o(89731)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(89735)
        // 5061 is the same page code that UserPrivacySettingFragment sends with its click reports.
        val pageStatInfo = PageStatInfo("50", "5061")
        TraceWeaver.o(89735)
        return pageStatInfo
    }
}
