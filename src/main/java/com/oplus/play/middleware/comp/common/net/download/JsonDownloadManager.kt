/*
 * Prefetches JSON documents for a card code and hands each one to CardLottieJsonManager on the UI
 * thread. prefetch resolves a per-card directory under baseDir/card, whose name and cache file
 * names are Base64 encodings of the card code and the URLs. submitCacheTask then runs on a worker
 * thread: it deletes stale cache files, serves URLs whose cached file holds valid JSON, and starts
 * downloads into the cache directory for the rest. Both the cache-hit path and the download
 * success callback end in scheduleAddCardJson, which forwards the JSON only when level is 0.
 */
package com.oplus.play.middleware.comp.common.net.download

import android.text.TextUtils
import com.nearme.play.card.impl.util.CardLottieJsonManager
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.Base64Utils
import com.oplus.play.middleware.comp.common.util.FileUtil2
import java.io.File

class JsonDownloadManager {

    private val baseDir: String = FileUtil2.getInstantDir() + "json"
    private val downloadManager: FileDownloadManager = FileDownloadManager.instance

    companion object {
        /**
         * The singleton is created on the first getInstance call, and the synchronized lazy gives
         * concurrent first callers the same instance.
         */
        private val instance: Lazy<JsonDownloadManager> =
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsonDownloadManager() }

        fun getInstance(): JsonDownloadManager = instance.value
    }

    private fun submitCacheTask(
            level: Int, cacheDir: File, encodeArr: List<String>,
            cardCode: String
    ) {
        ThreadUtils.executeWork {
            // URLs are kept in Base64 form so they can be compared directly with cache file names;
            // decodeUrl turns them back before the JSON is delivered or downloaded.
            val encodeImagList = mutableListOf<String>()
            for (url in encodeArr) {
                encodeImagList.add(encodeUrl(url))
            }
            val cacheList = mutableListOf<File>()
            //current time milliseconds
            val nowTime = System.currentTimeMillis()
            // listFiles returns null when the directory cannot be listed, and that case skips
            // pruning entirely; listFiles is then called a second time to fill cacheList.
            if (!cacheDir.listFiles().isNullOrEmpty()) {
                for (file in cacheDir.listFiles()) {
                    cacheList.add(file)
                }

                // cache files older than 30 days are deleted
                val fileIterator = cacheList.iterator()
                var file: File
                while (fileIterator.hasNext()) {
                    file = fileIterator.next()
                    val cacheContent = file.lastModified()
                    if (nowTime - cacheContent >= (2592000000L)) {
                        file.delete()
                        // Dropping stale files from cacheList as well keeps deleted files out of
                        // the hit check below.
                        fileIterator.remove()
                    }
                }
            }
            if (!encodeImagList.isNullOrEmpty()) {
                //遍历所有url,未缓存过的进行下载
                if (!cacheList.isNullOrEmpty()) {
                    // Each cache file is compared by name against every remaining URL. A hit with
                    // valid JSON is delivered and removed from encodeImagList, so it is not
                    // downloaded. A hit with invalid JSON stays in the list and is downloaded
                    // again to the same path.
                    cacheList.forEach { cacheFile ->

                        //遍历下载列表
                        val iterator = encodeImagList.iterator()
                        while (iterator.hasNext()) {
                            val url = iterator.next()

                            //判断cache文件是否命中url,即cache是否可用
                            if (TextUtils.equals(url, cacheFile.name)) {
                                //读取cache文件内容
                                val json = FileUtil2.readText(
                                        cacheFile.path
                                )
                                if (JsonHelper.isValidJson(json)) {
                                    val decodeUrl = decodeUrl(url)
                                    scheduleAddCardJson(level, decodeUrl, json, cardCode)
                                    //当前url缓存可用, 直接从下载列表剔除
                                    iterator.remove()
                                }

                            }
                        }
                    }
                }

                //遍历下载列表, 下载剩余无cache文件的url
                if (!encodeImagList.isNullOrEmpty()) {
                    for (url in encodeImagList) {
                        // The target path uses the same encoded name that the cache check matches
                        // on, which lets a later prefetch reuse the file.
                        val path = cacheDir.path + "/" + url
                        val decodeUrl = decodeUrl(url)
                        downloadManager.startDownload(
                                FileDownloadManager.DownloadTask(decodeUrl,
                                        path, object : FileDownloadManager.DownloadListener {

                                    override fun start() {

                                    }

                                    override fun onFailure(errorInfo: String?) {

                                    }

                                    // Success delivers the decoded URL, the same form a cache hit
                                    // passes on.
                                    override fun onSuccess(path: String, json: String) {
                                        scheduleAddCardJson(level, decodeUrl, json, cardCode)
                                    }
                                })
                        )
                    }
                }

            }
        }
    }

    //==================non-static start=============================
    private fun getCardDir(cardCode: String?): File {
        val dir = getOrCreateDir("/card")
        // The card code is Base64-encoded to form this card's directory name.
        val file = File(dir.path + "/" + encodeUrl(cardCode))
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * cardDir is appended to baseDir without a separator, so it must start with one, as "/card"
     * does.
     */
    private fun getOrCreateDir(cardDir: String): File {
        val file = File(baseDir)
        val targetFile = File(baseDir + cardDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        return targetFile
    }

    private fun scheduleAddCardJson(
            level: Int, url: String, json: String,
            cardCode: String
    ) {
        // Called from the worker thread and from the download callback, so delivery is posted to
        // the UI thread; any level other than 0 is dropped.
        ThreadUtils.runOnUiThread {
            if (level == 0) {
                CardLottieJsonManager.getInstance().addCardJson(cardCode, url, json)
            }
        }
    }

    fun prefetch(cardCode: String?, preAllocationList: List<String>?) {
        // Returns without work for an empty card code or an empty or null URL list; past this
        // check the !! on cardCode cannot throw.
        if (TextUtils.isEmpty(cardCode) || preAllocationList == null || preAllocationList.isEmpty()) {
            return
        }
        val cacheDir = getCardDir(cardCode)
        submitCacheTask(0, cacheDir, preAllocationList, cardCode!!)
    }

    private fun decodeUrl(encodeUrl: String): String = String(Base64Utils.decodeBase64(encodeUrl))

    private fun encodeUrl(url: String?): String = Base64Utils.encodeBase64(url?.toByteArray())
    //==================non-static end=============================
}
