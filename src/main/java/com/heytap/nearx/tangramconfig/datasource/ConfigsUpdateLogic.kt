package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.ContentHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Asks the server which of a product's configs have new versions, then fetches each one (its
 * signed file, or its content inline), checks it and stores it by type: 1 database, 2 file,
 * 3 plugin archive. A config's stored version moves only when its new version is stored; a
 * failed check-update request goes to the retry policy.
 */
internal class ConfigsUpdateLogic(
    private val request: CheckUpdateRequestV5,
    private val dirConfig: DirConfig,
    private val controller: TangramConfigCtrl,
    private val stateListener: CloudConfigStateListener,
    private val client: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val retryPolicy: IRetryPolicy,
    private val signatureKey: String,
    private val logic: ILogic
) {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "TangramConfig-update").apply { isDaemon = true }
    }

    /**
     * Checks [keyList] for new versions; with [sync] the whole update runs in the calling thread
     * and its outcome is returned, else it runs on the update thread and true means it was started.
     */
    fun requestUpdateConfigs(
        context: Context, productId: String, keyList: List<String>, sync: Boolean, fromCheckUpdate: Boolean = true
    ): Boolean {
        if (!sync) {
            executor.execute { update(context, productId, keyList) }
            return true
        }
        return update(context, productId, keyList)
    }

    /**
     * One update of the product at a time: a check made while another stores would fetch the same
     * versions again and rewrite their stored files under the readers of the first.
     */
    @Synchronized
    private fun update(context: Context, productId: String, keyList: List<String>): Boolean {
        val items = keyList.map {
            stateListener.onConfigVersionChecking(it)
            CheckUpdateConfigItem(it, dirConfig.configVersion(it), dirConfig.configMaxVersion(it))
        }
        val response = try {
            request.requestUpdateConfig(context, areaHost.getConfigUpdateUrl(), items, dirConfig.dimen())
        } catch (e: Exception) {
            logic.onUnexpectedException("check update failed", e)
            null
        }
        if (response == null || response.error_code != 200) {
            print("check update of $productId failed: $response")
            keyList.forEach {
                stateListener.onConfigLoadFailed(0, it, -4, IllegalStateException("request configs failed when checking update.."))
            }
            retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
            return false
        }
        retryPolicy.onRetrySuccess()
        var allStored = true
        response.product.orEmpty().filter { it.product_id == null || it.product_id == productId }.forEach { product ->
            var productStored = true
            product.item_list.forEach { item ->
                if (!loadConfig(context, item)) productStored = false
            }
            val maxVersion = product.product_max_version
            if (productStored && maxVersion != null && maxVersion > dirConfig.productVersion()) {
                dirConfig.updateProductVersion(maxVersion)
            }
            allStored = allStored && productStored
        }
        controller.updateProgress(100)
        return allStored
    }

    /** Fetches, checks and stores one config; true once its new version is in place. */
    private fun loadConfig(context: Context, item: UpdateConfigItem): Boolean {
        val configId = item.config_code ?: return false
        val type = item.type ?: return false
        val version = item.version ?: return false
        dirConfig.updateConfigMaxVersion(configId, item.config_version ?: version)
        item.net_type?.let { dirConfig.netWorkChangeState = it }
        stateListener.onConfigNewVersion(type, configId, version)
        val stat = logic.newStat(item)
        val path = try {
            val ret = if (item.content != null && item.content.size > 0) {
                ContentHandleCloudTask(dirConfig, stat, item, signatureKey).execute()
            } else {
                NetSourceDownCloudTask(dirConfig, client, stat, item, signatureKey,
                        retryPolicy.getRetryTime().toInt()).execute()
            }
            store(type, ret, stat)
        } catch (e: Exception) {
            stat.onException(e)
            null
        }
        stat.upload(context, path != null)
        if (path == null) {
            stateListener.onConfigLoadFailed(type, configId, stat.currStep,
                    stat.error ?: IllegalStateException("config $configId@$version was not stored"))
            return false
        }
        stateListener.onConfigUpdated(type, configId, version, path)
        return true
    }

    /** Stores a fetched config by its type; its path, or null when it could not be stored. */
    private fun store(type: Int, ret: SourceDownRet, stat: TaskStat): String? {
        if (!ret.isDataValid()) return null
        return when (type) {
            DataSourceType.DB -> DatabaseHandleCloudTask(dirConfig, ret, stat).execute()
                    .takeIf { it.first }?.second
            DataSourceType.FILE -> FileHandleCloudTask(dirConfig, ret, stat).execute()
                    .takeIf { File(it).exists() }
            DataSourceType.FILEDIR -> PluginFileHandlerCloudTask(dirConfig, ret, stat).execute()
                    .takeIf { it.pluginList.isNotEmpty() }
                    ?.let { dirConfig.filePath(ret.updateConfig!!.configId, ret.updateConfig.configVersion, DataSourceType.FILEDIR) }
            else -> null
        }
    }

    fun callConfigItemLoaded(configId: String, configType: Int, version: Int) {
        print("config [$configId, $configType] loaded at version $version")
    }

    fun clear() {
        executor.shutdownNow()
    }

    private fun print(message: String) {
        controller.logger.d("ConfigsUpdate", message)
    }
}
