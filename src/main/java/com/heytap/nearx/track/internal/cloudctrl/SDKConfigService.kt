/*
 * Keeps the SDK's cloud-controlled configuration: it subscribes to global config entries through
 * CloudConfigService, merges them into configMap and converts that map into an SDKConfig. The init
 * listener stores that object, applies TrackApp interval limits and parses the trouble-reporting
 * and upload-host JSON into troubleConfigs and uploadHost. Synchronous getters read the cached
 * sdkConfig and use defaults when there is no config or a value is not positive.
 * getUploadHostAsync and getTroubleConfig answer from cached state, or make a one-shot request
 * when nothing is cached yet. The single instance comes from the lazy companion property, whose
 * first access starts the persistent subscription.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.util.SparseArray

import androidx.annotation.Keep

import com.heytap.nearx.track.internal.cloudctrl.dao.GlobalConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.SDKConfig
import com.dalreren.perftest.trace.TraceWeaver

import utils.ConfigKey
import utils.JsonConverter
import utils.ObjectConverter

import observable.Schedulers

import config.UploadHostSource

import cloud.CloudConfigService

import common.JsonParser
import common.ResultCallback

import org.json.JSONException

import app.TrackApp

import trouble.TroubleLevel

import core.CoreUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so instances come only from the companion's lazy instance; building
 * one registers it and subscribes immediately.
 */
internal class SDKConfigService private constructor() : BaseCloudService("50351", -1L) {

    // 普通上传host
    private var uploadHost: String? = null
    // 按异常等级存放的异常上报配置
    private var troubleConfigs: SparseArray<TroubleConfig>? = null

    private var sdkConfig: SDKConfig? = null
    /**
     * Passed as-is to observeGlobalConfigs on every request, so all subscriptions share this list.
     */
    private val globalConfigs = mutableListOf<GlobalConfig>()
    /**
     * Accumulates entries across every emission: a later entry with the same key overwrites the
     * earlier one, and keys missing from a partial update keep their last value. Callbacks are
     * delivered on Schedulers.background().
     */
    private val configMap = ConcurrentHashMap<String, String>()

    /**
     * Shared fallback returned when a level has no valid parsed entry.
     */
    private val defaultTroubleConfig = TroubleConfig()

    init {
        TraceWeaver.i(14417)
        CoreUtils.getLogger().debug("SDKConfigService", "init SDKConfigService")

        BaseCloudService.register(this)
        requestSdkConfig(isSubscribeOnce = false) { sdkConfig ->
            TraceWeaver.i(13965)
            CoreUtils.getLogger().debug("SDKConfigService", "init sdkConfig is =[$sdkConfig]")
            // Compared with != (equals), so only an emission that differs from the stored config
            // is applied and re-parsed.
            if (this.sdkConfig != sdkConfig) {
                this.sdkConfig = sdkConfig
                // A limit overrides the cloud value only if it meets the minimum. For example,
                // uploadCount 20 keeps the config's count and logs a warning, while 50 replaces
                // it. This mutates the object that was just stored.
                TrackApp.getIntervalLimits()?.let { limits ->
                    if (limits.uploadCount() >= 30) {
                        sdkConfig.uploadIntervalCount = limits.uploadCount()
                    } else {
                        CoreUtils.getLogger().warn(
                                "SDKConfigService",
                                "默认条数最小值为30条"
                        )
                    }

                    if (limits.uploadInterval() >= 180000L) {
                        sdkConfig.uploadIntervalTime = limits.uploadInterval()
                    } else {
                        CoreUtils.getLogger().warn(
                                "SDKConfigService",
                                "默认时间最小值为180000ms"
                        )
                    }
                }
                parseTroubleConfig(sdkConfig.troubleMsg)
                parseUploadHost(sdkConfig.uploadHost)
            }

            TraceWeaver.o(13965)
        }
        TraceWeaver.o(14417)
    }

    private fun isBlankJson(rawJson: String): Boolean {
        TraceWeaver.i(14399)
        // Treats an empty string, a JSON empty-string literal and "null" as absent, so callers
        // return early and keep their previous state.
        val b = rawJson.isEmpty() || (rawJson == "\"\"" || rawJson == "null")
        TraceWeaver.o(14399)
        return b
    }

    /**
     * 解析异常元素上报相关的云控配置
     */
    private fun parseTroubleConfig(rawMsg: String) {
        TraceWeaver.i(14306)
        if (isBlankJson(rawMsg)) {
            TraceWeaver.o(14306)
            return
        }
        // A fresh array replaces the old one as a whole. If a JSONException stops parsing partway,
        // the levels stored before it are still published, possibly none. A non-null result then
        // stops getTroubleConfig from requesting again.
        val configs = SparseArray<TroubleConfig>(3)
        try {
            val parser = JsonParser.parse(rawMsg)
            //重试配置
            for (i in 1..3) {
                // Levels 1 to 3 are looked up by their healthName key. A missing key is skipped,
                // and that level falls back to defaultTroubleConfig.
                val rawTroubleConfig = parser.getString(TroubleLevel.fromValue(i).healthName())
                if (rawTroubleConfig == null) {
                    continue
                }
                val troubleConfig =
                        JsonConverter.fromJson(rawTroubleConfig, TroubleConfig::class.java)
                // An entry is dropped if any field is zero or negative; it is not repaired field
                // by field.
                if (troubleConfig == null ||
                        troubleConfig.retryTimeInterval <= 0 ||
                        troubleConfig.allowRequestCountEach5Minute <= 0 ||
                        troubleConfig.allowUploadCountEach5Minute <= 0 ||
                        troubleConfig.expireTime <= 0
                ) {
                    continue
                }
                configs.put(i, troubleConfig)
            }
        } catch (e: JSONException) {
            CoreUtils.getLogger().error(
                    "SDKConfigService",
                    "parseTroubleConfig error=[${CoreUtils.toLogString(e)}]"
            )
        }
        troubleConfigs = configs
        TraceWeaver.o(14306)
    }

    private fun parseUploadHost(rawMsg: String) {
        TraceWeaver.i(14320)
        if (isBlankJson(rawMsg)) {
            TraceWeaver.o(14320)
            return
        }
        try {
            val parser = JsonParser.parse(rawMsg)
            // The generic host key wins. If it is null or empty, the key named by the current
            // UploadHostSource value is tried. The result can still be null, and a null is stored
            // as the host.
            var host = parser.getString(ConfigKey.hostKey())
            if (host == null || host.isEmpty()) {
                host = UploadHostSource.current()?.let { parser.getString(it.value) }
            }
            CoreUtils.getLogger().debug("SDKConfigService", "parseUploadHost success = [$host]")
            uploadHost = host
        } catch (e: JSONException) {
            CoreUtils.getLogger().error(
                    "SDKConfigService",
                    "parseUploadHost error: ${CoreUtils.toLogString(e)}"
            )
        }
        TraceWeaver.o(14320)
    }

    /**
     * 请求云控SDK的相关配置
     *
     */
    private fun requestSdkConfig(isSubscribeOnce: Boolean = true, listener: (SDKConfig) -> Unit) {
        TraceWeaver.i(14289)
        val service = getCloudConfigService()
        val closeable = service?.observeGlobalConfigs(globalConfigs)
                ?.observeOn(Schedulers.background())
        CoreUtils.getLogger().debug("SDKConfigService", "requestSDKConfig start, isSubscribeOnce=[$isSubscribeOnce]")
        // subscribeOnce is used for on-demand lookups; subscribe keeps listening, which only the
        // constructor uses.
        if (isSubscribeOnce) {
            closeable?.subscribeOnce { dealSdkConfig(it, isSubscribeOnce, listener) }
        } else {
            closeable?.subscribe { dealSdkConfig(it, isSubscribeOnce, listener) }
        }
        TraceWeaver.o(14289)
    }

    /**
     * 获取到配置后的处理逻辑
     *
     * @param isSubscribeOnce 只获取一次
     */
    private fun dealSdkConfig(it: List<GlobalConfig>, isSubscribeOnce: Boolean, listener: (SDKConfig) -> Unit) {
        TraceWeaver.i(14299)
        CoreUtils.getLogger().debug("SDKConfigService", "isSubscribeOnce=[$isSubscribeOnce], requestSDKConfig result=[$it]")
        it.forEach {
            configMap[it.key] = it.value
        }
        // The whole accumulated map is converted on each emission, not just the new entries.
        val globalBean = ObjectConverter.fromMap(configMap, SDKConfig::class.java)
        CoreUtils.getLogger().debug("SDKConfigService", "dealSDKConfig is =[$globalBean],")
        listener(globalBean)
        TraceWeaver.o(14299)
    }

    private fun getCloudConfigService(): CloudConfigService? {
        TraceWeaver.i(14284)
        val service = getService(CloudConfigService::class.java)
        TraceWeaver.o(14284)
        return service
    }

    fun getUploadHostAsync(callback: ResultCallback<String?>) {
        TraceWeaver.i(14331)
        ensureInit()

        val host = sdkConfig
        if (host != null) {
            // The host JSON is re-parsed on every call, so a change in UploadHostSource shows up
            // without a new emission.
            parseUploadHost(host.uploadHost)
            callback.onResult(uploadHost)
        } else {
            // No config has arrived yet, so the callback runs later, from the one-shot
            // subscription.
            requestSdkConfig(isSubscribeOnce = true) { config ->
                TraceWeaver.i(14192)
                parseUploadHost(config.uploadHost)
                callback.onResult(uploadHost)
                TraceWeaver.o(14192)
            }
        }
        TraceWeaver.o(14331)
    }

    fun getUploadIntervalTime(): Long {
        TraceWeaver.i(14339)
        // A stored 0 or a negative value gives 300000 ms (5 minutes), the same as having no
        // config.
        val time = sdkConfig?.uploadIntervalTime?.longOrDefault(300000L) ?: 300000L
        TraceWeaver.o(14339)
        return time
    }

    fun getUploadIntervalCount(): Int {
        TraceWeaver.i(14346)
        val count = sdkConfig?.uploadIntervalCount?.intOrDefault(100) ?: 100
        TraceWeaver.o(14346)
        return count
    }

    /**
     * 非核心数据的清除超时时间(毫秒), 配置值以天为单位
     */
    fun getClearNotCoreTimeout(): Long {
        TraceWeaver.i(14357)
        // Days are converted to milliseconds, and the value is widened to Long before multiplying.
        // The default 7 gives 7 × 86,400,000 = 604,800,000 ms.
        val timeout = (sdkConfig?.clearNotCoreTimeout?.intOrDefault(7) ?: 7).toLong() * (24 * 60 * 60 * 1000)
        TraceWeaver.o(14357)
        return timeout
    }

    fun getAccountIntervalTime(): Long {
        TraceWeaver.i(14363)
        // The default is 120 minutes = 7,200,000 ms.
        val intervalTime = sdkConfig?.accountIntervalTime?.longOrDefault((120 * 60 * 1000).toLong()) ?: (120 * 60 * 1000).toLong()
        TraceWeaver.o(14363)
        return intervalTime
    }

    fun getTroubleConfig(level: TroubleLevel, callback: ResultCallback<TroubleConfig>) {
        TraceWeaver.i(14367)
        ensureInit()

        val configs = troubleConfigs
        if (configs != null) {
            // The two-argument SparseArray get returns defaultTroubleConfig when the level was not
            // stored.
            callback.onResult(configs[level.value(), defaultTroubleConfig])
        } else {
            // Reached only while no trouble JSON has been parsed yet, for example when troubleMsg
            // was blank.
            requestSdkConfig(true) { sdkConfig ->
                TraceWeaver.i(14164)
                parseTroubleConfig(sdkConfig.troubleMsg)
                val troubleConfig = troubleConfigs?.get(level.value())
                callback.onResult(troubleConfig ?: defaultTroubleConfig)
                TraceWeaver.o(14164)
            }
        }
        TraceWeaver.o(14367)
    }

    // cwr超时时间
    fun getCwrTimeout(): Long {
        TraceWeaver.i(14373)
        // Nonpositive values fall back to 10000 ms, as they do in the other numeric getters.
        val timeout = sdkConfig?.cwrTimeout?.longOrDefault(10000) ?: 10000L
        TraceWeaver.o(14373)
        return timeout
    }

    fun getExpirationDays(): Int {
        TraceWeaver.i(14378)
        val expirationDate = sdkConfig?.expirationDate?.intOrDefault(30) ?: 30
        TraceWeaver.o(14378)
        return expirationDate
    }

    fun getSecretKey(): String {
        TraceWeaver.i(14384)
        // The value is returned without the nonpositive check that the numeric getters apply.
        val secretKey = sdkConfig?.secretKey ?: ""
        TraceWeaver.o(14384)
        return secretKey
    }

    fun getSecretKeyId(): Long {
        TraceWeaver.i(14391)
        // Gives -1 only when no config has been loaded; a stored value is returned unchecked.
        val secretKeyId = sdkConfig?.secretKeyID ?: -1L
        TraceWeaver.o(14391)
        return secretKeyId
    }

    /**
     * 为了判断Long类型值是否大于0
     */
    private fun Long.longOrDefault(default: Long): Long {
        TraceWeaver.i(14408)
        val long = if (this <= 0) default else this
        TraceWeaver.o(14408)
        return long
    }


    /**
     * 为了判断Int类型值是否大于0
     */
    private fun Int.intOrDefault(default: Int): Int {
        TraceWeaver.i(14413)
        val int = if (this <= 0) default else this
        TraceWeaver.o(14413)
        return int
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first access builds a single
         * instance.
         */
        val instance: SDKConfigService by lazy {
            TraceWeaver.i(13986)
            val sdkConfigService = SDKConfigService()
            TraceWeaver.o(13986)
            sdkConfigService
        }
    }

    @Keep
    data class TroubleConfig(
            // 重试间隔时间
            var retryTimeInterval: Long = 300000L,
            // 每5分钟允许的请求次数
            var allowRequestCountEach5Minute: Long = 5L,
            // 每5分钟允许的上传条数
            var allowUploadCountEach5Minute: Long = 100L,
            // 过期时间(默认20分钟)
            var expireTime: Long = 1200000L
    )
}
