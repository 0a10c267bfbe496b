/*
 * Bridges one config controller instance to a separate kit service reached through KitSdk, with
 * StrategyHelper deciding whether that route is used. KitHelper packs the product id, versions,
 * match conditions, device ids and host into JSON for KitSdk requests. It screens kit replies
 * against dirConfig, turns them into RemoteKitItem entries and runs database or file tasks that
 * store the content and record config versions. Most public methods first pass through
 * isInitialized, which retries init on each call until isCanAccessKit succeeds. After that the
 * initialized flag stays set for the life of the object.
 */
package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.heytap.nearx.tangramconfig.CallbackManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.RemoteKitItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import logging.Logger
import okio.Buffer
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class KitHelper(val controller: TangramConfigCtrl, val dirConfig: DirConfig) {

    private val TAG = "CloudConfig-KitHelper"
    private val logger: Logger
    private val dataSourceManager: DataSourceManager?
    private val context: Context
    private val productId: String
    /**
     * Starts false and is set to true at most once, by init. It is the gate that canUseKitMode,
     * checkUpdate, notifyProductUpdated, isForceKitMode and syncStrategyConfig check first.
     */
    private val initialized: AtomicBoolean

    init {
        logger = controller.logger
        dataSourceManager = controller.getDataSourceManager()
        context = controller.context
        productId = controller.productId
        initialized = AtomicBoolean(false)
    }

    private fun getHost(): String {
        var host = ""
        val areaHost = controller?.getComponent( AreaHost::class.java)
        if (areaHost != null) {
            val pattern = Pattern.compile("https?://([^/:]*)")
            val matcher = pattern.matcher(areaHost.getConfigUpdateUrl())
            if (matcher.find()) {
                host = matcher.group(0)
            }
        }
        return host;
    }


    /**
     * Logs the toString of o, so a null argument is logged as the text "null". The tag defaults to
     * "DataSource".
     */
    private fun  print(o:Any? , tagSub : String = "DataSource"){
        logger.log(tagSub, o.toString())
    }

    /**
     * A null or empty input gives null, not an empty ByteString. Any other text is encoded as
     * UTF-8 bytes through an okio Buffer, and readByteString drains that buffer.
     */
    private fun stringToByteString(content: String?): ByteString? {
        if (TextUtils.isEmpty(content)) return null
        val buffer = Buffer()
        buffer.writeString(content!!, Charsets.UTF_8)
        return buffer.readByteString()
    }

    /**
     * Kit mode needs two things: the lazy init must succeed, and StrategyHelper must report
     * support for this context.
     */
    fun canUseKitMode(): Boolean {
        return if (!isInitialized()) {
            false
        } else StrategyHelper.getSupportKitMode(context)
    }

    /**
     * Sends the full condition payload to the kit, and the kit's answer comes back through the
     * callback. Strategy sync runs right after the request is issued, so it does not wait for the
     * callback. A kit failure is passed to the inner update listener as a ConfigVersionInfo that
     * carries the error message.
     */
    fun checkUpdate() {
        if (!isInitialized()) return
        val gatewayInfo = convConditionToJson()
        if (TextUtils.isEmpty(gatewayInfo)) return
        KitSdk.checkUpdateConfig(context, productId, gatewayInfo,object : DataCallback<Boolean>{
            override fun callback(result: Boolean?) {
                print("kit侧反馈了checkUpdateConfig result : $result", "checkUpdateConfig")
            }

            override fun onFailed(e: Throwable, result: Boolean?) {
                print("kit侧反馈了checkUpdateConfig result : $result", "checkUpdateConfig")
                print("主动检查配置更新失败, 错误信息 ：message-> ${e.message}", "checkUpdateConfig")
                controller.getInnerConfigUpdateListener()
                    .onConfigUpdateFailed(ConfigVersionInfo(productId, "主动检查配置更新失败, 错误信息 ：message-> ${e.message}"))

            }
        })
        //云控策略同步
        StrategyHelper.syncStrategyConfig(context, controller.productId, getHost(), controller);
    }

    /**
     * 通知产品升级
     */
    fun notifyProductUpdated(productVersion: Int, strategyCallback: DataCallback<String>?) {
        // The request carries dirConfig.productId, but KitSdk is called with the constructor's
        // productId. Both values come from the controller when the object is built.
        if (!isInitialized()) return

        val gatewayInfo = GatewayIpcInfo()
        gatewayInfo.productId = dirConfig.productId
        gatewayInfo.productMaxVersion = productVersion
        print("gateway notifytation : $gatewayInfo" , TAG)
        // The host is sent under "hostUrl". "SdkVersionCode" goes as the string "1224" here, while
        // convConditionToJson sends the same number as a Long.
        gatewayInfo.extraParmaMap["hostUrl"] = getHost();
        gatewayInfo.extraParmaMap["SdkVersionCode"] = "1224";
        print("gatewayUpdate gatewayInfo : " + gatewayInfo.extraParmaMap.toString() + " --- ", TAG)

        KitSdk.gatewayUpdate(context, productId, gatewayInfo, object : DataCallback<String> {

            // Inside this callback, productId is the value parsed from the reply and hides the
            // outer field. Say the local version is 3 and the reply is {"productId": <same id>,
            // "productMaxVersion": 5}: then strategyCallback receives "<id>:5". A reply with
            // version 3 or lower triggers no callback.
            override fun callback(result: String?) {
                if (result == null || result.isEmpty()) return
                print("gatewayUpdate result : $result", TAG)

                val jsonObject = JSONObject(result)
                val productId = jsonObject.optString("productId")
                // optInt gives 0 when the key is missing or is not a number, so such replies fall
                // into the invalid branch below.
                val productMaxVersion = jsonObject.optInt("productMaxVersion")
                print("gatewayUpdate productId : $productId --- productMaxVersion : $productMaxVersion", TAG)
                print("gatewayUpdate productId : $productId --- local productMaxVersion : ${dirConfig.productVersion()}", TAG)

                if (productId != null && productId.isNotEmpty() && productMaxVersion > 0) {
                    //合法值
                    if (productId != dirConfig.productId) {
                        print("gatewayUpdate 产品ID不符合当前云控实例对应的产品ID", TAG)
                        return
                    }
                    if (productMaxVersion > dirConfig.productVersion()) {
                        strategyCallback?.callback("$productId:$productMaxVersion")
                    }
                } else {
                    //不合法
                    print("gatewayUpdate 产品id为空，或者产品最大版本非法", TAG)
                }
            }

            // Failures are logged and passed to the inner update listener. strategyCallback is not
            // called on this path.
            override fun onFailed(e: Throwable, result: String?) {
                print("通知kit更新失败, 错误信息 ：message-> ${e.message}", TAG)
                controller.getInnerConfigUpdateListener()
                    .onConfigUpdateFailed(ConfigVersionInfo(productId, "通知kit更新失败, 错误信息 ：message-> ${e.message}"))
            }
        })
    }

    /**
     * Builds the JSON that checkUpdate sends. It holds the product id and version, the
     * sharedPreference key, the config codes that the data source's state listener is checking,
     * and a copy of every MatchConditions field. It also adds device ids with system info, plus
     * ExtraParams with the SDK code and host. A JSONException is only printed, so whatever was
     * added before it is still serialized.
     */
    fun convConditionToJson(): String {
        var commonParam = ""
        if (dirConfig == null) {
            return commonParam
        }
        val matchConditions: MatchConditions? = dirConfig.matchConditions
        val json = JSONObject()
        try {
            json.put("ProductId", dirConfig.productId)
            json.put("ProductMaxVersion", dirConfig.productVersion())
            json.put("spkey", dirConfig.sharePreferenceKey)
            val dataSourceManager = dataSourceManager
            // Throws if the data source manager is null. ConfigCode is left out when the checking
            // list is null or empty.
            val configIdList = dataSourceManager!!.getStateListener().checkingList()
            if (configIdList != null && !configIdList.isEmpty()) {
                val configCodeArr = JSONArray()
                for (configCode in configIdList) {
                    configCodeArr.put(configCode)
                }
                json.put("ConfigCode", configCodeArr)
            }

            //复制MatchCondtion
            val matchConditionJson = JSONObject()
            // Throws NullPointerException if dirConfig has no match conditions. This is not
            // caught, because the catch handles only JSONException.
            matchConditionJson.put("processName", matchConditions!!.processName)
            matchConditionJson.put("regionCode", matchConditions.regionCode)
            matchConditionJson.put("package_name", matchConditions.package_name)
            matchConditionJson.put("version_code", matchConditions.version_code)
            matchConditionJson.put("build_number", matchConditions.build_number)
            matchConditionJson.put("channel_id", matchConditions.channel_id)
            matchConditionJson.put("platform_brand", matchConditions.platform_brand)
            matchConditionJson.put("platform_android_version", matchConditions.platform_android_version)
            matchConditionJson.put("platform_os_version", matchConditions.platform_os_version)
            matchConditionJson.put("model", matchConditions.model)
            matchConditionJson.put("adg", matchConditions.adg)
            matchConditionJson.put("preview", matchConditions.preview)
            matchConditionJson.put("width", matchConditions.resolution_width)
            matchConditionJson.put("height", matchConditions.resolution_height)
            matchConditionJson.put("versionName", matchConditions.versionName)
            val customMap = matchConditions.map
            // Custom conditions are copied key by key into a nested "CustomMap" object. The key is
            // left out when the map is null or empty.
            if (customMap != null && !customMap.isEmpty()) {
                val customJson = JSONObject()
                val keys = customMap.keys
                for (key in keys) {
                    customJson.put(key, customMap[key])
                }
                matchConditionJson.put("CustomMap", customJson)
            }
            json.put("MatchConditions", matchConditionJson)


            val commonSystemJson = JSONObject()
            // If idProvider or one of its ids is null, the value put is null, and org.json's put
            // then removes the key instead of storing a JSON null.
            commonSystemJson.put("imei", controller?.idProvider?.getImei())
            commonSystemJson.put("ouid", controller?.idProvider?.getOuid())
            commonSystemJson.put("guid", controller?.idProvider?.getGuid())
            commonSystemJson.put("duid", controller?.idProvider?.getDuid())
            commonSystemJson.put("android_version", Build.VERSION.RELEASE)
            commonSystemJson.put("platform_brand", matchConditions.platform_brand)
            commonSystemJson.put("model", matchConditions.model)
            commonSystemJson.put("os_version", controller.getOSVersion())
            json.put("CommonSystemCondition", commonSystemJson)

            val extraParmas = JSONObject()
            extraParmas.put("SdkVersionCode", 1224L)
            extraParmas.put("hostUrl", getHost())
            json.put("ExtraParams", extraParmas)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        commonParam = json.toString()
        return commonParam
    }

    /**
     * Builds the same payload shape as the overload without arguments, with two differences. Here
     * the caller supplies the ProductId and the ConfigCode list instead of taking them from
     * dirConfig and the state listener. ProductMaxVersion still comes from dirConfig, whatever
     * productId is passed.
     */
    fun convConditionToJson(configIdList: List<String>?, productId: String): String {
        var commonParam = ""
        if (dirConfig == null) {
            return commonParam
        }
        val matchConditions: MatchConditions? = dirConfig.matchConditions
        val json = JSONObject()
        try {
            json.put("ProductId", productId)
            json.put("ProductMaxVersion", dirConfig.productVersion())
            json.put("spkey", dirConfig.sharePreferenceKey)
            // ConfigCode is left out entirely for a null or empty list, so the receiver gets no
            // config codes.
            if (configIdList != null && !configIdList.isEmpty()) {
                val configCodeArr = JSONArray()
                for (configCode in configIdList) {
                    configCodeArr.put(configCode)
                }
                json.put("ConfigCode", configCodeArr)
            }

            //复制MatchCondtion
            val matchConditionJson = JSONObject()
            matchConditionJson.put("processName", matchConditions!!.processName)
            matchConditionJson.put("regionCode", matchConditions.regionCode)
            matchConditionJson.put("package_name", matchConditions.package_name)
            matchConditionJson.put("version_code", matchConditions.version_code)
            matchConditionJson.put("build_number", matchConditions.build_number)
            matchConditionJson.put("channel_id", matchConditions.channel_id)
            matchConditionJson.put("platform_brand", matchConditions.platform_brand)
            matchConditionJson.put("platform_android_version", matchConditions.platform_android_version)
            matchConditionJson.put("platform_os_version", matchConditions.platform_os_version)
            matchConditionJson.put("model", matchConditions.model)
            matchConditionJson.put("adg", matchConditions.adg)
            matchConditionJson.put("preview", matchConditions.preview)
            matchConditionJson.put("width", matchConditions.resolution_width)
            matchConditionJson.put("height", matchConditions.resolution_height)
            matchConditionJson.put("versionName", matchConditions.versionName)
            val customMap = matchConditions.map
            if (customMap != null && !customMap.isEmpty()) {
                val customJson = JSONObject()
                val keys = customMap.keys
                for (key in keys) {
                    customJson.put(key, customMap[key])
                }
                matchConditionJson.put("CustomMap", customJson)
            }


            val commonSystemJson = JSONObject()
            commonSystemJson.put("imei", controller?.idProvider?.getImei())
            commonSystemJson.put("ouid", controller?.idProvider?.getOuid())
            commonSystemJson.put("guid", controller?.idProvider?.getGuid())
            commonSystemJson.put("duid", controller?.idProvider?.getDuid())
            commonSystemJson.put("android_version", Build.VERSION.RELEASE)
            commonSystemJson.put("platform_brand", matchConditions.platform_brand)
            commonSystemJson.put("model", matchConditions.model)
            commonSystemJson.put("os_version", controller.getOSVersion())
            json.put("CommonSystemCondition", commonSystemJson)

            val extraParmas = JSONObject()
            extraParmas.put("SdkVersionCode", 1224L)
            extraParmas.put("hostUrl", getHost())
            json.put("ExtraParams", extraParmas)
            // MatchConditions is added last here, but the keys and values match the other
            // overload.
            json.put("MatchConditions", matchConditionJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        commonParam = json.toString()
        return commonParam
    }


    /**
     * KitSPUtils is set up on every call. The flag flips only when kit access is possible, and it
     * cannot be cleared again. initKitMode runs on each call that passes isCanAccessKit, so
     * calling init again repeats that setup.
     */
    fun init() {
        // Prepare some variables for kit mode.
        KitSPUtils.init(controller.context)
        if (isCanAccessKit()) {
            initialized.compareAndSet(false, true)
            StrategyHelper.initKitMode(context, controller.productId, getHost(), controller)
        }
    }

    /**
     * Returns false when initialization fails. Otherwise StrategyHelper gives the answer, and the
     * result is logged.
     */
    fun isForceKitMode(): Boolean {
        if (!isInitialized()) return false
        val ret = StrategyHelper.isForceKitMode(context)
        print("固定kit模式 : $ret", TAG)
        return ret
    }

    /**
     * 某些情况下， 这个方法返回true， 不代表这个模块可以正常访问kit sdk，
     * 核心是看StrategyHelper.getSupportKitMode(getContext()) 结果
     */
    private fun isCanAccessKit(): Boolean {
        // All three checks must pass: the kit side supports cloud control, the app is not in its
        // boot window, and the kit version is supported.
        return (KitSdk.isMspSupportCloudCtrl(context) && !AppInfoUtil.inBootTime()
                && StrategyHelper.mspVersionCanSupport(context))
    }

    /**
     * 远程文件/数据库文件 加载
     */
    @Throws(IOException::class)
    fun loadRemoteConfigs(data: ConfigData, ret: SourceDownRet?) {
        // Tells the state listener about the new version first, then stores the content. configId
        // is asserted non-null whenever a listener exists.
        val configType = data.configType
        val stateListener = dataSourceManager?.stateListener

        if (stateListener != null) {
            stateListener.onConfigNewVersion(configType, data.configId!!, data.configVersion)
        }

        // Type 1 runs the database task and type 2 the file task, with no TaskStat; ret must be
        // non-null for both. Any other type stores nothing, but the version updates and cleanup
        // below still run.
        when (configType) {
            1 -> {
                DatabaseHandleCloudTask(
                    dirConfig!!,
                    ret!!,
                    null
                ).execute()
            }
            2 -> {
                FileHandleCloudTask(
                    dirConfig!!,
                    ret!!,
                    null
                ).execute()
            }
            else -> {
            }
        }

        // updateConfigVersion is called twice, first with configVersion and then with
        // configMaxVersion, in that order.
        dirConfig!!.updateConfigVersion(data.configId, data.configVersion)
        dirConfig!!.updateConfigVersion(data.configId, data.configMaxVersion)

        // Local configs are checked again after the update, and then configs stored for other
        // conditions are cleared.
        dataSourceManager?.validateLocalConfigs()
        dirConfig!!.clearOtherConditionsConfig()
    }


    /**
     * Stores content like the other overload and passes stat to the task. It does not notify the
     * state listener and does not call validateLocalConfigs.
     */
    @Throws(IOException::class)
    fun loadRemoteConfigs(data: ConfigData, ret: SourceDownRet?, stat: TaskStat?) {
        val configType = data.configType
        when (configType) {
            1 -> {
                DatabaseHandleCloudTask(dirConfig!!, ret!!, stat).execute()
            }
            2 -> {
                FileHandleCloudTask(dirConfig!!, ret!!, stat).execute()
            }
            else -> {
            }
        }

        dirConfig!!.updateConfigVersion(data.configId, data.configVersion)
        dirConfig!!.updateConfigVersion(data.configId, data.configMaxVersion)

        dirConfig!!.clearOtherConditionsConfig()

    }

    /**
     * Turns a kit reply into items for this product. Each guard below returns an empty list rather
     * than throwing, except the !! on productMaxVersion, which throws when it is null.
     */
    fun convKitItems(configIpcResponse: ConfigIpcResponse, keyList: List<String>): List<RemoteKitItem> {
        val newRemoteKitItems: MutableList<RemoteKitItem> = mutableListOf()
        // Product ids are compared without regard to case.
        if (!dirConfig!!.productId.equals(configIpcResponse.productId, ignoreCase = true)) {
            print("kit侧反馈了不同的productid配置", "convKitItems")
            return newRemoteKitItems
        }

        val productMaxVersion = configIpcResponse.productMaxVersion!!.toInt()
        if (productMaxVersion == 0) {
            print("kit侧反馈的配置版本为0" , "convKitItems")
            return newRemoteKitItems
        }

        // Rejects replies older than the local state. For example, if the local version is 5 and
        // the reply says 3, the result is empty; a reply of 5 or higher passes.
        if (dirConfig!!.productVersion() > configIpcResponse.productMaxVersion!!) {
            //拦截！ 要求服务器返回的产品最大版本号 大于等于客户端现在的版本。
            print("kit侧反馈的配置版本低于本地的版本" , "convKitItems")
            return newRemoteKitItems
        }

        if (configIpcResponse.configDatas == null) {
            print("kit侧反馈的configDatas配置为null" , "convKitItems")
            return newRemoteKitItems
        }

        val configDatas = configIpcResponse.configDatas!!
        for (configData in configDatas) {
            val kitItem = RemoteKitItem()

            // The returned version is not used.
            if (configData.configCode != null) {
                dirConfig!!.configVersion(configData.configCode as String)
            }

            //赋值 SourceRet
            val validata =
                configData.configCode != null && configData.content != null
            val data: ConfigData? =
                if (validata) ConfigData(
                    configData.configCode as String, configData.fileType,
                    configData.versionCode, configData.configMaxVersion,
                    configData.content as String
                ) else null
            kitItem.sourceDownRet = SourceDownRet(true, configData.configUrl, data)

            //赋值 UpdateConfig
            kitItem.updateConfigItem = UpdateConfigItem(
                configData.configCode,
                configData.versionCode, "", "", 0,
                configData.fileType,
                0,
                configData.configMaxVersion,
                stringToByteString(configData.content)
            )

            //检查返回值得有效性
            if (keyList.isEmpty() || !keyList.contains(configData.configCode)) {
                continue
            }
            newRemoteKitItems.add(kitItem)
        }
        return newRemoteKitItems
    }

    /**
     * Runs the same strategy sync that checkUpdate does, without sending an update check to the
     * kit.
     */
    fun syncStrategyConfig(){
        if (!isInitialized()) return
        StrategyHelper.syncStrategyConfig(
            context, controller.productId, getHost(),
            controller
        )
    }

    /**
     * Checks isCanAccessKit directly and does not depend on the initialized flag. The return value
     * is true whenever the kit is reachable, even if registration is turned off by
     * enableRegOberverKitChange.
     */
    fun regOberverKitDataChange(): Boolean {
        if (!isCanAccessKit()) return false
        if (controller.enableRegOberverKitChange) {
            print("productId : " + controller.productId + " register oberver kit data change callback !!!" , TAG)
            CallbackManager.getInstance().register(context, controller.productId, controller)
        }
        return true
    }

    /**
     * Uses lazy initialization. While the flag is false, each call logs the fact and runs init
     * again. That repeats the KitSdk and version checks until they pass.
     */
    internal fun isInitialized(): Boolean {
        if (initialized.get()) return true

        print("kit mode not initialized !!!", TAG)
        init()
        return initialized.get()
    }

    /**
     * Passes the new version straight to dirConfig, whether or not kit mode was initialized.
     */
    fun updateProductVersion(productVersion: Int) {
        dirConfig?.updateProductVersion(productVersion)
    }

}
