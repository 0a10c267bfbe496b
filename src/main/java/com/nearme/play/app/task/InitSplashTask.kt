package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import splash.plugin.SplashBridge

/**
 * 取消splash
 */
class InitSplashTask : InitTask("INIT_SPLASH") {
    override fun execute(name: String) {
        TraceWeaver.i(102925)
        // Initialises the splash through the plugin bridge.
        SplashBridge.initSplash()
        TraceWeaver.o(102925)
    }
}
