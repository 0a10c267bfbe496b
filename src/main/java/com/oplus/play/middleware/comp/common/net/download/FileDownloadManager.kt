/*
 * Downloads a URL into a file at a given path and reports the outcome to an optional listener.
 * startDownload records each task in a concurrent map keyed by URL, so a second request for the
 * same URL is refused while the first is in flight. The entry is removed when the GET request
 * succeeds or fails. On success the bytes are written on a worker thread, replacing any existing
 * file, and the listener then receives the path and the body decoded as text. One shared instance
 * is reached through the companion object.
 */
package com.oplus.play.middleware.comp.common.net.download

import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.FileUtil2
import logging.Logger
import network.headers.RequestParamsFactory
import app.net.response.ResponseError
import net.ralrero.UrlParams
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileDownloadManager {

    /**
     * URLs currently being downloaded; the key is the URL alone, so two tasks with different paths
     * but the same URL still count as duplicates.
     */
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    /**
     * 下载任务
     */
    data class DownloadTask(val url: String, val path: String, val listener: DownloadListener?)

    interface DownloadListener {
        fun start()
        fun onSuccess(path: String, json: String)
        fun onFailure(message: String?)
    }

    fun startDownload(task: DownloadTask) {
        // A duplicate is rejected synchronously on the caller's thread, and the task already
        // running is left untouched.
        if (tasks.containsKey(task.url)) {
            task.listener?.onFailure("已经在下载任务中")
            return
        }
        tasks[task.url] = task
        task.listener?.start()
        val params = RequestParamsFactory.buildHeaders(0, task.url, null)
        val builder = UrlParams.Builder()
        builder.setExtras(params)
        NetworkClientUtil.sendGetRequest(task.url, builder.build(), ByteArray::class.java,
                object : ResponseCallback<ByteArray>() {

                    override fun onSuccess(response: ByteArray?) {
                        // Removed before the body is checked or written, so the URL can be
                        // requested again even if writing the file later fails.
                        tasks.remove(task.url)
                        // A null body reports a failure to the listener.
                        if (response == null) {
                            task.listener?.onFailure(null)
                            return
                        }
                        // The file is written on a worker thread; the listener is notified on the
                        // main thread, like its other callbacks, once the file is on disk.
                        ThreadUtils.executeWork {
                            val file = File(task.path)
                            // Any existing file at the path is deleted first, so the new bytes
                            // replace it rather than mixing with old content.
                            if (file.exists()) {
                                file.delete()
                            }
                            Logger.debug("FileDownloadManager", " task.path ---- >${task.path}")
                            FileUtil2.writeBytes(response, task.path)
                            ThreadUtils.runOnUiThread {
                                // Kotlin's String(ByteArray) decodes the body as UTF-8.
                                task.listener?.onSuccess(task.path, String(response))
                            }
                        }
                    }

                    override fun onFailure(error: ResponseError?) {
                        tasks.remove(task.url)
                        task.listener?.onFailure(error?.message)
                    }
                }, 5)
    }

    companion object {

        /**
         * The SYNCHRONIZED mode builds exactly one manager even when several threads read instance
         * at the same time.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileDownloadManager()
        }

        val instance: FileDownloadManager by instanceLazy

    }

}
