/*
 * Cancels a package download for a JS API call. The synchronous call launches a coroutine on an IO
 * scope and returns null at once, without waiting for the outcome. The scope's SupervisorJob keeps
 * one failed launch from cancelling later ones, and its handler logs uncaught errors at debug
 * level.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.common.model.data.json.webviewInteractive.JsonDownload
import com.nearme.play.log.QGLog
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import kn.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CancelDownload : IJsApiSupport {
    private val exceptionHandler = CoroutineExceptionHandler { _, t ->
        QGLog.d("CancelDownload", t.stackTraceToString())
    }
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    override fun execute(context: Context, params: String?): Any? {
        ioScope.launch {
            val jsonDownload = JsonUtils.fromJson(params, JsonDownload::class.java)
            // Parsing happens inside the coroutine, so a parse error reaches the exception handler
            // rather than the JS caller, and a null parse result passes a null package name.
            DownloadManager.getInstance().cancelDownload(jsonDownload?.packageName)
        }
        // Null is returned whether or not the cancellation succeeds.
        return null
    }

    override fun execute(context: Context, params: String?, callback: String?) {
        JsApiExecutor.run(this, context, params, callback)
    }
}
