/*
 * Startup task that initialises Logger2 with the shared app, the debug-assert flag and the
 * logged-in state.
 */
package com.nearme.play.app.task

import app.platform.AppInfo2
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.NotificationHelper
import startup.InitTask
import logging.Logger2

/**
 * 初始化logger
 */
class AsyncInitLogTask : InitTask("ASYNC_INIT_LOG", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102788)
        // Both flags are read when the task runs, so their values at that moment decide the logger
        // setup.
        Logger2.init(
            BaseApp.getSharedBaseApp(),
            NotificationHelper.isDebugAssertEnabled(),
            AppInfo2.isLoggedIn()
        )
        TraceWeaver.o(102788)
    }
}
