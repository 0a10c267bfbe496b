/*
 * Looks up the download state of one game for web-page bridge subclasses, turning the asynchronous
 * callback of GamesDownloadManager into a blocking call. executeDownloadStatus parses the JSON
 * into JsonGetAppStatus, then blocks the caller in runBlocking on the IO dispatcher. Meanwhile
 * queryDownload suspends until the callback answers, the store turns out to be unavailable, or the
 * timeout ends the wait. Each path ends in a GameDownloadInfo or null.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.text.TextUtils
import app.card.util.Failure
import app.card.util.Success
import app.install.GamesDownloadManager
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.entity.GameDownloadInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonGetAppStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

open class CommonDownloadStatus {
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        TraceWeaver.i(81881)
        QGLog.d("GetAppDownloadProgress", throwable.stackTraceToString())
        TraceWeaver.o(81881)
    }

    init {
        TraceWeaver.i(81921)
        TraceWeaver.o(81921)
    }

    fun executeDownloadStatus(json: String?): GameDownloadInfo? {
        TraceWeaver.i(81929)
        val status = JsonHelper.fromJsonDefault(json, JsonGetAppStatus::class.java)
        // A missing or empty package name returns null at once, so no blocking query starts.
        if (status == null || TextUtils.isEmpty(status.packageName)) {
            TraceWeaver.o(81929)
            return null
        }
        // The caller's thread stays blocked for up to about two seconds, the length of the timeout
        // in queryDownload.
        val info = runBlocking(Dispatchers.IO + exceptionHandler) {
            TraceWeaver.i(81731)
            val result = queryDownload(status.packageName)
            TraceWeaver.o(81731)
            result
        }
        TraceWeaver.o(81929)
        return info
    }

    private suspend fun queryDownload(pkgName: String): GameDownloadInfo? {
        TraceWeaver.i(81940)
        // If no answer arrives within 2000 ms, withTimeoutOrNull cancels the wait and returns null.
        val info = withTimeoutOrNull(2_000) {
            TraceWeaver.i(81800)
            val downloadInfo = suspendCancellableCoroutine<GameDownloadInfo?> {
                // When the store is available, the callback resumes the wait with its info.
                // Otherwise the wait is resumed with null right away, so the caller gets null
                // without sitting through the timeout.
                val result = if (GamesDownloadManager.getInstance().isStoreAvailable) {
                    GamesDownloadManager.getInstance().queryDownloadInfo(pkgName) { downloadInfo ->
                        TraceWeaver.i(81763)
                        it.resume(downloadInfo)
                        TraceWeaver.o(81763)
                    }
                    Success(Unit)
                } else Failure()
                when (result) {
                    is Success -> result.value
                    is Failure -> {
                        it.resume(null)
                    }
                }
            }
            TraceWeaver.o(81800)
            downloadInfo
        }
        TraceWeaver.o(81940)
        return info
    }
}
