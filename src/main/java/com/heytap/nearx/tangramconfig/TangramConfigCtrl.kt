package com.heytap.nearx.tangramconfig

import android.content.Context
import android.os.Build
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.heytap.nearx.tangramconfig.strategy.KitHelper
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import com.heytap.nearx.tangramconfig.util.ProcessProperties
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.StatHandler
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.device.BuildKey
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The cloud-config controller of one product: built once per product and build (see [Builder]),
 * it holds the product's environment, build info, area host and retry policy, and hands them to
 * the parts that fetch and read the product's configs.
 */
class TangramConfigCtrl private constructor(
        val context: Context,
        val apiEnv: Env,
        val logLevel: LogLevel,
        val productId: String,
        val buildInfo: ApkBuildInfo,
        private val buildKey: BuildKey,
        val defaultConfigs: List<String>,
        private val retryPolicy: IRetryPolicy,
        private val networkCallback: INetworkCallback?,
        val randomTimeRequest: Boolean,
        val sdkVersion: Int,
        val sdkVersionName: String,
        private val gatewayUpdate: Boolean,
        private val statisticHandler: StatisticHandler?,
        private val statisticType: Int,
        private val exceptionHandler: ExceptionHandler?) : ExceptionHandler, StatHandler {

    val logger = Logger

    /**
     * Components registered by type, such as the [AreaHost] the controller was built with.
     */
    private val components = ConcurrentHashMap<Class<*>, Any>()

    fun regionCode(): String = buildInfo.region

    fun debuggable(): Boolean = apiEnv.isDebug()

    fun isGatewayUpdate() = gatewayUpdate

    fun <T> getComponent(clazz: Class<T>): T? = components[clazz]?.let { clazz.cast(it) }

    fun <T> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component as Any
    }

    /**
     * True unless the builder's network callback says the network may not be used.
     */
    fun isNetworkAvailable(): Boolean = networkCallback?.isNetworkAvailable() ?: true

    fun retryPolicy(): IRetryPolicy = retryPolicy

    /**
     * Hands the event to the app's statistic handler under the event group it was given.
     */
    override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        statisticHandler?.recordCustomEvent(context, statisticType, categoryId, eventId, map)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        exceptionHandler?.onUnexpectedException(msg, throwable)
    }

    /** Whether a change of network type may start an update check. */
    var networkChangeUpdateSwitch = false

    /** Whether the kit's data changes are listened to (kit mode). */
    var enableRegOberverKitChange = false

    /** The device identifiers sent with an update check, from the app's registered provider. */
    val idProvider: IIdProvider?
        get() = getComponent(IIdProvider::class.java)

    private val matchConditions: MatchConditions by lazy {
        val metrics = context.resources.displayMetrics
        MatchConditions(ProcessProperties.getProcessName(context), regionCode(), context.packageName, appVersionCode(),
                buildInfo.buildNo, buildInfo.channelId, Build.MODEL, Build.BRAND, emptyMap(), buildInfo.adg,
                if (apiEnv.isDebug()) 1 else 0, getOSVersion(), Build.VERSION.RELEASE, sdkVersionName,
                metrics.widthPixels, metrics.heightPixels)
    }

    /** Where this product's configs are stored, under its match conditions. */
    val dirConfig: DirConfig by lazy {
        DirConfig(context, apiEnv, productId, "", matchConditions, logger, networkChangeUpdateSwitch)
                .apply { needCompatibles() }
    }

    private val dataSource: DataSourceManager by lazy {
        SPUtils.init(context)
        KitSPUtils.init(context)
        DataSourceManager.create(this, productId, 0, dirConfig, matchConditions, defaultConfigs)
    }

    val kitHelper: KitHelper by lazy { KitHelper(this, dirConfig) }

    private val discreteTime by lazy { DiscreteTimeManager(this) }

    private val innerConfigUpdateListener by lazy { InnerConfigUpdateListener(this) }

    fun getDataSourceManager(): DataSourceManager = dataSource

    fun getDiscreteTimeManager(): DiscreteTimeManager = discreteTime

    fun getInnerConfigUpdateListener(): IConfigUpdateListener = innerConfigUpdateListener

    fun configStateListener(): CloudConfigStateListener = dataSource.stateListener

    fun getOSVersion(): String = Build.DISPLAY ?: ""

    fun productVersion(): Pair<String, Int> = productId to dirConfig.productVersion()

    private fun appVersionCode(): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
    } catch (e: Exception) {
        0
    }

    /**
     * Asks the server for new versions of the product's configs (those in use and the defaults)
     * and stores them; false when the network may not be used or the check failed.
     */
    fun checkUpdate(isRetry: Boolean = false): Boolean {
        if (!isNetworkAvailable()) {
            logger.w(TAG, "network not available, check update of $productId skipped (retry=$isRetry)")
            dataSource.callOnCheckFailed()
            return false
        }
        return innerForceUpdate(isRetry, emptyList())
    }

    /** Checks the given configs, with those in use and the defaults, whatever the time limits. */
    fun innerForceUpdate(isRetry: Boolean, keyList: List<String>): Boolean {
        logger.d(TAG, "check update of $productId $keyList (retry=$isRetry)")
        return dataSource.checkUpdate(context, keyList)
    }

    /** Fetches the product's configs through the kit, when kit mode is on. */
    fun syncKitConfigs(keyList: List<String>): Boolean = dataSource.syncKitConfigs(context, keyList)

    fun updateProgress(progress: Int) {
        innerConfigUpdateListener.onConfigUpdateProgress(CheckupdateInfo(productId, progress),
                ConfigVersionInfo(productId, "check update progress $progress"))
    }

    fun onConfigItemChecked(diffType: Int, configCode: String, version: Int) {
        logger.d(TAG, "config [$configCode] of type $diffType has version $version on the server")
    }

    private fun attach(areaHost: AreaHost?) {
        retryPolicy.attach(this, context, mapOf(
                "productId" to productId,
                "region" to regionCode(),
                "channelId" to buildInfo.channelId,
                "buildNo" to buildInfo.buildNo))
        areaHost?.let {
            regComponent(AreaHost::class.java, it)
            it.onAttach(this)
        }
    }

    /**
     * Drops this controller, so the next build for the same product and build makes a new one.
     */
    fun destroy() {
        val ref = ctrlMap[buildKey]
        if (ref != null && ref.get() === this) {
            ctrlMap.remove(buildKey, ref)
        }
        components.clear()
        logger.info(TAG, "destroy controller of $productId")
    }

    class Builder {
        private var apiEnv = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_ERROR
        private var productId = ""
        private var buildInfo: ApkBuildInfo? = null
        private var areaHost: AreaHost? = null
        private var defaultConfigs: List<String> = emptyList()
        private var retryPolicy: IRetryPolicy? = null
        private var networkCallback: INetworkCallback? = null
        private var randomTimeRequest = false
        private var version = 0
        private var versionName = ""
        private var gatewayUpdate = false
        private var statisticHandler: StatisticHandler? = null
        private var statisticType = 0
        private var exceptionHandler: ExceptionHandler? = null

        fun apiEnv(env: Env) = apply { apiEnv = env }

        fun logLevel(level: LogLevel) = apply { logLevel = level }

        fun productId(id: String?) = apply { productId = id ?: "" }

        fun setBuildInfo(info: ApkBuildInfo) = apply { buildInfo = info }

        fun areaHost(host: AreaHost) = apply { areaHost = host }

        fun setDefaultConfigs(configs: List<String>) = apply { defaultConfigs = configs }

        fun setRetryPolicy(policy: IRetryPolicy) = apply { retryPolicy = policy }

        fun networkCallback(callback: INetworkCallback) = apply { networkCallback = callback }

        fun enableRandomTimeRequest(enable: Boolean) = apply { randomTimeRequest = enable }

        fun setVersion(code: Int) = apply { version = code }

        fun setVersionName(name: String) = apply { versionName = name }

        fun setGatewayUpdate() = apply { gatewayUpdate = true }

        fun statisticHandler(handler: StatisticHandler, type: Int) = apply {
            statisticHandler = handler
            statisticType = type
        }

        fun exceptionHandler(handler: ExceptionHandler) = apply { exceptionHandler = handler }

        /**
         * Returns the live controller already built for this product and build, else builds one
         * and attaches its retry policy and area host.
         */
        fun build(context: Context): TangramConfigCtrl {
            require(productId.isNotBlank()) { "productId must not be empty" }
            val info = buildInfo ?: ApkBuildInfo()
            val key = info.buildKey(productId)
            synchronized(ctrlMap) {
                ctrlMap[key]?.get()?.let {
                    it.logger.warn(TAG, "controller of $productId is already built, reusing it")
                    return it
                }
                val ctrl = TangramConfigCtrl(context.applicationContext ?: context, apiEnv, logLevel, productId, info, key,
                        defaultConfigs, retryPolicy ?: DefaultRetryPolicy(), networkCallback, randomTimeRequest,
                        version, versionName, gatewayUpdate, statisticHandler, statisticType, exceptionHandler)
                ctrlMap[key] = WeakReference(ctrl)
                ctrl.attach(areaHost)
                return ctrl
            }
        }
    }

    companion object {
        private const val TAG = "TangramConfigCtrl"

        private val ctrlMap by lazy(CcMapInit)
    }
}
