/*
 * Downloads splash videos into the app cache and tracks which URLs are still in flight. download
 * skips a URL already present in pendingTasks. Otherwise it builds a DownloadTask, runs it on a
 * three-thread pool and records it. The task clears any leftover temporary file and enqueues an
 * OkDownload transfer into that file. On COMPLETED the listener renames the temporary file to the
 * final one and calls onComplete, while other end causes go to SplashStats. In both cases the URL
 * is then removed from pendingTasks. getInstance hands out one shared instance.
 */
package splash2

import android.net.Uri
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import callback.DownloadCallback
import com.liulishuo.okdownload.DownloadTask as OkDownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.CacheDirs
import com.oplus.play.core.util.Md5Util
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import logging.Logger2
import app.splash2.SplashStats
import app.card.util.Failure
import app.card.util.Success
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 开屏视频缓存类
 */
class SplashVideoCache {

    /**
     * Keyed by URL, with null allowed. An entry marks a download in progress until taskEnd removes
     * it. Because this is a WeakHashMap, an entry can also vanish once its key string has no other
     * strong reference.
     */
    private val pendingTasks = WeakHashMap<String?, Runnable>()

    /**
     * Runs DownloadTask.run, which only prepares the file and enqueues the transfer, so at most
     * three setups run at the same time.
     */
    private var executor: ExecutorService? = Executors.newFixedThreadPool(3)

    /**
     * 下载视频文件
     */
    fun download(url: String?, callback: DownloadCallback?) {
        TraceWeaver.i(82313)
        // A second call for a URL that is still pending returns here. Its callback is never
        // registered, so only the first caller receives onComplete.
        pendingTasks[url]?.let {
            TraceWeaver.o(82313)
            return
        }

        val task = DownloadTask(url, object : DownloadListener4WithSpeed() {
            override fun taskStart(task: OkDownloadTask) {
                TraceWeaver.i(82208)
                Logger2.log("splash_v1", "download taskStart")
                TraceWeaver.o(82208)
            }

            override fun progress(task: OkDownloadTask, currentOffset: Long, info: SpeedCalculator) {
                TraceWeaver.i(82238)
                Logger2.log("splash_v1", "download progress $currentOffset === > $info")
                TraceWeaver.o(82238)
            }

            override fun blockEnd(task: OkDownloadTask, blockIndex: Int, block: BlockInfo?, info: SpeedCalculator) {
                TraceWeaver.i(82246)
                Logger2.log("splash_v1", "download blockEnd")
                TraceWeaver.o(82246)
            }

            override fun progressBlock(task: OkDownloadTask, blockIndex: Int, currentOffset: Long, info: SpeedCalculator) {
                TraceWeaver.i(82233)
                Logger2.log("splash_v1", "download progressBlock")
                TraceWeaver.o(82233)
            }

            override fun infoReady(
                task: OkDownloadTask,
                info: BreakpointInfo,
                resumable: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
                TraceWeaver.i(82228)
                Logger2.log("splash_v1", "download infoReady")
                TraceWeaver.o(82228)
            }

            override fun taskEnd(task: OkDownloadTask, cause: EndCause, e: Exception?, info: SpeedCalculator) {
                TraceWeaver.i(82219)
                // A null URL skips this whole block, so nothing is committed, reported or removed.
                // Causes are compared by name, and only COMPLETED attempts the commit.
                url?.let {
                    Logger2.log("splash_v1", "download taskEnd cause = ${cause.name}")
                    when (cause.name) {
                        EndCause.COMPLETED.name -> {
                            // onComplete fires only when the rename succeeds. A completed download
                            // whose rename fails gets neither onComplete nor a failure report.
                            if (commitTmpFile(url) == true) {
                                Logger2.log("splash_v1", "download splash rename success")
                                callback?.onComplete()
                            }
                        }
                        else -> {
                            SplashStats.reportSplashFail(8, cause.name)
                        }
                    }
                    // Clearing the entry lets a later download call for the same URL start a new
                    // task.
                    pendingTasks.remove(url)
                }
                TraceWeaver.o(82219)
            }

            override fun connectEnd(
                task: OkDownloadTask,
                blockIndex: Int,
                responseCode: Int,
                headers: MutableMap<String, MutableList<String>>
            ) {
                TraceWeaver.i(82217)
                Logger2.log("splash_v1", "download connectEnd")
                TraceWeaver.o(82217)
            }

            override fun connectStart(
                task: OkDownloadTask,
                blockIndex: Int,
                headers: MutableMap<String, MutableList<String>>
            ) {
                TraceWeaver.i(82214)
                Logger2.log("splash_v1", "download connectStart")
                TraceWeaver.o(82214)
            }
        })
        Logger2.log("splash_v1", "task ${task}")

        executor?.execute(task)
        pendingTasks[url] = task
        TraceWeaver.o(82313)
    }

    /**
     * 构建缓存文件对象
     */
    private fun buildCacheFile(url: String?, suffix: String): File {
        TraceWeaver.i(82369)
        // Scheme, query and fragment are dropped. A URL with host h, path /v/a.mp4 and query t=1
        // hashes h/v/a.mp4, so URLs that differ only in their query share one file.
        val uri = Uri.parse(url)
        val path = uri.host + uri.path
        // The suffix is appended with no dot. The temporary file is the hex digest followed by
        // tmp, and the final file is the bare digest.
        val fileName = Md5Util.md5Hex(path) + suffix
        val baseDir = CacheDirs.getCacheDirectory(BaseApp.getSharedBaseApp(), true)
        val file = File(baseDir, "splash/video/$fileName")
        TraceWeaver.o(82369)
        return file
    }

    /**
     * 获取临时文件对象引用
     */
    fun getTmpFile(url: String?): File? {
        TraceWeaver.i(82344)
        val file = buildCacheFile(url, "tmp")
        val result = if (file.exists()) file else null
        TraceWeaver.o(82344)
        return result
    }

    /**
     * 获取正式文件对象引用
     * @return 文件不存在时返回null
     */
    fun getFinalFile(url: String?): File? {
        TraceWeaver.i(82332)
        // A null URL and a missing file both give null. The Success/Failure wrapping only passes
        // an existing file through.
        var tmp = url?.let { buildCacheFile(it, "") }
        var result = when (val outcome = if (tmp != null && tmp.exists()) Success(tmp) else Failure()) {
            is Failure -> null
            is Success -> outcome.value
        }
        TraceWeaver.o(82332)
        return result
    }

    /**
     * 删除缓存的视频
     */
    fun deleteCachedVideo(url: String?, tmp: Boolean): Boolean {
        TraceWeaver.i(82350)
        val file = if (tmp) getTmpFile(url) else getFinalFile(url)
        // Returns false when there is no file to delete, and otherwise the result of File.delete.
        return if (file != null && file.exists()) {
            val deleted = file.delete()
            TraceWeaver.o(82350)
            deleted
        } else {
            TraceWeaver.o(82350)
            false
        }
    }
    /**
     * 将临时文件重命名为正式文件
     * @return 改名成功或失败
     */
    fun commitTmpFile(url: String): Boolean? {
        TraceWeaver.i(82356)
        val tmp = getTmpFile(url)
        val dest = buildCacheFile(url, "")
        // Returns false when no temporary file exists, and otherwise the result of renameTo. Both
        // branches give a non-null Boolean even though the declared type is nullable.
        var result = when (val outcome = if (tmp != null && tmp.exists()) Success(tmp.renameTo(dest)) else Failure()) {
            is Failure -> false
            is Success -> outcome.value
        }
        TraceWeaver.o(82356)
        return result
    }

    /**
     * 视频下载任务
     */
    inner class DownloadTask(private val url: String?, private val listener: DownloadListener4WithSpeed) : Runnable {

        override fun run() {
            TraceWeaver.i(82149)
            // A temporary file left by an earlier run is deleted first, so the new transfer writes
            // into a fresh file.
            url?.let { getTmpFile(it) }?.let {
                Logger2.log("splash_v1", "delete tmp video")
                deleteCachedVideo(url, true)
            }
            url?.let {
                val tmp = buildCacheFile(url, "tmp")
                Logger2.log("splash_v1", "download file name = $tmp")
                var result = runCatching {
                    // Progress callbacks are limited to at most one per 1000 ms.
                    val task = OkDownloadTask.Builder(it, tmp)
                        .setMinIntervalMillisCallbackProcess(1000)
                        .build()
                    task.enqueue(listener)
                }

                // Only exceptions thrown while building or enqueueing land here and are reported
                // with code 1012. Outcomes of the transfer itself reach taskEnd instead.
                result.exceptionOrNull()?.let {
                    Logger2.log("splash_v1", "download failed: ${it.message}")
                    SplashStats.reportSplashFail(8, "1012")
                }
            }
            TraceWeaver.o(82149)
        }
    }

    companion object{

        @Volatile
        private var instance: SplashVideoCache? = null

        fun getInstance(): SplashVideoCache {
            TraceWeaver.i(82118)
            // This is double-checked locking. The unlocked read is the fast path, the second check
            // under the class lock stops two threads from each creating an instance, and @Volatile
            // makes the stored instance visible to other threads.
            return instance ?: synchronized(SplashVideoCache::class.java) {
                instance ?: SplashVideoCache().also { instance = it }
            }.also {
                TraceWeaver.o(82118)
            }

        }
    }

}
