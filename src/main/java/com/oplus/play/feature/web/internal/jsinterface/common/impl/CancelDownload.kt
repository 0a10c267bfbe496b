/*
 * Stops a game download requested from a web page without waiting for it. execute starts a
 * coroutine on a private IO scope and returns null at once. The coroutine parses params into
 * JsonDownload and hands its packageName to GamesDownloadManager. The scope is shared by all calls
 * on one instance.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import app.install.GamesDownloadManager
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonDownload
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 停止应用下载
 */
class CancelDownload : IJsApiSupport {
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        TraceWeaver.i(81091)
        QGLog.d("CancelDownload", throwable.stackTraceToString())
        TraceWeaver.o(81091)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later calls. The handler
     * logs any uncaught exception from a launch rather than letting it propagate.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    init {
        TraceWeaver.i(81097)
        TraceWeaver.o(81097)
    }

    override fun execute(context: Context, params: String, callbackId: String) {
        JsApiExecutor.run(this, context, params, callbackId)
    }

    override fun execute(context: Context, params: String): Any? {
        TraceWeaver.i(81102)
        ioScope.launch {
            TraceWeaver.i(81067)
            // If params do not parse, download is null and null is passed on as the package name.
            val download = JsonHelper.fromJsonDefault(params, JsonDownload::class.java)
            GamesDownloadManager.getInstance().stopDownload(download?.packageName)
            TraceWeaver.o(81067)
        }
        TraceWeaver.o(81102)
        return null
    }
}
