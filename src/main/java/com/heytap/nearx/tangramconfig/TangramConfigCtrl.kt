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
import com.heytap.common.manager.ProcessProperties
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.StatHandler
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.device.BuildKey
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.QueryBuilder
import com.heytap.nearx.tangramconfig.datasource.DataSourceType
import com.heytap.nearx.tangramconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.tangramconfig.impl.EntityConverterImpl
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.proxy.ProxyManager
import logging.Logger
import logging.Logger2
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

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

    /** The region configs are requested for: the build's, until the area host resolves one. */
    @Volatile
    private var region = buildInfo.region

    fun regionCode(): String = region

    fun updateRegionCode(code: String) {
        region = code
    }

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
        MatchConditions(ProcessProperties(context, null, "").processName, regionCode(), context.packageName, appVersionCode(),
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
        val line = "check update of $productId $keyList (retry=$isRetry)"
        getComponent(Logger2.Printer::class.java)?.d(TAG, line, null) ?: logger.d(TAG, line)
        return dataSource.checkUpdate(context, keyList)
    }

    /**
     * The product has a new version on the server (e.g. told by the gateway): when it is newer
     * than the stored one, the product's configs are checked, off the caller's thread.
     */
    fun notifyProductUpdated(version: Int) {
        if (version > dirConfig.productVersion()) {
            Scheduler.executeIO { checkUpdate() }
        }
    }

    /** Fetches the product's configs through the kit, when kit mode is on. */
    fun syncKitConfigs(keyList: List<String>): Boolean = dataSource.syncKitConfigs(context, keyList)

    private val proxyManager = ProxyManager(this)

    /**
     * The factories that pick the entity adapter of a service method from its return type, asked
     * in order; the default (entities, or an Observable of them) is last.
     */
    private val adapterFactories = CopyOnWriteArrayList<EntityAdapter.Factory>(listOf(EntitiesAdapterImpl.FACTORY))

    private val converterFactories = CopyOnWriteArrayList<EntityConverter.ConverterFactory>(listOf(EntityConverterImpl.CoreEntityFactory))

    /** The entity provider of each config queried, made on its first query. */
    private val entityProviders = ConcurrentHashMap<String, EntityProvider<*>>()

    /** The configs bundled with the app (such as the area host's), copied in when the controller starts. */
    private val hardcodeSources = CopyOnWriteArrayList<IHardcodeSources>()

    private val initialized = AtomicBoolean(false)

    /** Whether an observed config waits for the network's answer instead of firing with its stored copy first. */
    var fireUntilFetched = false

    /**
     * Makes the config service [service]: each of its methods queries the entities of its config
     * (the [configId] given here, else the service's or method's annotations) and returns them as
     * the method's return type declares.
     */
    @JvmOverloads
    fun <T> create(service: Class<T>, configId: String = "", configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(service, configId, configType)
            // the config is checked with the product's others from now on (a controller shared by
            // several users of one product checks each one's configs)
            dataSource.mergeConfigList(listOf(configId))
        }
        return proxyManager.newProxy(service, configId.ifEmpty { null }, configType)
    }

    /** Starts a query of the config [configCode] built up by the caller. */
    fun query(configCode: String): QueryBuilder = QueryBuilder.from(this, configCode)

    fun fileService(): FileService = proxyManager.fileService

    /** Where the config [configId] stands (type, version, stored path, state). */
    fun trace(configId: String): ConfigTrace = dataSource.stateListener.trace(configId)

    /** True once the locally stored configs are loaded. */
    fun isInitialized(): Boolean = initialized.get()

    fun appendHardcodeSource(source: IHardcodeSources) {
        hardcodeSources.add(source)
    }

    /** Fetches the config [configId] when no version of it is stored yet. */
    fun preloadIfConfigUnExists(configId: String) {
        dataSource.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }

    internal fun innerConfigInfo(service: Class<*>): Pair<String, Int> = proxyManager.configInfo(service)

    fun registerAnnotationParser(parser: AnnotationParser) = proxyManager.registerAnnotationParser(parser)

    @Suppress("UNCHECKED_CAST")
    internal fun parseParamsHandler(method: Method, p: Int, type: Type, annotations: Array<Annotation>,
                                    annotation: Annotation): ParameterHandler<Any>? =
            proxyManager.parseParamsHandler(method, p, type, annotations as Array<java.lang.annotation.Annotation>,
                    annotation as java.lang.annotation.Annotation)

    /** Puts [factory] at [index] of the adapter factories, so it is asked before the ones after it. */
    fun appendEntityAdapter(index: Int, factory: EntityAdapter.Factory) {
        adapterFactories.add(index.coerceIn(0, adapterFactories.size), factory)
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> {
        adapterFactories.forEach { factory ->
            factory.get(returnType, annotations, this)?.let { return it }
        }
        throw IllegalArgumentException("Could not locate entity adapter for $returnType")
    }

    fun <In, Out> entityConverter(inType: Type, outType: Type): EntityConverter<In, Out>? {
        converterFactories.forEach { factory ->
            factory.createConverter<In, Out>(this, inType, outType)?.let { return it }
        }
        return null
    }

    /** The type of the config [configCode] as its trace knows it; a database config until one is known. */
    internal fun getConfigsCodeType(configCode: String): Int =
            trace(configCode).configType.takeIf { it > 0 } ?: DataSourceType.DB

    /**
     * The entity provider of the config [configCode] of type [type] (database, file, or directory
     * of plugin files); it hears each time the config is loaded or updated, and a file config's
     * file goes to the file service.
     */
    fun newEntityProvider(configCode: String, type: Int): EntityProvider<*> = synchronized(entityProviders) { entityProviders.getOrPut(configCode) {
        val trace = trace(configCode)
        if (trace.configType == 0) {
            trace.configType = type
        }
        val provider: EntityProvider<out Any> = when (type) {
            DataSourceType.FILE -> EntityFileProvider(trace)
            DataSourceType.FILEDIR -> EntityPluginFileProvider(trace)
            else -> EntityDBProvider(trace)
        }
        trace.registerObserver(NewEntityProviderCallback(trace, provider))
        proxyManager.fileService.watch(provider)
        provider
    } }

    /**
     * Copies in the bundled configs and loads the stored ones, off the caller's thread; the
     * controller counts as initialized just before the stored configs' traces move to loaded.
     */
    private fun loadLocalConfigs() {
        Scheduler.executeIO {
            dataSource.validateLocalConfigs(context, hardcodeSources, defaultConfigs) { _, onLoaded ->
                initialized.set(true)
                onLoaded()
            }
        }
    }

    fun updateProgress(progress: Int) {
        innerConfigUpdateListener.onConfigUpdateProgress(CheckupdateInfo(productId, progress),
                ConfigVersionInfo(productId, "check update progress $progress"))
    }

    fun onConfigItemChecked(diffType: Int, configCode: String, version: Int) {
        logger.d(TAG, "config [$configCode] of type $diffType has version $version on the server")
    }

    private fun attach(areaHost: AreaHost?) {
        // The data source asks for the retry policy as a component.
        regComponent(IRetryPolicy::class.java, retryPolicy)
        retryPolicy.attach(this, context, mapOf(
                "productId" to productId,
                "region" to regionCode(),
                "channelId" to buildInfo.channelId,
                "buildNo" to buildInfo.buildNo))
        areaHost?.let {
            regComponent(AreaHost::class.java, it)
            it.onAttach(this)
        }
        loadLocalConfigs()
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
        private var logHook: Logger2.Printer? = null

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

        /** The app's printer for the controller's log lines (else they go to the app's log). */
        fun logHook(hook: Logger2.Printer) = apply { logHook = hook }

        /**
         * Returns the live controller already built for this product, build and environment, else builds one
         * and attaches its retry policy and area host.
         */
        fun build(context: Context): TangramConfigCtrl {
            require(productId.isNotBlank()) { "productId must not be empty" }
            val info = buildInfo ?: ApkBuildInfo()
            val key = info.buildKey(productId)
            synchronized(ctrlMap) {
                // a controller of the product's other environment asks other servers: not reused
                ctrlMap[key]?.get()?.takeIf { it.apiEnv == apiEnv }?.let {
                    it.logger.warn(TAG, "controller of $productId is already built, reusing it")
                    return it
                }
                val ctrl = TangramConfigCtrl(context.applicationContext ?: context, apiEnv, logLevel, productId, info, key,
                        defaultConfigs, retryPolicy ?: DefaultRetryPolicy(), networkCallback, randomTimeRequest,
                        version, versionName, gatewayUpdate, statisticHandler, statisticType, exceptionHandler)
                ctrlMap[key] = WeakReference(ctrl)
                logHook?.let { ctrl.regComponent(Logger2.Printer::class.java, it) }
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
