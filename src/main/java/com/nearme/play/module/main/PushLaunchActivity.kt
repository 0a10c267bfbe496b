package com.nearme.play.module.main

import android.net.Uri
import com.nearme.play.feature.deeplink.ExternalLaunchActivity
import com.dalreren.perftest.trace.TraceWeaver
import rh.EventTracker
import rh.OapsUriHelper

class PushLaunchActivity : ExternalLaunchActivity() {

    init {
        TraceWeaver.i(113571)
        TraceWeaver.o(113571)
    }

    override fun initStat() {
        TraceWeaver.i(113573)
        super.initStat()
        OapsUriHelper.handleIntent(intent)
        // Uri.parse throws on a null string, so a push intent without an "oapsurl" extra is parsed
        // as an empty string; a missing query parameter only yields a null package name.
        val pkgName = Uri.parse(intent.getStringExtra("oapsurl") ?: "").getQueryParameter("pkgName")
        EventTracker.getInstance().startLaunchTrace("push", pkgName)
        // Must follow startLaunchTrace so the stage is recorded against the push launch trace just
        // started.
        EventTracker.getInstance().markStage("launcher_create")
        TraceWeaver.o(113573)
    }

    override fun getLogTag(): String {
        TraceWeaver.i(113578)
        val name = "Tag" + PushLaunchActivity::class.java.simpleName
        TraceWeaver.o(113578)
        return name
    }

    override fun shouldUseIntentData(): Boolean {
        TraceWeaver.i(113576)
        TraceWeaver.o(113576)
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
