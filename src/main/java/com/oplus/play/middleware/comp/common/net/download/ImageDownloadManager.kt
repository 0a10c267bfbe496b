/*
 * Resolves a list of image URLs to local file paths in an image cache directory, downloading only
 * the images not already cached. downloadImages moves the work to a worker thread. There, the
 * cache directory is cleared of files at least 30 days old, and the remaining files are matched to
 * URLs by the URL's last path segment. Matches go straight into a URL-to-path map. Each remaining
 * URL is handed to the shared FileDownloadManager with an ImageDownloadListener, and these
 * listeners share one counter and one map. The callback fires once with the map when every
 * download has reported back, or at once if nothing needs downloading.
 */
package com.oplus.play.middleware.comp.common.net.download

import app.callback6.ParamsReceiver
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.FileUtil2
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 图片下载辅助类
 */
class ImageDownloadManager {

    private val baseDir: String
    private val fileDownloadManager: FileDownloadManager

    init {
        baseDir = "${FileUtil2.getFilesDir()}/assistant_screen"
        fileDownloadManager = FileDownloadManager.instance
    }

    companion object {

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImageDownloadManager()
        }

        val instance: ImageDownloadManager by instanceLazy

        private fun scheduleDownload(file: File, list: ArrayList<String>,
                                     imageDownloadManager: ImageDownloadManager, callBack: ParamsReceiver) {
            ThreadUtils.executeWork {
                cleanupAndDownload(file, list, imageDownloadManager, callBack)
            }
        }

        private fun cleanupAndDownload(file: File, list: ArrayList<String>,
                                       imageDownloadManager: ImageDownloadManager, callBack: ParamsReceiver) {
            val currentTime = System.currentTimeMillis()
            //30天缓存
            val threshold = 1000L * 60 * 60 * 24 * 30
            val arrayList = ArrayList<File>()
            val map = LinkedHashMap<String, String>()
            //检查文件夹，删除大于30天的缓存图片
            file.listFiles()?.takeIf { it.isNotEmpty() }?.forEach {
                arrayList.add(it)
            }?.apply {
                val iterator = arrayList.iterator()
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    // The threshold is 2,592,000,000 ms, so a file modified 31 days ago is deleted
                    // and also dropped from arrayList, which stops it from counting as a cache
                    // hit.
                    if (currentTime - data.lastModified() >= threshold) {
                        data.delete()
                        iterator.remove()
                    }
                }
            }
            //对比需要的图片，检查是否已经存在
            list.removeAll { it.isNullOrEmpty() }
            if (!arrayList.isNullOrEmpty()) {
                arrayList.forEach { cacheFile -> // 图片缓存文件
                    // 需要下载文件
                    val entryIterator = list.iterator()
                    while (entryIterator.hasNext()) {
                        val requestCover = entryIterator.next()//需要的图片
                        if (requestCover.substringAfterLast('/') == cacheFile.name) {//找到对应图片
                            // 检测到图片已存在
                            val path = cacheFile.path
                            map[requestCover] = path // 缓存地址替换
                            entryIterator.remove()
                        }
                    }
                }
            }
            //查找本地没有的图片，进行下载
            val counter = Ref.IntRef()
            if (!list.isNullOrEmpty()) {
                list.iterator().forEach {
                    // Each download is saved under the URL's last segment, so a later call finds
                    // it by the same name match.
                    val path = "${file.path}/${it.substringAfterLast('/')}"
                    imageDownloadManager.fileDownloadManager.startDownload(
                            FileDownloadManager.DownloadTask(it, path,
                                    ImageDownloadListener(counter, map, it, list, callBack, path)))
                }
            } else {
                // Also reached when every URL was a cache hit; the map then holds only cached
                // paths.
                callBack.onParamsReady(map)
            }
        }
    }

    /**
     * 下载图片，已缓存的图片直接使用本地路径
     */
    fun downloadImages(urlList: ArrayList<String>, callback: ParamsReceiver) {
        // An empty list returns without ever calling the callback.
        if (urlList.isEmpty()) {
            return
        }
        scheduleDownload(getOrCreateDir("/image"), urlList, this, callback)
    }

    /**
     * 获取目录
     */
    private fun getOrCreateDir(action: String): File {
        val basePath = File(baseDir)
        // action is appended directly to baseDir, so it needs its own leading slash.
        val result = File(baseDir + action)
        if (!basePath.exists()) {
            basePath.mkdirs()
        }
        if (!result.exists()) {
            result.mkdirs()
        }
        return result
    }

    /**
     * A separate instance is created for each URL, but every instance shares the same counter, map
     * and list, which must be the list of URLs left to download.
     */
    class ImageDownloadListener(private val counter: Ref.IntRef,
                                private val map: MutableMap<String, String>,
                                private val url: String,
                                private val urlList: ArrayList<String>,
                                private val callBack: ParamsReceiver,
                                private val path: String) : FileDownloadManager.DownloadListener {
        override fun start() {
        }

        override fun onSuccess(path: String, json: String) {
            counter.element++
            map[url] = path
            // urlList is the list after cache hits were removed, so with 3 URLs and 1 cached, the
            // callback fires on the second completion; the counter is then reset to 0.
            if (counter.element == urlList.size) {
                counter.element = 0
                callBack.onParamsReady(map as HashMap<String, String>)
            }
        }

        override fun onFailure(message: String?) {
            counter.element++
            map[url] = this.path
            if (counter.element == urlList.size) {
                counter.element = 0
                callBack.onParamsReady(map as HashMap<String, String>)
            }
        }
    }

}
