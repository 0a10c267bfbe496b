/*
 * Hosts the user-editing screen: initContent inflates the layout, makes the status bar transparent
 * and places an EditUserFragment under the tag in fragmentTag, which onBackPressed later looks up
 * again. Back presses go to that fragment first, closing its location web view when it is shown
 * and leaving the activity otherwise. initContent and onResume both write module "50" and page
 * "501" into the shared StatCache and clear the experiment id, and getTracker reports the same
 * pair.
 */
package com.nearme.play.module.ucenter.edit

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.navigation.StatusBarUtil
import pagestat.PageStatInfo

class EditUserActivity : BaseStatActivity() {

    /**
     * Tag used both when adding the fragment and when finding it again in onBackPressed, so the
     * two uses must stay equal.
     */
    private val fragmentTag = "APPLICATION_SETTING_FRAGMENT"

    override fun onBackPressed() {
        TraceWeaver.i(111426)
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as EditUserFragment
        if (fragment.isWebViewShown) {
            fragment.hideLocationWebView()
        } else {
            super.onBackPressed()
        }
        TraceWeaver.o(111426)
    }

    override fun onResume() {
        TraceWeaver.i(111424)
        super.onResume()
        StatCache.getInstance().module = "50"
        StatCache.getInstance().page = "501"
        StatCache.getInstance().setCurrentExperimentId(null)
        // Pending page stats are flushed only after the StatCache fields above are set.
        PageStatReporter.flushPendingStats()
        TraceWeaver.o(111424)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(111417)
        setContentView(R.layout.user_setting_activity)
        StatusBarUtil.setTransparentStatusBar(this)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.rootView, EditUserFragment(), fragmentTag)
        // The transaction is not committed yet, so this finds only a fragment already in the
        // manager under the tag, such as one restored from savedInstanceState; the replace is
        // committed only when no such fragment is found.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        var isFragmentCreated = false
        supportFragmentManager.fragments.forEach {
            if (it == fragment) {
                isFragmentCreated = true
            }
        }
        if (isFragmentCreated.not()) {
            ft.commit()
        }
        StatCache.getInstance().module = "50"
        StatCache.getInstance().page = "501"
        StatCache.getInstance().setCurrentExperimentId(null)
        TraceWeaver.o(111417)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(111423)
        val pageStatInfo = PageStatInfo("50", "501")
        TraceWeaver.o(111423)
        return pageStatInfo
    }
}
