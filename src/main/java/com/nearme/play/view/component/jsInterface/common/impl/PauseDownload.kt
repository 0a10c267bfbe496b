/*
 * Pauses an app download when a web page asks. The params are parsed into a JsonDownload inside an
 * IO coroutine, and its package name is passed to DownloadManager.pauseDownload. execute returns
 * null without waiting for the pause.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.common.model.data.json.webviewInteractive.JsonDownload
import com.nearme.play.log.QGLog
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import download.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PauseDownload : IJsApiSupport {

    /**
     * Logs, at debug level, any exception thrown by a coroutine launched on ioScope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        QGLog.d("PauseDownload",e.stackTraceToString())
    }
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    override fun execute(context: Context?, params: String?): Any? {
        // Parsing happens inside the coroutine, so an exception from parsing or pausing goes to
        // exceptionHandler and never reaches the JS caller.
        ioScope.launch {
            val download = JsonUtils.fromJson(params, JsonDownload::class.java)
            DownloadManager.getInstance().pauseDownload(download?.packageName)
        }
        return null
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }
}
