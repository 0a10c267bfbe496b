/*
 * Startup task that first requests the assistant-screen guide strategy and then initialises
 * AssistScreenGuideManager, both with the shared app, in that order.
 */
package com.nearme.play.app.task

import com.nearme.play.module.assistantscreen.AssistScreenGuideManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import startup.InitTask

/**
 * 初始化异步请求助手引导策略
 */
class AsyncRequestAssistScreenGuideTask : InitTask("ASYNC_REQUEST_ASSIST_SCREEN_GUIDE", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102633)
        AssistScreenGuideManager.requestStrategy(BaseApp.getSharedBaseApp())
        AssistScreenGuideManager.init(BaseApp.getSharedBaseApp())
        TraceWeaver.o(102633)
    }

}
