/*
 * Builds a HeyCenter from a HeyConfig and wires it into an OkHttpClient.Builder. createHeyCenter
 * does the synchronous part: it registers URL, request, app and device services, optional
 * statistics, the IPv6 switcher, a trace interceptor and an HttpDns core. It then queues
 * startBackgroundTasks on an executor, which creates the cloud config controller and attaches it
 * to each per-product config logic. createConfigCtrl fetches the IRequestHandler that
 * createHeyCenter registers first, so that registration must stay ahead of the background task.
 * The nested classes adapt the controller's handler, client and parser interfaces, and its version
 * headers, to the center. Each method brackets its body with a TraceWeaver i/o pair using one
 * shared number, and every exit path calls o first.
 */
package com.heytap.okhttp.extension

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.LogLevel
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfoManager
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.SwitchHolder
import com.heytap.common.util.intOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.ApiEnvs
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticConfig
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.okhttp.extension.connection.ConnectionConfigSource
import com.heytap.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbConfigApi
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigProvider
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.okhttp.extension.quicconfig.ConfigApi
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryConfigApi
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.timeouts.TimeoutsConfigApi
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigLogic
import com.heytap.okhttp.extension.tlsreuse.TlsReuseConfigApi
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.UrlResolver
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppBackGroundRunningDetectConfig
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppRunningDetectConfig
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogicCache
import com.heytap.okhttp.trace.SampleRatioProvider
import com.heytap.okhttp.trace.TraceInterceptor
import com.heytap.trace.AppTraceConfig
import com.heytap.trace.TraceStoreHolder
import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.ExecutorService
import okhttp3.OkHttpClient
import logging.Logger2
import report.DeviceReporter
import iinterface.AppInfo2
import iinterface.DeviceInfo2
import iinterface.DetectListener
import iinterface.FeqController
import iinterface.GameLifeCycleErrorCloseEvent
import iinterface.HeaderInjector
import iinterface.HeaderProvider
import iinterface.HttpDnsReporter
import iinterface.HttpUrlConfig
import iinterface.IRequestHandler
import iinterface.UnexpectedCallback
import app.network.Ipv6Config
import useragent.DownloadListItem

/**
 * Calls made through the class name, such as HeyCenter.addService, go into a registry shared by
 * all centers, while regComponent registers only on the center this factory returns.
 */
object HeyCenterFactory {

    init {
        TraceWeaver.i(18021)
        TraceWeaver.o(18021)
    }

    /**
     * Returns null when no config is given or SharedPreferences cannot be opened, and throws when
     * the config has no Context. Otherwise it returns the new center before the background setup
     * on the executor has finished.
     */
    fun createHeyCenter(builder: OkHttpClient.Builder, heyConfig: HeyConfig?): HeyCenter? {
        TraceWeaver.i(18026)
        if (heyConfig == null) {
            TraceWeaver.o(18026)
            return null
        }
        if (heyConfig.context == null) {
            TraceWeaver.o(18026)
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }
        val logger = Logger2(heyConfig.logLevel)
        // Attached before the first logger.info call so the hook also receives the init message.
        heyConfig.logHook?.let { logger.setLogHook(it) }
        val serviceCenter = HeyCenter(heyConfig.context, logger)
        logger.info("HeyTap init", "config is $heyConfig")

        // The IRequestHandler registered here is what createCtrlBuilder later fetches on the
        // background thread, so it has to be added before any task is queued.
        HeyCenter.addService(HttpUrlConfig::class.java, UrlResolver())
        HeyCenter.addService(IRequestHandler::class.java, OKHttpRequestHandler(null))

        // ProcessProperties supplies the per-process preference file name and the processFlag
        // given to HttpDnsDao, so state is kept apart per appId and process.
        val properties = ProcessProperties(heyConfig.context, logger, heyConfig.appId)
        val spConfig: SharedPreferences = try {
            // Mode 0 is Context.MODE_PRIVATE.
            heyConfig.context.getSharedPreferences(properties.spFileName, 0)
        } catch (t: Throwable) {
            logger.error("HeyTap init", t.message.stringOrEmpty())
            TraceWeaver.o(18026)
            // Returning here leaves the services added above in the shared registry, but the
            // half-built center is discarded.
            return null
        }
        HeyCenter.addService(AppInfo2::class.java, ApkInfo(heyConfig.context, logger))
        val deviceInfo =
                DeviceInfoManager(
                    heyConfig.context,
                    logger,
                    heyConfig.heyTapId.stringOrEmpty(),
                    heyConfig.allUseGlsbKey,
                    spConfig
                )
        // Device info is registered on this center instance, and the same object is passed to
        // HttpStatHelper below.
        serviceCenter.regComponent(DeviceInfo2::class.java, deviceInfo)
        // For appId "abc" the suffix is "_abc". An empty appId is passed through unchanged, so no
        // separator is added.
        val dbFileSuffix =
                if (heyConfig.appId.isEmpty()) heyConfig.appId else "_${heyConfig.appId}"
        val httpDnsDao =
                HttpDnsDao.create(
                    heyConfig.context,
                    serviceCenter.logger,
                    properties.processFlag,
                    dbFileSuffix
                )
        // HttpStatHelper is registered only when statistics are enabled, and later lookups on this
        // center then find nothing.
        if (heyConfig.statConfig.isEnabled) {
            serviceCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(serviceCenter, heyConfig.statConfig, spConfig, deviceInfo)
            )
        }
        // A caller-supplied pool runs both the HttpDns task and the background setup, and
        // HeyCenter.IOExcPool is used otherwise.
        val threadExecutorService: ExecutorService = heyConfig.threadPool ?: HeyCenter.IOExcPool
        // ipv6
        val ipSwitcher = IpSwitcher.factory.create()
        // install runs now, but the switcher's init with the config controller only happens later
        // in startBackgroundTasks.
        heyConfig.iPv6Config.run {
            if (isUseIpv6Switcher) ipSwitcher.install(serviceCenter)
        }

        // okhttp trace
        var traceStoreHolder: TraceStoreHolder? = null
        // When tracing is off, traceStoreHolder stays null and HttpDnsCore receives null.
        heyConfig.appTraceConfig.run {
            if (isEnabled) {
                val traceStore =
                        TraceSettingCache.obtainStore(heyConfig.cloudProductId, logger)
                val holder = TraceStoreHolder(traceStore)
                traceStoreHolder = holder
                builder.apply {
                    val iterator = interceptors().iterator()
                    // Any TraceInterceptor already on the builder is removed first, so calling
                    // this twice with one builder leaves exactly one interceptor.
                    while (iterator.hasNext()) {
                        if (iterator.next() is TraceInterceptor) {
                            iterator.remove()
                        }
                    }
                    // Added with the same holder that HttpDnsCore receives, so both use one trace
                    // store.
                    addInterceptor(TraceInterceptor(logger, holder))
                }
            }
        }

        // httpDns
        val httpDnsConfig = heyConfig.httpDnsConfig
        // Either the built-in HttpDns or the external DNS config is enough to create the core.
        if (httpDnsConfig.enableHttpDns || heyConfig.extDnsConf.isEnable) {
            val core = HttpDnsCore(
                serviceCenter,
                DnsEnv2(heyConfig.apiEnv, httpDnsConfig.regionUpper),
                httpDnsConfig,
                heyConfig.extDnsConf,
                httpDnsDao,
                spConfig,
                traceStoreHolder,
                threadExecutorService
            )

            // The white-list clearing and device report run off the caller's thread.
            threadExecutorService.execute {
                initHttpDnsTasks(
                    core,
                    heyConfig,
                    logger
                )
            }
            // Registered at once, so the reporter is available even before initHttpDnsTasks has
            // run.
            serviceCenter.regComponent(HttpDnsReporter::class.java, core)
        }

        threadExecutorService.execute {
            // heyConfig is passed both as the config and as the option argument.
            startBackgroundTasks(
                serviceCenter,
                heyConfig,
                ipSwitcher,
                logger,
                heyConfig
            )
        }

        // A null or empty defUserAgent falls back to DownloadListItem.userAgent(), while a value
        // such as "MyApp/1.0" is used as given.
        heyConfig.defUserAgent.takeUnless { it.isNullOrEmpty() }
            ?.let { FeqController.setDefaultUserAgent(serviceCenter, it as String) }
            ?: run {
                FeqController.setDefaultUserAgent(serviceCenter, DownloadListItem.userAgent())
            }
        // Nothing is set when no callback is configured.
        heyConfig.unexpectedCallback.takeIf { null != it }
            ?.let { GameLifeCycleErrorCloseEvent.setUnexpectedCallback(serviceCenter, it as UnexpectedCallback) }

        TraceWeaver.o(18026)
        return serviceCenter
    }

    /**
     * Runs on an executor thread, and every step that needs the cloud controller depends on
     * createConfigCtrl having returned one for a non-blank cloudProductId.
     */
    private fun startBackgroundTasks(
        serviceCenter: HeyCenter,
        heyConfig: HeyConfig,
        switcher: IpSwitcher,
        logger: Logger2,
        option: HeyConfig
    ) {
        TraceWeaver.i(18078)
        // Renames whichever pool thread runs this task, and the name stays after the task ends.
        Thread.currentThread().name = "HeyCenterHelper"
        val tangramCtrl = createConfigCtrl(serviceCenter, heyConfig)
        val productId = heyConfig.cloudProductId
        if (heyConfig.iPv6Config.isUseIpv6Switcher && tangramCtrl != null) {
            // createConfigCtrl returns null when cloudProductId is blank, so the IPv6 switcher is
            // initialised only when a controller exists.
            switcher.init(tangramCtrl, serviceCenter, productId)
        }
        if (heyConfig.appTraceConfig.isEnabled && tangramCtrl != null) {
            // Same condition as above: the trace store gets a controller only when one exists.
            TraceSettingCache.obtainStore(productId, logger).setCloudConfigCtrl(tangramCtrl)
        }
        // A failure while creating or registering the detector is caught and logged so the
        // remaining config logic is still set up.
        if (heyConfig.enableNetDetect) {
            try {
                val detectorManager =
                        HttpDetector.getDetectorManager(heyConfig.context, productId, tangramCtrl!!)
                serviceCenter.regComponent(NetworkDetectorManager::class.java, detectorManager)
                // The listener is registered only when present, and the detector manager is
                // registered regardless.
                heyConfig.detectListener.also {
                    if (it != null) {
                        serviceCenter.regComponent(DetectListener::class.java, it)
                    }
                }
            } catch (t: Throwable) {
                logger.error("HeyTap init", t.message.stringOrEmpty())
            }
        }
        if (productId.isNotBlank() && tangramCtrl != null) {
            // The cache is keyed by productId, so repeated init for the same product reuses one
            // logic instance. It is registered in the shared registry and then given the
            // controller, the HeyConfig and the logger.
            ConnectionLogicCache.getOrCreate(productId).also {
                HeyCenter.addService(ConnectionConfigLogic::class.java, it)
                it.setCloudConfigCtrl(tangramCtrl, option, logger)
            }
        }
        if (productId.isNotBlank() && tangramCtrl != null) {
            // Same pattern as the connection logic, keyed by productId and registered in the
            // shared registry.
            TimeoutsLogicCache.getLogic(productId).also {
                HeyCenter.addService(TimeoutsLogic::class.java, it)
                it.setCloudConfigCtrl(tangramCtrl, option, logger)
            }
        }

        if (productId.isNotBlank() && tangramCtrl != null) {
            // The QUIC logic takes the Context instead of the HeyConfig.
            QuicConfigLogicCache.getLogic(productId).also {
                HeyCenter.addService(QuicConfigLogic::class.java, it)
                it.setCloudConfigCtrl(
                    tangramCtrl,
                    heyConfig.context,
                    logger
                )
            }
        }

        if (productId.isNotBlank()) {
            // The GSLB logic is not registered as a service here, and it only receives the
            // controller and this center.
            GslbLogicCache.getGslbLogic(productId).also {
                it.setCloudConfigCtrl(tangramCtrl!!, serviceCenter)
            }
        }

        if (productId.isNotBlank()) {
            // Unlike the logic above, the retry logic is registered on this center instance.
            RetryLogicCache.getRetryLogic(productId).also {
                serviceCenter.regComponent(RetryLogic::class.java, it)
                it.setCloudConfigCtrl(tangramCtrl!!)
            }
        }

        if (productId.isNotBlank() && tangramCtrl != null) {
            // Registered on this center instance, and the center is also passed to the logic along
            // with the controller.
            HubbleLogicCache.getLogic(productId).also {
                serviceCenter.regComponent(HubbleConfigLogic::class.java, it)
                it.setCloudConfigCtrl(tangramCtrl, serviceCenter)
            }
        }

        if (productId.isNotBlank() && tangramCtrl != null) {
            // Same per-center registration as the Hubble logic, keyed by productId.
            WeakNetLogicCache.getWeakNetLogic(productId).also {
                serviceCenter.regComponent(WeakNetLogic::class.java, it)
                it.setCloudConfigCtrl(tangramCtrl, serviceCenter)
            }
        }

        if (productId.isNotBlank() && tangramCtrl != null) {
            // Registered in the shared registry and given the Context, as the QUIC logic is.
            TlsConfigCache.getLogic(productId).also {
                HeyCenter.addService(TlsConfigLogic::class.java, it)
                it.setCloudConfigCtrl(
                    tangramCtrl,
                    heyConfig.context,
                    logger
                )
            }
        }

        if (heyConfig.enableCollector) {
            // Registers exception tracking under HttpStatHelper.APP_ID, whether or not the
            // statistics config is enabled.
            TrackException.register(heyConfig.context, HttpStatHelper.APP_ID)
        }
        TraceWeaver.o(18078)
    }

    private fun initHttpDnsTasks(
        core: HttpDnsCore,
        heyConfig: HeyConfig,
        logger: Logger2
    ) {
        TraceWeaver.i(18074)
        // The domain white list is cleared only when SwitchHolder.current is true, and the device
        // report is sent in every case.
        if (SwitchHolder.current) {
            core.clearDomainWhiteList()
        }
        DeviceReporter.reportDevice(heyConfig.context, logger)
        TraceWeaver.o(18074)
    }

    /**
     * Returns null when cloudProductId is blank. Otherwise it builds a controller and adds the
     * header hooks that keep the center and the cloud config version in step.
     */
    private fun createConfigCtrl(
        serviceCenter: HeyCenter,
        heyConfig: HeyConfig
    ): TangramConfigCtrl? {
        TraceWeaver.i(18056)
        val ipv6Config = heyConfig.iPv6Config
        val appTraceConfig = heyConfig.appTraceConfig
        val statConfig = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val productId = heyConfig.cloudProductId
        val region = heyConfig.cloudRegion
        val logLevel = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val buildNo = heyConfig.builderNum

        var tangramConfigCtrl: TangramConfigCtrl? = null
        serviceCenter.context.also { applicationContext ->
            if (productId.isNotBlank()) {
                // Each class listed in defaultConfigs is resolved to its config key through
                // ConfigInfoParser, for example RetryConfigApi to "RetryUrl".
                tangramConfigCtrl =
                        createCtrlBuilder(
                            productId,
                            region,
                            apiEnv,
                            channelId,
                            buildNo,
                            logLevel,
                            serviceCenter,
                            statConfig
                        )
                            .defaultConfigs(
                                ConfigInfoParser(ipv6Config, appTraceConfig),
                                IpSwitcherConfig::class.java,
                                SampleRatioProvider::class.java,
                                RetryConfigApi::class.java,
                                GslbConfigApi::class.java,
                                TimeoutsConfigApi::class.java,
                                ConnectionConfigSource::class.java,
                                ConfigApi::class.java
                            )
                            .build(applicationContext)
            }
        }
        // These hooks form a loop: requests advertise the current config version, and response
        // headers can report a newer one.
        tangramConfigCtrl?.also {
            serviceCenter.addResponseHeaderInterceptor(
                ProductUpdateListener(
                    productId,
                    it
                )
            )
            serviceCenter.addRequestHeaderHandler(
                ProductHeaderProvider(
                    it
                )
            )
        }
        TraceWeaver.o(18056)
        return tangramConfigCtrl
    }

    private fun createCtrlBuilder(
        productId: String,
        region: String,
        apiEnv: ApiEnv,
        channelId: String,
        buildNo: String,
        logLevel: LogLevel,
        serviceCenter: HeyCenter,
        statConfig: StatisticConfig
    ): TangramConfigCtrl.Builder {
        TraceWeaver.i(18066)
        // The cast relies on the handler registered in createHeyCenter.
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        val client = CloudHttpClientAdapter(requestHandler)
        // A test ApiEnv maps to Env.TEST, and every other ApiEnv maps to Env.RELEASE.
        val builder =
                TangramConfigCtrl.Builder()
                    .productId(productId)
                    .areaHost(DynamicAreaHost())
                    .apiEnv(if (ApiEnvs.isTest(apiEnv)) Env.TEST else Env.RELEASE)
                    .logLevel(logLevel)
                    .setBuildInfo(ApkBuildInfo(channelId, buildNo, region))
                    .statisticHandler(
                        StatisticEventHandler(
                            statConfig
                        ), statConfig.eventGroup
                    )
                    .exceptionHandler(
                        UnexpectedExceptionHandler(serviceCenter)
                    )
        TraceWeaver.o(18066)
        return builder
    }

    /**
     * Routes controller errors to the center's UnexpectedCallback component.
     */
    internal class UnexpectedExceptionHandler(private val center: HeyCenter) : ExceptionHandler {
        init {
            TraceWeaver.i(17984)
            TraceWeaver.o(17984)
        }

        override fun onUnexpectedException(msg: String, throwable: Throwable) {
            TraceWeaver.i(17988)
            // When no UnexpectedCallback component is registered, the safe call makes this a no-op
            // and the exception is dropped.
            center.getComponent(UnexpectedCallback::class.java)?.onUnexpectedException(msg, throwable)
            TraceWeaver.o(17988)
        }
    }

    /**
     * Lets the config controller send its network requests through the center's IRequestHandler.
     */
    internal class CloudHttpClientAdapter(private val requestHandler: IRequestHandler) :
            ICloudHttpClient {
        init {
            TraceWeaver.i(17999)
            TraceWeaver.o(17999)
        }

        override fun sendRequest(request: IRequest): IResponse {
            TraceWeaver.i(18006)
            val response = requestHandler.doRequest(request)
            TraceWeaver.o(18006)
            return response
        }
    }

    /**
     * Forwards controller events to the configured eventRecorder. With no recorder set, the events
     * are dropped.
     */
    internal class StatisticEventHandler(private val statConfig: StatisticConfig) :
            StatisticHandler {
        init {
            TraceWeaver.i(17971)
            TraceWeaver.o(17971)
        }

        override fun recordCustomEvent(
            context: Context,
            eventType: Int,
            categoryId: String,
            eventId: String,
            map: Map<String, String>
        ) {
            TraceWeaver.i(17974)
            statConfig.eventRecorder?.recordCustomEvent(
                context,
                eventType,
                categoryId,
                eventId,
                map
            )
            TraceWeaver.o(17974)
        }
    }

    internal class ConfigInfoParser(
        private val ipv6Config: Ipv6Config,
        private val appTraceConfig: AppTraceConfig
    ) :
            ConfigParser {
        init {
            TraceWeaver.i(17947)
            TraceWeaver.o(17947)
        }

        /**
         * Maps a config class to a pair of its config key and -1. The IPv6 and trace keys come
         * from the caller's config, the others are fixed, and unknown classes get the else pair.
         */
        override fun configInfo(service: Class<*>): Pair<String, Int> {
            TraceWeaver.i(17953)
            val pair =
                when (service) {
                    // With this case, the cloud key for the IPv6 switcher can be changed through
                    // Ipv6Config.
                    IpSwitcherConfig::class.java -> Pair(ipv6Config.ipv6ConfigCode, -1)
                    SampleRatioProvider::class.java -> Pair(appTraceConfig.traceKey, -1)
                    RetryConfigApi::class.java -> {
                        Pair("RetryUrl", -1)
                    }
                    GslbConfigApi::class.java -> {
                        Pair("GSLB", -1)
                    }
                    TimeoutsConfigApi::class.java -> {
                        Pair("CallTimeoutsConfig", -1)
                    }
                    ConnectionConfigSource::class.java -> {
                        Pair("ConnectionsConfig", -1)
                    }
                    ConfigApi::class.java -> {
                        Pair("QuicConfig", -1)
                    }
                    HubbleConfigProvider::class.java -> {
                        Pair("HubbleConfig", -1)
                    }
                    AppRunningDetectConfig::class.java -> {
                        Pair("WeakNetDetect_AppRunningDetect", -1)
                    }
                    AppBackGroundRunningDetectConfig::class.java -> {
                        Pair("WeakNetDetect_AppBackRunningDetect", -1)
                    }
                    TlsReuseConfigApi::class.java -> {
                        Pair("TlsReuseConfig", -1)
                    }
                    else -> Pair("", -1)
                }
            TraceWeaver.o(17953)
            return pair
        }
    }

    internal class ProductUpdateListener(
        private val productId: String,
        private val tangramCtrl: TangramConfigCtrl
    ) : HeaderInjector {
        init {
            TraceWeaver.i(17908)
            TraceWeaver.o(17908)
        }

        /**
         * Reads the version header from a response and notifies the controller only when the
         * product matches this listener's product.
         */
        override fun onProductUpdate(url: String, headerGet: (name: String) -> String?) {
            TraceWeaver.i(17911)
            headerGet("TAP-APP-CONF-VER")?.also {
                // header value has the form "<product>:<version>"
                val parts = it.split(":")
                // A value without a colon gives one part and is ignored. For "abc:1:2" only "abc"
                // and "1" are used.
                if (parts.size >= 2) {
                    val product = parts.first()
                    // For "abc:12", ver is 12. A non-numeric version such as "abc:x" gives null
                    // from toIntOrNull, which then passes through intOrZero.
                    val ver = parts[1].toIntOrNull().intOrZero()
                    // A header carrying another product's id leaves the controller untouched.
                    if (product == productId) {
                        tangramCtrl.notifyProductUpdated(ver)
                    }
                }
            }
            TraceWeaver.o(17911)
        }
    }

    internal class ProductHeaderProvider(private val ctrl: TangramConfigCtrl) : HeaderProvider {
        init {
            TraceWeaver.i(17927)
            TraceWeaver.o(17927)
        }

        /**
         * The URL is not used, so every request gets the same two headers.
         */
        override fun getRequestHeaders(url: String): Map<String, String>? {
            TraceWeaver.i(17933)
            // The product and version come from the controller at call time, so the next request
            // reflects an update applied through ProductUpdateListener.
            val (product, verCode) = ctrl.productVersion()
            // For product "abc" at version 12, TAP-APP-CONF-VER is "abc:12", the same form that
            // ProductUpdateListener parses.
            val map =
                    mapOf(
                        "TAP-APP-CONF-VER" to "${product}:${verCode}".stringOrEmpty(),
                        "GSLB-OKHTTP" to DownloadListItem.userAgent()
                    )
            TraceWeaver.o(17933)
            return map
        }
    }
}
