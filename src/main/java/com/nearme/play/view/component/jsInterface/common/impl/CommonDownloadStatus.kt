/*
 * Looks up the DownloadInfo for the package named in JSON params and blocks the calling thread
 * until the answer arrives. executeDownloadStatus returns null when parsing fails or the package
 * name is empty, and otherwise runs queryDownload inside runBlocking on the IO dispatcher.
 * queryDownload turns DownloadManager's callback into a suspending call capped by a timeout.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.text.TextUtils
import com.nearme.play.common.model.data.json.webviewInteractive.JsonGetAppStatus
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.entity.DownloadInfo
import com.oplus.play.core.util.JsonUtils
import f9.None
import f9.Some
import kn.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

open class CommonDownloadStatus {
    private val exceptionHandler = CoroutineExceptionHandler { _, t ->
        QGLog.d("GetAppDownloadProgress", t.stackTraceToString())
    }

    fun executeDownloadStatus(paramJson: String?): DownloadInfo? {
        val jsonGetAppStatus = JsonUtils.fromJson(paramJson, JsonGetAppStatus::class.java)
        if (jsonGetAppStatus != null && !TextUtils.isEmpty(jsonGetAppStatus.packageName)) {
            return runBlocking(Dispatchers.IO + exceptionHandler) {
                queryDownload(jsonGetAppStatus.packageName)
            }
        } else return null
    }

    private suspend fun queryDownload(pkgName: String): DownloadInfo? {
        // The query callback must resume within 2000 ms, or withTimeoutOrNull cancels the wait and returns null.
        return withTimeoutOrNull(2000L) {
            suspendCancellableCoroutine { continuation ->
                // Resumes with null right away when the download service is not ready
                val option = if (DownloadManager.getInstance().isReady()) {
                    DownloadManager.getInstance().queryDownloadInfo(pkgName) { info ->
                        continuation.resume(info)
                    }
                    // Some(Unit) marks that the callback will resume the continuation later, while
                    // None means it must be resumed here.
                    Some(Unit)
                } else None()
                when (option) {
                    is None -> continuation.resume(null)
                    is Some -> option.value
                }
            }
        }

    }
}
