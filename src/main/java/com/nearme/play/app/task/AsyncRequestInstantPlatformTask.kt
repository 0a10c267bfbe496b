/*
 * Startup task that builds a fresh InstantPlatformLoader on each run and has it fetch
 * configuration using the shared app's application context.
 */
package com.nearme.play.app.task

import app.instant.InstantPlatformLoader
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 初始化异步请求组件中台配置
 */
class AsyncRequestInstantPlatformTask : InitTask("ASYNC_REQUEST_INSTANTPLATFORM", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102577)
        InstantPlatformLoader().fetchConfig(BaseApp.getSharedBaseApp().applicationContext)
        TraceWeaver.o(102577)
    }

}
