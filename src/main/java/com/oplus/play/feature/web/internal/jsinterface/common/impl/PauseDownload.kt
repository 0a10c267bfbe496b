/*
 * Pauses a game download on request from the page. Each call launches a coroutine on an IO scope
 * owned by the instance, which parses params and passes the package name to
 * GamesDownloadManager.pauseDownload. The method returns null at once, without waiting for the
 * pause.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import app.install.GamesDownloadManager

import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonDownload

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PauseDownload : IJsApiSupport {

    /**
     * Init blocks and property initializers run in declaration order, so this trace start and the
     * later trace end bracket the handler and scope setup.
     */
    init {
        TraceWeaver.i(82375)
    }

    /**
     * A failure inside a launched pause is logged with its stack trace at debug level instead of
     * being rethrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        TraceWeaver.i(82348)
        QGLog.d("PauseDownload", throwable.stackTraceToString())
        TraceWeaver.o(82348)
    }

    /**
     * SupervisorJob keeps one failed pause from cancelling the scope, so later calls can still
     * launch.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    init {
        TraceWeaver.o(82375)
    }

    override fun execute(context: Context, params: String?): Any? {
        TraceWeaver.i(82383)
        ioScope.launch {
            TraceWeaver.i(82287)
            // Parsing runs inside the coroutine, so parse errors reach the exception handler, and
            // a null result passes a null package name on.
            val downloadInfo = JsonHelper.fromJsonDefault(params, JsonDownload::class.java)
            GamesDownloadManager.getInstance().pauseDownload(downloadInfo?.packageName)
            TraceWeaver.o(82287)
        }
        TraceWeaver.o(82383)
        return null
    }

}
