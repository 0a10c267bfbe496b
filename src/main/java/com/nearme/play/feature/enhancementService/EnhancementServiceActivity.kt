/*
 * Shows a static screen: it inflates a fixed layout, sets up the toolbar and uses the app name as
 * the title. Its only logic is a version-gated window adaptation and declining the base class's
 * finish-when-not-set-up check.
 */
package com.nearme.play.feature.enhancementService

import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.R
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import dialog.StatusBarUtil

class EnhancementServiceActivity : BaseAppCompatActivity() {

    init {
        TraceWeaver.i(103511)
        TraceWeaver.o(103511)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(103514)
        // The check is strictly greater than TIRAMISU, so API 33 itself skips the adaptation,
        // which runs before setContentView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            StatusBarUtil.adaptWindow(window)
        }
        setContentView(R.layout.activity_qg_minors_enhancement_service)
        initToolbar()
        setTitle(R.string.qg_app_name)
        TraceWeaver.o(103514)
    }

    override fun shouldFinishWhenSystemNotSetup(): Boolean {
        TraceWeaver.i(103519)
        TraceWeaver.o(103519)
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
