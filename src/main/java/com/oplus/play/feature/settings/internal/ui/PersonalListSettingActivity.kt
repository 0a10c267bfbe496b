/*
 * Hosts PersonalListSettingFragment in the shared settings container, applies the immersive status
 * bar, and supplies page stat info for this screen.
 */
package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle
import app.support.StatusBarHelper
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import settings.R
import pagestat.PageStatInfo

/**
 * 个人清单设置页
 */
class PersonalListSettingActivity : BaseStatActivity() {

    override fun getTracker(): PageStatInfo? {
        // moduleId and pageId are assigned after construction, so they hold "50" and "502"
        // whatever the constructor stored from its arguments.
        val emptyPageStatInfo = PageStatInfo("50", "517")
        emptyPageStatInfo.moduleId = "50"
        emptyPageStatInfo.pageId = "502"
        return emptyPageStatInfo
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.resources3_activity_settings)
        StatusBarHelper.applyImmersive(this)
        val personalListSettingFragment = PersonalListSettingFragment()
        // Uses replace rather than add, so a fragment already in the container is swapped out
        // instead of stacked.
        supportFragmentManager.beginTransaction()
            .replace(R.id.resources3_fl_content_container, personalListSettingFragment, "SETTING_FRAGMENT")
            .commit()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this@PersonalListSettingActivity, hasFocus)
    }
}
