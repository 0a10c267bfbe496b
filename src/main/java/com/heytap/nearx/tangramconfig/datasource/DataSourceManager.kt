/*
 * Manages where one product's configuration data comes from: hardcoded sources bundled with the
 * app, configs cached on disk, and network update checks. At startup,
 * validateLocalConfigs(context, ...) copies the hardcoded sources into storage, validates the
 * cache, and reports each stage to the shared stateListener. checkUpdate and syncKitConfigs build
 * a key list from the caller's keys, the keys still being checked and defaultConfigs, then pass
 * the distinct list to the lazily built ConfigsUpdateLogic. The class is also the ILogic and
 * Callback<ConfigData> that update tasks report to, and it forwards their events, stats and
 * exceptions to the controller.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.text.TextUtils
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * defaultConfigs is a var because mergeConfigList appends to it. Its keys are added to every key
 * list built for an update or existence check.
 */
class DataSourceManager private constructor(
    private val controller: TangramConfigCtrl, private val productId: String,
    private val sampleRatio: Int = 0, private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions, private var defaultConfigs: List<String>
) : Callback<ConfigData>, ILogic {

    companion object {
        internal fun create(
            controller: TangramConfigCtrl, productId: String,
            sampleRatio: Int = 0, dirConfig: DirConfig,
            matchConditions: MatchConditions, defaultConfigs: List<String>
        ): DataSourceManager = DataSourceManager(
            controller,
            productId,
            sampleRatio,
            dirConfig,
            matchConditions,
            defaultConfigs
        )
    }

    /**
     * Holds the last undeduplicated list built by checkUpdate, and configIsNotAllExist reads it.
     * Each assignment uses List.plus, which produces a plain list, so the CopyOnWriteArrayList
     * type only lasts until the first checkUpdate.
     */
    var allKeyList: List<String> = CopyOnWriteArrayList()

    /**
     * The same listener instance is handed to ConfigsUpdateLogic and to every TaskStat, so all
     * update progress and failures land in one place.
     */
    internal val stateListener = CloudConfigStateListener(this, dirConfig, controller.logger)

    private var dimen = 0

    /**
     * Built on first access. It is null when the controller has no AreaHost component, and then
     * update requests return false and onResult does nothing. The HTTP client and retry policy
     * fall back to defaults when they are not registered.
     */
    private val configsLogic by lazy {
        val client = controller.getComponent(ICloudHttpClient::class.java) ?: ICloudHttpClient.DEFAULT
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
        areaHost?.let { area ->
            ConfigsUpdateLogic(
                CheckUpdateRequestV5(client, controller, productId, matchConditions),
                dirConfig, controller, stateListener, client, area,
                retryPolicy,
                signatureKey(),
                this@DataSourceManager
            )
        }
    }

    fun getStateListener(): CloudConfigStateListener = stateListener

    internal fun changeConditions(dimen: Int) {
        // The stored dimension is reloaded first, so the comparison is against the persisted value
        // rather than the cached field. For example, if 1 is stored and 2 is requested, 2 is
        // written through updateDimen; if 1 is requested, nothing is written.
        this.dimen = dirConfig.dimen()
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(this.dimen)
        }
    }

    internal fun matchConditionsMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    fun checkUpdate(context: Context, keyList: List<String>, sync: Boolean = true): Boolean {
        // With keyList [a], checking [b] and defaults [a, c], allKeyList becomes [a, b, a, c], and
        // the request receives [a, b, c].
        allKeyList = keyList + stateListener.checkingList() + defaultConfigs
        // When there is nothing to check, progress is reported as complete and no request is made.
        if (allKeyList.isEmpty()) {
            controller.updateProgress(100)
            return false
        }
        return configsLogic?.requestUpdateConfigs(
            context,
            productId,
            allKeyList.distinct(),
            sync
        )
            ?: false
    }

    fun configIsNotAllExist(): Boolean {
        try {
            // Returns true as soon as one non-empty key has no stored version, which
            // configMaxVersion signals by returning the Int.MIN_VALUE default. The log text ties
            // this result to letting an immediate request skip the 120 s limit. Any exception ends
            // with false.
            val list = (allKeyList + stateListener.checkingList() + defaultConfigs).distinct()
            print("检查的配置列表 : $list")
            if (list.isNotEmpty()) {
                with(
                    list.firstOrNull {
                        !TextUtils.isEmpty(it) && dirConfig.configMaxVersion(
                            it,
                            Int.MIN_VALUE
                        ) == Int.MIN_VALUE
                    }
                ) {
                    if (this != null) {
                        print(
                            "说明存在未拉取过的配置,满足立即请求, 120s限制将不会阻" +
                                    "塞"
                        )
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return false
    }

    fun mergeConfigList(list: List<String>) {
        if (list.isEmpty()) return
        // The whole list is appended whenever any element is missing, so keys already present are
        // added again. Later distinct() calls remove those duplicates.
        if (!defaultConfigs.containsAll(list)) {
            defaultConfigs = defaultConfigs + list
        }
    }

    fun syncKitConfigs(context: Context, keyList: List<String>, sync: Boolean = true): Boolean {
        if (controller.kitHelper.canUseKitMode()) {
            // This builds the same key set as checkUpdate, but only in kit mode. It neither
            // updates allKeyList nor reports progress, and it passes an extra false flag to
            // requestUpdateConfigs.
            val list = keyList + stateListener.checkingList() + defaultConfigs
            if (list.isEmpty()) return false
            return configsLogic?.requestUpdateConfigs(
                context,
                productId,
                list.distinct(),
                sync,
                false
            ) ?: false
        }
        return false
    }

    private fun signatureKey(): String {
        // Debuggable builds take the key from TestEnv, and other builds use the fixed constant.
        // The result is passed as publicKey to each LocalSourceCloudTask and is also handed to
        // ConfigsUpdateLogic.
        return if (controller.debuggable()) {
            TestEnv.cloudConfigSignatureKey()
        } else
            "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
    }

    fun validateLocalConfigs(): MutableList<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.")
        // If dirConfig throws, the failure is reported to the controller and treated as an empty
        // list.
        val list: MutableList<ConfigData> = try {
            dirConfig.validateLocalConfigs().toMutableList()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList<ConfigData>()
        }

        print("refresh local configs and newConfigList is $list")
        if (list.isEmpty()) {
            print(">> local cached fileConfig have no any $list configs")
            val productVersion = dirConfig.productVersion()
            // When no configs are found but a non-zero product version is stored, the product's
            // shared preferences still describe configs that no longer exist on disk, so that
            // cache is cleared.
            if (productVersion != 0) {
                print(">> local cached pVersion $productVersion and have no any $list configs, clear sp")
                print(">> local cached 本地已经不存在配置文件，产品ID的SP文件仍然保存旧数据，需要清除该SP")
                dirConfig.clearSharePreferenceCache()
            }
        }
        return list
    }


    internal fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (MutableList<ConfigData>, block: () -> Unit) -> Unit
    ) {
        // The order matters. The build list is announced first, then the hardcoded copies are
        // written, then the cache is validated after those writes. The callback receives the list
        // together with a block that reports onCacheConfigLoaded, so the caller decides when that
        // event fires.
        stateListener.onConfigBuild(defaultConfigs)
        val configList = copyAssetsConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(configList)
        val configList2 = validateLocalConfigs()
        callback(configList2) { stateListener.onCacheConfigLoaded(configList2) }
    }

    private fun copyAssetsConfigs(
        context: Context, localConfigs: List<IHardcodeSources>
    ): MutableList<ConfigData> {
        val newConfigList = CopyOnWriteArrayList<ConfigData>()
        // Each source is handled independently. An exception in one is reported to the controller,
        // and the loop continues with the next.
        localConfigs.forEach {
            try {
                val ret = LocalSourceCloudTask(
                    dirConfig = dirConfig,
                    inputStream = it.sourceBytes().inputStream(),
                    publicKey = signatureKey(),
                    newTrace = { trace(it) }
                ).execute()
                if (ret.isDataValid()) {
                    // Type 1 goes to database storage, type 2 to file storage and type 3 to plugin
                    // zip storage. Any other valid type is still added to the result, but no
                    // handling task runs for it.
                    when (ret.updateConfig!!.configType) {
                        1 -> {
                            print("Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to database dir: $ret", "Asset")
                            DatabaseHandleCloudTask(
                                dirConfig,
                                ret,
                                null
                            ).execute()
                        }
                        2 -> {
                            print("Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to file dir: $ret", "Asset")
                            FileHandleCloudTask(
                                dirConfig,
                                ret,
                                null
                            ).execute()
                        }
                        3 -> {
                            print("Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to ZipFile dir: $ret", "Asset")
                            PluginFileHandlerCloudTask(
                                dirConfig,
                                ret,
                                null
                            ).execute()
                        }
                    }
                    newConfigList.add(ret.updateConfig!!)
                } else {
                    // Invalid data is only logged and is left out of the returned list.
                    print(
                        "Local ConfigItem[" + ret.updateConfig?.configId + "] ," + ret + " taskName:LocalSourceCloudTask checkFileFailed"
                        , "Asset"
                    )
                }
            } catch (e: Exception) {
                print("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
            }
        }
        return newConfigList
    }

    internal fun preloadIfConfigUnExists(
        context: Context,
        configId: String,
        networkEnable: Boolean = true
    ) {
        // This acts only when configId has no stored version and LogicDispatcher has no logic
        // running for it, which avoids starting a duplicate load.
        if (dirConfig.configVersion(configId) == Int.MIN_VALUE) {
            if (!LogicDispatcher.instance.existRunningLogic(
                    configId
                )
            ) {
                if (networkEnable) {
                    // With the network available, an update for just this id is forced, except
                    // when gateway update is on and a product version already exists.
                    if (controller.isGatewayUpdate() && dirConfig.productVersion() != 0) {
                        LogUtils.d("preloadIfConfigUnExists", "不进行请求更新")
                    } else {
                        controller.innerForceUpdate(false, listOf(configId))
                    }
                } else {
                    // Without the network, the failure is reported with code -4, the same code and
                    // message that callOnCheckFailed uses.
                    stateListener.onConfigLoadFailed(
                        0, configId, -4,
                        IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                    )
                }

            }
        }
    }

    override fun onResult(data: ConfigData) {
        // Forwards the loaded item to the update logic, but only if configsLogic has been built.
        configsLogic?.callConfigItemLoaded(data.configId, data.configType, data.configVersion)
    }

    override fun onFailure(e: Throwable) {
        print("on config Data loaded failure: $e")
    }

    /**
     * Synchronized on this instance, so concurrent calls do not report the same checking list at
     * the same moment.
     */
    @Synchronized
    internal fun callOnCheckFailed() {
        // notify every config still being checked that its load failed
        stateListener.checkingList().forEach {
            stateListener.onConfigLoadFailed(
                0, it, -4,
                IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            )
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    /**
     * The item's config_code, type and version must all be set; if any of them is null, the !!
     * throws. Task log output is routed to the TASK tag.
     */
    override fun newStat(configItem: UpdateConfigItem) = TaskStat.newStat(
        sampleRatio,
        productId,
        configItem.config_code!!,
        configItem.type!!,
        configItem.version!!,
        matchConditions.package_name, matchConditions.toMap(), controller, stateListener
    ) { print(it, "TASK") }

    /**
     * Supplied as newTrace to LocalSourceCloudTask, so hardcoded loads are traced through the same
     * listener as network loads.
     */
    private fun trace(configId: String): ConfigTrace = stateListener.trace(configId)

    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }

    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        // The controller expects the type before the id, which is the reverse of this method's
        // parameter order.
        controller.onConfigItemChecked(configType, configId, version)
    }


    /**
     * Shadows Kotlin's print, so every print call in this class goes to the controller's logger
     * under the given tag.
     */
    private fun print(o: Any?, s: String = "DataSource") {
        controller.logger.d(s, o.toString())
    }

    internal fun destroy() {
        // Reading configsLogic here forces the lazy initializer to run, so destroy builds the
        // update logic before clearing it if it did not exist yet.
        configsLogic?.clear()
    }
}
