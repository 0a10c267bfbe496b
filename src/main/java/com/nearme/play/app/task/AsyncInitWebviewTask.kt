/*
 * Startup task that calls UrlWhitelistUtil.init and then initDataDirectory, in that order, between
 * a matching pair of TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil
import startup.InitTask

/**
 * 初始化webview
 */
class AsyncInitWebviewTask : InitTask("ASYNC_INIT_WEBVIEW", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102681)
        UrlWhitelistUtil.init()
        UrlWhitelistUtil.initDataDirectory()
        TraceWeaver.o(102681)
    }

}
