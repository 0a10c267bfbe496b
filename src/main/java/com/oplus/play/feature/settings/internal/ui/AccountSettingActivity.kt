/*
 * Hosts the account settings fragment and reports page show, show-data and leave events. Callers
 * launch it through start, which stores the previous module and page ids as extras. initContent
 * sets the layout, swaps a new AccountSettingFragment into the container, reads the extras and the
 * start time, then sends the two show events. onDestroy sends the leave event with the time spent
 * on the page.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import pagestat.PageStatInfo
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.stat2.StatContext

class AccountSettingActivity : BaseStatActivity() {
    private val tag = "AccountSettingActivity"

    companion object {
        /**
         * The extra keys must match the ones readIntentExtras reads back.
         */
        fun start(context: Context, mOldModule: String, mOldPage: String) {
            TraceWeaver.i(85967)
            val intent = Intent(context, AccountSettingActivity::class.java)
            intent.putExtra("pre_module_id", mOldModule)
            intent.putExtra("pre_page_id", mOldPage)
            context.startActivity(intent)
            TraceWeaver.o(85967)
        }
    }

    /**
     * Wall-clock milliseconds, recorded in readIntentExtras and subtracted in onDestroy.
     */
    private var startTime: Long = 0
    private var preModuleId: String? = null
    private var prePageId: String? = null

    private fun readIntentExtras() {
        TraceWeaver.i(86007)
        startTime = System.currentTimeMillis()
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // stat events.
        preModuleId = intent.getStringExtra("pre_module_id")
        prePageId = intent.getStringExtra("pre_page_id")
        TraceWeaver.o(86007)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(85996)
        setContentView(LayoutIds.activity_setting)
        // replace removes any fragment already in the container, so running this again does not
        // stack copies; commit is asynchronous, so the fragment attaches after this method
        // returns.
        supportFragmentManager.beginTransaction().replace(
            ViewIds.setting_fragment_container, AccountSettingFragment(), "SETTING_FRAGMENT"
        ).commit()
        // Must run before the events below, or they would carry null previous ids.
        readIntentExtras()
        StatContext.getInstance().createEvent(
            StatEvent.PAGE_SHOW, StatContext.getDefaultType(true)
        )
            .add("page_id", "5056")
            .add("module_id", "50")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId).send()

        // Carries the same fields as the PAGE_SHOW event above, under a different event type.
        StatContext.getInstance().createEvent(
            StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true)
        )
            .add("page_id", "5056")
            .add("module_id", "50")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId).send()
        TraceWeaver.o(85996)
    }

    override fun onDestroy() {
        TraceWeaver.i(86013)
        super.onDestroy()
        val preModuleId = preModuleId
        val prePageId = prePageId
        // Example: opened at 1,000 ms and destroyed at 6,500 ms gives a dur of "5500", sent as a
        // string.
        val pageStayTime = System.currentTimeMillis() - this.startTime
        StatContext.getInstance().createEvent(
            StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true)
        )
            .add("page_id", "5056")
            .add("module_id", "50")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("dur", pageStayTime.toString())
            .send()
        TraceWeaver.o(86013)
    }

    override fun getTracker(): PageStatInfo? {
        TraceWeaver.i(86010)
        // Returns null, so this activity supplies no page tracker; apply only fires the exit trace
        // first.
        return null.apply {
            TraceWeaver.o(86010)
        }
    }
}
