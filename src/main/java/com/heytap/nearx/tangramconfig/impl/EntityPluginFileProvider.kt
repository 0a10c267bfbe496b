/*
 * Answers queries for a config as a plugin manifest read from a directory on disk. queryEntities
 * first turns a failing download step from configTrace into a placeholder TapManifest without
 * touching disk. Otherwise it decodes the directory's "TapManifest" file and gives each plugin
 * entry the path of a sibling file whose name contains that plugin's name. observeFileChanged and
 * onConfigChanged hand the directory to one stored listener, which is how FileServiceImpl learns
 * of it. Each query that gets past the placeholder step, or returns one, records a statistic.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.PluginInfo
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.statistic.Statistics
import java.io.File
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EntityPluginFileProvider(configTrace: ConfigTrace) : EntityProvider<TapManifest> {
    private val configTrace: ConfigTrace = configTrace
    private val configId = configTrace.configId
    private var fileListener: ((String, File) -> Unit)? = null
    private var configFile: File = File(configTrace.configPath)



    /**
     * Maps configTrace.currStep to a placeholder manifest: -8 and -1 keep configVersion, -3
     * reports version -2 and -2 reports version -3, with last argument 1 or 2. Any other step adds
     * nothing, and an empty list lets the query go on to disk.
     */
    private fun downloadExceptionHandle(list :MutableList<TapManifest>){
        when(configTrace.currStep){
            //下载失败错误码
            -8 -> list.add(TapManifest(configId, configTrace.configVersion, listOf(), null, false, 1))
            -3 -> list.add(TapManifest(configId, -2, listOf(), null, false, 1))
            -2 -> list.add(TapManifest(configId, -3, listOf(), null, false, 2))
            -1 -> list.add(TapManifest(configId, configTrace.configVersion, listOf(), null, false, 1))
        }
    }

    private fun notifyFileChanged() {
                fileListener?.invoke(configId, configFile)
            }

    /**
     * Only one listener is held, and it is replaced only when a different lambda is passed. If the
     * trace is already in an exist or failed state, the listener fires at once so a late
     * subscriber still gets the current directory.
     */
    fun observeFileChanged(fileListener: (String, File) -> Unit) {
            if (this.fileListener != fileListener) {
                this.fileListener = fileListener
                if (configTrace.state.isExist() || configTrace.state.isFailed())
                    notifyFileChanged()
        }
    }
    /**
     * Events for other config ids are ignored. configFile is rebuilt from configPath and reported
     * only if that path exists on disk, so a missing path keeps the previous value and sends no
     * notification.
     */
    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
            val file = File(configTrace.configPath)
            if (configTrace.configId != configId) return
            if (file.exists()) {
                configFile = file
                notifyFileChanged()
            }
        }
    @Throws(IOException::class)
    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
            val resultList = CopyOnWriteArrayList<TapManifest>()
            val fileMap: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()
            val pluginInfoList: CopyOnWriteArrayList<PluginInfo> = CopyOnWriteArrayList()

            // A placeholder from a failure step short-circuits the disk read; the list is
            // non-empty here, so the statistic is always "true".
            downloadExceptionHandle(resultList)
            if(resultList.isNotEmpty()){
                Statistics.recordQueryStatistic(
                    configTrace,
                    if (resultList.isEmpty()) "false" else "true"
                )
                return resultList
            }
            // Only an existing directory is scanned; a plain file or missing path falls through to
            // an empty default manifest.
            if (configFile.isDirectory.and(configFile.exists())) {
                val fileList = configFile.listFiles()
                fileList?.let{
                    for (item in it) {
                        // Only the entry named exactly "TapManifest" is decoded; every other entry
                        // is indexed by name to its absolute path for the plugin lookup below.
                        if(item.name == "TapManifest"){
                            val byteData = item.readBytes()
                            if (item.canRead() && byteData.isNotEmpty()) {
                                val pluginFilterResult = TapManifest.ADAPTER.decode(byteData)
                                resultList.add(pluginFilterResult)
                            }
                        }else{
                            fileMap[item.name] = item.absolutePath
                        }
                    }
                }
                // For each plugin, files whose name contains pluginName are collected in iteration
                // order and the first match becomes the fourth copy argument. For example, plugin
                // "foo" with files "foo_1.apk" and "TapManifest" gets the path of foo_1.apk; with
                // no match it gets null.
                resultList[0].pluginList.forEachIndexed { _, info ->
                    val resultMap = LinkedHashMap<String,String>()
                    fileMap.forEach { item ->
                        if (item.key.contains(info.pluginName!!)){
                           resultMap[item.key] = item.value
                        }
                    }
                    pluginInfoList.add(
                        info.copy(
                            info.pluginName,
                            info.md5,
                            info.size,
                            resultMap.values.firstOrNull()
                        ))
                }
                // The decoded manifest is replaced by a copy carrying the enriched plugin list,
                // with the last two fields set to true and 0.
                resultList[0] = resultList[0].copy(resultList[0].artifactId,resultList[0].artifactVersion,pluginInfoList,resultList[0].extInfo,true,0)

            } else {
                resultList.add(TapManifest())
            }
            Statistics.recordQueryStatistic(configTrace, if (resultList.isEmpty()) "false" else "true")
            return resultList

        }
    /**
     * Reports initialised as soon as the config path exists, whether or not it is a directory.
     */
    override fun hasInit(): Boolean = configFile.exists()
}
