/*
 * Hosts ApplicationSettingFragment in the main layout and records the settings page for
 * statistics. onSafeCreate builds a replace transaction for the fragment and commits it only when
 * no fragment under the same tag is among the manager's fragments. It then sets module 50 and page
 * 502 on StatPageHolder and reports a MINE_SHOW_SETTING event using the values read back from that
 * holder. onResume tells ExposureReporter that the page has resumed.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant
import hp.ExposureReporter
import hp.StatManager
import hp.StatPageHolder
import ma.ActivityHelper
import pagestat.StatPageInfo

class ApplicationSettingActivity : BaseStatActivity() {

    /**
     * The same tag is used to place the fragment and to look it up on a later create.
     */
    private val fragmentTag = "APPLICATION_SETTING_FRAGMENT"

    override fun onResume() {
        TraceWeaver.i(120390)
        super.onResume()

        ExposureReporter.onPageResume()
        TraceWeaver.o(120390)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(120374)
        setContentView(R.layout.activity_main)
        ActivityHelper.setupActivity(this)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, ApplicationSettingFragment(), fragmentTag)
        // On a first create nothing is found and the commit goes ahead. When a fragment with this
        // tag is already listed, for example after recreation, the commit is skipped and that
        // instance stays.
        val currentFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        var isFragmentExit = false
        supportFragmentManager.fragments.forEach {
            if (it == currentFragment) {
                isFragmentExit = true
            }
        }
        // Commit only when the settings fragment is not already added
        if (!isFragmentExit) {
            fragmentTransaction.commit()
        }
        StatPageHolder.getInstance().setModuleId("50")
        StatPageHolder.getInstance().setPageId("502")
        // Clears the extra info so data from an earlier page is not attached to this one.
        StatPageHolder.getInstance().setExtraInfo(null)
        // page_id and module_id are read back from the holder just set, so the event carries 502
        // and 50.
        StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_SETTING, StatManager.getCommonParams(true))
                .addParam("page_id", StatPageHolder.getInstance().getPageId())
                .addParam("module_id", StatPageHolder.getInstance().getModuleId())
                .report()
        TraceWeaver.o(120374)
    }

    override fun onCreateStatPageInfo(): StatPageInfo {
        TraceWeaver.i(120386)
        // Matches the module and page ids set on StatPageHolder in onSafeCreate.
        val statPageInfo = StatPageInfo("50", "502")
        TraceWeaver.o(120386)
        return statPageInfo
    }
}
