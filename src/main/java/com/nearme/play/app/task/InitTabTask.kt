/*
 * Startup task that initialises the TabManager singleton with a new MainTabProvider as its
 * configuration, between paired TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import startup.InitTask
import app.stat4.MainTabProvider

/**
 * 初始化tab
 */
class InitTabTask : InitTask("INIT_TAB") {
    override fun execute(name: String) {
        TraceWeaver.i(102803)
        TabManager.getInstance().initWithConfig(MainTabProvider())
        TraceWeaver.o(102803)
    }
}
