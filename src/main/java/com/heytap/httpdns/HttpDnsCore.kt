/*
 * Wires the HTTP DNS pieces together from the supplied center, configs, DAO and preferences, and
 * serves as the reporter callers use for DNS flags and connection outcomes. Property initializers
 * build the device resource, server host manager, server client and whitelist logic in declaration
 * order. The init block then creates the combine, domain-unit and IP-service logic only when HTTP
 * DNS or all-network DNS is enabled, and registers a DNS interceptor plus request and response
 * header handlers. Outgoing requests get headers from getRequestHeaders, and response headers flow
 * back through applyGslbHeaders. When both modes are off, the combine logic stays null, so
 * refreshes return false and lookups return null.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64

import com.heytap.common.bean.DnsType
import com.heytap.common.util.currentTime
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbCommandHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.httpdns.whilteList.WhiteListObserver
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceInterceptor
import com.dalreren.perftest.trace.TraceWeaver

import util.ExecutorCache

import device.DeviceInfo as DeviceInfo2
import iinterface.HeaderInjector
import iinterface.HeaderProvider
import service.HttpDnsReporter
import config.HttpUrlConfig

import okhttp3.httpdns.IpInfo

import java.util.concurrent.ExecutorService

internal class HttpDnsCore(
    private val heyCenter: HeyCenter,
    private val envVar: DnsEnv2,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val dnsDao: HttpDnsDao,
    private val spConfig: SharedPreferences,
    private val appTrace: TraceInterceptor?,
    private val executorService: ExecutorService?
) : HttpDnsReporter {

    /**
     * Assigned only in init when a DNS mode is enabled; every use goes through a safe call, so a
     * null value turns refreshes into false and lookups into null.
     */
    private var dnsCombineLogic: DnsCombineLogic? = null

    private var domainUnitLogic: DomainUnitLogic? = null
    private var dnsIpServiceLogic: DnsIPServiceLogic? = null

    /**
     * Requires a DeviceInfo component on the center, because the !! throws when it is absent;
     * without an executor argument the center's default executor is used.
     */
    val deviceResource: DeviceResource = DeviceResource(
        heyCenter.context,
        heyCenter.logger,
        spConfig,
        heyCenter.getComponent(DeviceInfo2::class.java)!!,
        executorService ?: HeyCenter.defaultExecutor()
    )

    val serverHostManager = ServerHostManager(
        envVar,
        httpDnsConfig,
        deviceResource,
        dnsDao,
        heyCenter.getComponent(HttpStatHelper::class.java)
    )

    /**
     * Creation is deferred, but domainWhiteLogic reads the value during construction, so the
     * client already exists by the time the init block runs.
     */
    private val dnsServiceClient = lazy {
        DnsServerClient(
            envVar,
            deviceResource.logger,
            appTrace,
            DnsServerHostGet.dnsServerHost(envVar, serverHostManager),
            deviceResource
        )
    }

    /**
     * Must be declared after dnsServiceClient, since property initializers run top to bottom and
     * this one reads that client.
     */
    val domainWhiteLogic = DomainWhiteLogic(
        envVar,
        httpDnsConfig,
        deviceResource,
        dnsDao,
        dnsServiceClient.getDnsServerClient(),
        heyCenter.getComponent(HttpStatHelper::class.java)
    ).apply {
        // The inner whitelist is loaded on the executor, so containsHost may not yet include those
        // entries right after construction.
        deviceResource.executor.execute { setInnerWhiteList(httpDnsConfig.getInnerWhiteList()) }
    }.also {
        heyCenter.addInterceptor(WhiteListObserver(it, heyCenter.logger))
    }

    init {
        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            val combineLogic = DnsCombineLogic(
                envVar,
                httpDnsConfig,
                deviceResource,
                dnsDao,
                dnsServiceClient.getDnsServerClient(),
                heyCenter.getComponent(HttpStatHelper::class.java)
            )
            // The region is pushed to the shared all-network logic whenever either mode is on,
            // even when all-network DNS itself is disabled.
            AllnetHttpDnsLogic.setRegion(envVar.region)
            // Both enable flags are passed separately, so the interceptor is installed even when
            // only one of the two modes is on.
            heyCenter.addInterceptor(
                DnsCombineInterceptor(
                    combineLogic,
                    heyCenter.logger,
                    httpDnsConfig.enableHttpDns,
                    allnetDnsConfig.enable,
                    allnetDnsConfig.extDnsCallback
                )
            )
            dnsCombineLogic = combineLogic
            domainUnitLogic = DomainUnitLogic(
                httpDnsConfig,
                deviceResource,
                dnsDao,
                heyCenter.getComponent(HttpStatHelper::class.java)
            )
            dnsIpServiceLogic = DnsIPServiceLogic(httpDnsConfig, deviceResource, dnsDao)
        }
        // The all-network instance depends only on its own flag and uses the same executor
        // fallback as deviceResource.
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsLogic.getOrCreate(
                deviceResource.context.applicationContext,
                allnetDnsConfig.region,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executorService ?: HeyCenter.defaultExecutor(),
                deviceResource,
            )
        }
        heyCenter.addRequestHeaderHandler(object : HeaderProvider {
            override fun provideHeaders(url: String): Map<String, String>? {
                return getRequestHeaders(url)
            }
        })
        heyCenter.addResponseHeaderHandler(object : HeaderInjector {
            override fun injectHeaders(url: String, headerGet: (String) -> String?) {
                applyGslbHeaders(url, headerGet)
            }
        })
    }

    // ---- GSLB ----

    fun applyGslbHeaders(url: String, headerGet: (String) -> String?) {
        // Each header is handled independently; a missing header yields null and is skipped.
        headerGet("TAP-GSLB")?.let { gslbHandler.handleGslbHeader(url, it) }
        headerGet("TAP-GSLB-KEY")?.let { deviceResource.saveGslbKey(it) }
    }

    fun refreshWhiteList(force: Boolean, sync: Boolean): Boolean {
        // A forced call always resends the whitelist; otherwise it resends only once the list has
        // expired.
        fun refresh() = when {
            force -> domainWhiteLogic.resendWhiteList()
            domainWhiteLogic.isExpired() -> domainWhiteLogic.resendWhiteList()
            else -> false
        }
        // In the asynchronous branch the refresh result is lost, so the method returns false
        // regardless of outcome.
        return if (sync) refresh() else {
            deviceResource.executor.execute { refresh() }
            false
        }
    }

    fun refreshDnUnitSet(
        host: String,
        dnUnitSet: String,
        expiredTime: Long,
        type: String,
        sync: Boolean
    ): Boolean {
        // The refresh runs only when the save reports true; sync affects only the save, while the
        // refresh always receives the same fixed flags.
        if (dnsCombineLogic?.saveDomainUnit(host, dnUnitSet, expiredTime, type, sync) == true) {
            return dnsCombineLogic?.refreshDnUnitAndDnsList(host, false, true, false) ?: false
        }
        return false
    }

    override fun resolveDnsFlag(host: String): Int {
        if (!httpDnsConfig.enableHttpDns && !allnetDnsConfig.enable) {
            return 0
        }
        var flag = 0
        val httpUrlConfig = HeyCenter.getService(HttpUrlConfig::class.java)
        // The first matching branch wins: with HTTP DNS enabled and the host whitelisted the
        // result is 1; otherwise, if no HttpUrlConfig is registered or it lacks the host and
        // all-network DNS is on, the all-network global flag is used; in every other case the
        // result stays 0.
        when {
            httpDnsConfig.enableHttpDns && isInWhiteList(host) -> flag = 1
            httpUrlConfig == null || !httpUrlConfig.containsHost(host) -> {
                if (allnetDnsConfig.enable) {
                    flag = flag or AllnetHttpDnsLogic.getGlobalEnabledFlag()
                }
            }
        }
        return flag
    }

    override fun reportConnection(
        host: String,
        port: Int?,
        connIp: String,
        connectionSucc: Boolean,
        errorMsg: String
    ) {
        // Only whitelisted hosts have their IP health tracked.
        if (!isInWhiteList(host)) {
            return
        }
        // Without combine logic or a cached entry, a fresh HTTP-type AddressInfo for the current
        // carrier is used, with an empty carrier string when the carrier is null.
        val addressInfo = dnsCombineLogic?.getAddressInfo(host)
            ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), deviceResource.deviceInfo.carrier.stringOrEmpty())
        val currentCarrier = deviceResource.deviceInfo.carrier
        val dnSet = dnsCombineLogic?.getDnUnitSet(host).stringOrEmpty()

        // 筛选出同 carrier 且 ip 字符串匹配的候选
        val ipsCarrier = addressInfo.ipList
            .map { ipInfo ->
                ipInfo to (ipInfo.inetAddressList?.map { it.hostAddress }
                    ?: emptyList<String>())
            }
            .filter { (ipInfo, ipStrs) ->
                ipInfo.carrier.equals(currentCarrier, false) && connIp in ipStrs
            }
            .map { it.first }
            // 再按 port 匹配（port 为 null 时跳过此过滤）
            .filter { ipInfo -> port == null || port == ipInfo.port }

        // Candidates are the IPs whose carrier equals the current one (case-sensitive) and whose
        // resolved addresses include connIp; with port 443 only entries on port 443 remain, while
        // a null port keeps every candidate.
        val markedIps = mutableListOf<IpInfo>()
        ipsCarrier.forEach { ipInfo ->
            if (connectionSucc) {
                // With several candidates, the last one processed ends up as latelyIp.
                addressInfo.latelyIp = ipInfo
                // On success, only entries whose markSuccess returns true are persisted.
                if (ipInfo.markSuccess()) {
                    markedIps.add(ipInfo)
                    deviceResource.logger.d(TAG, "mark ip success:$ipInfo")
                }
            } else {
                // A failure is always recorded with a count of 1 and the current time, and always
                // persisted.
                ipInfo.markFailed(1, currentTime(), errorMsg)
                deviceResource.logger.w(TAG, "mark IP failed:$ipInfo")
                markedIps.add(ipInfo)
            }
        }
        // Runs even when no candidate matched, in which case the list is empty.
        dnsDao.updateIpInfo(markedIps)

        // The refresh decision runs off the caller's thread, after the IP marks above have been
        // applied.
        deviceResource.executor.execute {
            if (!addressInfo.isAddressAvailable && !connectionSucc) {
                deviceResource.logger.w(TAG, "refresh dns dnSet $dnSet for has not available ip info")
                // When domain-unit sets are enabled, the refresh waits until a set is known for
                // the host; with them disabled it refreshes immediately.
                if (!httpDnsConfig.isEnableDnUnitSet || dnSet.isNotEmpty()) {
                    dnsCombineLogic?.refreshDnUnitAndDnsList(
                        addressInfo,
                        false,
                        false,
                        false
                    )
                }
            }
        }
    }

    override fun addWhiteHost(host: String) {
        domainWhiteLogic.addHost(host)
    }

    // ---- Allnet ----

    override fun reportAllnetResult(
        url: String,
        ip: String,
        type: Int,
        fallback: Boolean,
        success: Boolean,
        error: String
    ) {
        // Results of any other DNS type are ignored, and each call builds a new report object.
        if (type == DnsType.TYPE_HTTP_ALLNET.value()) {
            val reportInfo = AllnetReportInfo().apply {
                this.success = success
                this.fallback = fallback
                this.errorMsg = error
            }
            if (allnetDnsConfig.enable) {
                AllnetHttpDnsLogic.report(allnetDnsConfig.extDnsCallback, url, ip, reportInfo)
            }
        }
    }

    // ---- 请求头 ----

    fun getRequestHeaders(url: String): Map<String, String> {
        val host = Uri.parse(url).host
        // A URL without a parseable host gets no headers at all.
        if (host.isNullOrEmpty()) return emptyMap()

        val headers = linkedMapOf<String, String>()

        // 非强制Local时添加TAP-SET
        if (!isForceLocalDns(host)) {
            // The key is always sent, empty by default, and replaced only when a set exists and
            // differs from DEFAULT_AUG.
            headers["TAP-SET"] = ""
            val augDnnSet = getDnUnitSet(host)
            if (augDnnSet != null && augDnnSet != DomainUnitLogic.DEFAULT_AUG) {
                headers["TAP-SET"] = augDnnSet
            }
        }

        // GSLB业务头
        headers.putAll(gslbHandler.buildHeaders(host))

        // Route-Data
        headers["Route-Data"] = buildRouteData()

        return headers
    }

    /**
     * Built on first use from a header callback and handed this core.
     */
    val gslbHandler: GslbCommandHandler by lazy {
        GslbCommandHandler(this)
    }

    // ---- DnUnit / 其他 ----

    fun clearDomainWhiteList() {
        domainWhiteLogic.refreshIfNeeded()
    }

    fun refreshDnsHost(host: String, sync: Boolean): Boolean {
        // Without combine logic there is nothing to refresh, so the result is false.
        val combine = dnsCombineLogic ?: return false
        if (sync) {
            return combine.refreshDnUnitAndDnsList(host, false, true, true)
        }
        deviceResource.executor.execute {
            combine.refreshDnUnitAndDnsList(host, false, true, true)
        }
        return false
    }

    fun refreshDnsByMode(host: String, sync: Boolean): Boolean {
        // Here sync is passed straight into the refresh call instead of choosing a thread.
        return dnsCombineLogic?.refreshDnUnitAndDnsList(host, false, sync, false) ?: false
    }

    fun getDnUnitSet(host: String): String? {
        return dnsCombineLogic?.getDnUnitSet(host)
    }

    fun isInWhiteList(host: String): Boolean {
        return domainWhiteLogic.containsHost(host)
    }

    // ---- 私有方法 ----

    private fun isForceLocalDns(host: String): Boolean {
        // For host a.b the key is gslb_force_local_dns_a.b; a missing key means local DNS is not
        // forced.
        return deviceResource.sharedPreferences().getBoolean("$PREF_KEY_FORCE_LOCAL_DNS_PREFIX$host", false)
    }

    private fun buildRouteData(): String {
        val raw = "1\u0001${deviceResource.deviceInfo.deviceId}" +
                "\u0001${httpDnsConfig.getAppVersion()}" +
                "\u0001${deviceResource.deviceInfo.osVersion()}" +
            "\u0001${deviceResource.deviceInfo.model()}" +
            "\u0001${httpDnsConfig.region}" +
            "\u0001${httpDnsConfig.aug()}"
        // Encoded without line breaks so the result fits in a single header value.
        return String(Base64.encode(raw.toByteArray(), Base64.NO_WRAP))
    }

    companion object {
        private const val PREF_KEY_FORCE_LOCAL_DNS_PREFIX = "gslb_force_local_dns_"
        private const val TAG = "HttpDnsCore"

        @Volatile
        private var instance: ExecutorCache<String>? = null

        /**
         * Double-checked locking over a volatile field; the executor is used only on the first
         * creation, and later calls return the cached instance whatever executor they pass.
         */
        fun getInstance(executor: ExecutorService): ExecutorCache<String>? {
            TraceWeaver.i(18635)
            if (instance == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (instance == null) {
                        instance = ExecutorCache.create(executor)
                    }
                }
            }
            return instance.also { TraceWeaver.o(18635) }
        }
    }

    /**
     * Reading value forces the lazy client to be created on first access.
     */
    private fun Lazy<DnsServerClient>.getDnsServerClient(): DnsServerClient {
        return value
    }
}
