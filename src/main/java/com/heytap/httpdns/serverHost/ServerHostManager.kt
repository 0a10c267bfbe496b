/*
 * Supplies the server hosts for a preset host from an in-memory cache backed by the database, and
 * refreshes them from a remote service when they are stale. getServerHosts sorts cached entries
 * into unexpired, expired and invalid ones, registers their hosts with WhiteHttpPolicy, and may
 * start a background refresh. The refresh path runs from refreshIfExpired to startRequestOnce on
 * the executor, then to requestServerHosts and handleDnsResult. handleDnsResult parses the body,
 * stores the hosts in the cache and database, and writes the next expiry time into shared
 * preferences. inFlightHosts lets only one request run per preset host, and the stored expiry time
 * decides when the next refresh may start.
 */
package com.heytap.httpdns.serverHost

import android.text.TextUtils
import com.heytap.common.util.currentTime
import com.heytap.common.util.intOrZero
import com.heytap.common.util.longOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2 as DnsEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.dalreren.perftest.trace.TraceWeaver
import appinfo.AppInfo
import iinterface.IRequestHandler
import app.httpdns.request.ExpiringList
import util.ExecutorCache
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 服务列表管理器
 */
class ServerHostManager(
        private val envariant: DnsEnv,
        private val dnsConfig: HttpDnsConfig,
        private val deviceResource: DeviceResource,
        internal val databaseHelper: HttpDnsDao,
        private val statHelper: HttpStatHelper?
) {
    /**
     * 正在请求中的域名
     */
    private val inFlightHosts = CopyOnWriteArraySet<String>()

    /**
     * Starts a background refresh once the stored expiry time for this preset host has passed. A
     * missing key reads as 0, so a host never fetched before is always refreshed. The carrier is
     * read here on the caller's thread and handed to the executor task, and startRequestOnce drops
     * the task if a request for the same host is already running.
     */
    private fun refreshIfExpired(presetHost: String) {
        TraceWeaver.i(25243)
        val expiredAt = spConfig.getLong("server_host.expired_at$presetHost", 0)
        if (expiredAt < currentTime()) {
            val carrier = deviceInfo.carrier
            deviceResource.executor.execute { startRequestOnce(presetHost, carrier) }
        }
        TraceWeaver.o(25243)
    }

    /**
     * Shared preferences are fetched on first use. They hold one expiry timestamp per preset host,
     * under a key that appends the preset host to a fixed prefix.
     */
    private val spConfig by lazy {
        TraceWeaver.i(25172)
        val p = deviceResource.sharedPreferences()
        TraceWeaver.o(25172)
        p
    }
    private val logger by lazy {
        TraceWeaver.i(25150)
        val l = deviceResource.logger
        TraceWeaver.o(25150)
        l
    }
    private val deviceInfo by lazy {
        TraceWeaver.i(25057)
        val d = deviceResource.deviceInfo
        TraceWeaver.o(25057)
        d
    }

    /**
     * In-memory cache of host lists keyed by preset host. handleDnsResult writes fresh lists into
     * its map, and getServerHosts reads through it with a database query as the source.
     */
    val cacheLoader by lazy {
        TraceWeaver.i(25037)
        val c = ExecutorCache.create<ServerHostInfo>()
        TraceWeaver.o(25037)
        c

    }

    /**
     * @param presetHost 预置IP域名
     * @param carrier 运营商
     * @param cacheData 缓存组装格式为： IP,TTL,SCHEME
     *
     */
    private fun parseServerHostInfo(presetHost: String, carrier: String, cacheData: String): ServerHostInfo? {
        TraceWeaver.i(25368)
        if (cacheData.isEmpty()) {
            TraceWeaver.o(25368)
            return null
        }
        // Trailing empty fields are dropped first, so "a,b," counts as two fields and is rejected.
        val ip = cacheData.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ip.size < 3) {
            TraceWeaver.o(25368)
            return null
        }
        val hostInfo = ServerHostInfo(presetHost, carrier)
        hostInfo.host = ip[0]
        // ttl
        try {
            val ttl = ip[1].toInt()
            if (ttl <= 0) {
                TraceWeaver.o(25368)
                return null
            } else {
                // The TTL arrives in seconds and becomes an absolute expiry time in milliseconds.
                hostInfo.expiredAt = currentTime() + ttl * 1000
            }
        } catch (e: Throwable) {
            TraceWeaver.o(25368)
            return null
        }
        try {
            // scheme 1 means https, otherwise http
            hostInfo.scheme = if (ip[2].toInt() == 1) "https" else "http"
        } catch (e: Throwable) {
            TraceWeaver.o(25368)
            return null
        }
        // The port follows the scheme only, and handleDnsResult may later replace it with a debug
        // port.
        hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
        hostInfo.weight = 1
        TraceWeaver.o(25368)
        return hostInfo
    }

    /**
     * Both report helpers do nothing when no statHelper was supplied, and they differ only in the
     * success flag they pass on.
     */
    private fun reportFailure(host: String, carrier: String, msg: String) {
        TraceWeaver.i(25354)
        statHelper?.reportServerHost(
                false,
                host,
                carrier,
                envariant.region,
                deviceResource.deviceInfo.deviceId,
                dnsConfig.aug(),
                msg
        )
        TraceWeaver.o(25354)
    }

    private fun reportSuccess(host: String, carrier: String, msg: String) {
        TraceWeaver.i(25362)
        statHelper?.reportServerHost(
                true,
                host,
                carrier,
                envariant.region,
                deviceResource.deviceInfo.deviceId,
                dnsConfig.aug(),
                msg
        )
        TraceWeaver.o(25362)
    }

    /**
     * Picks which cached entries getServerHosts may use for this preset host and carrier. Entries
     * for other hosts or carriers are ignored, and invalid ones are removed from hostList itself.
     * Unexpired entries win, and only when there are none is the expired set returned, flagged as
     * expired. Example: one valid unexpired entry and two expired ones give items of size 1 with
     * expired false, while only the two expired ones give both entries with expired true.
     */
    private fun partitionHostInfos(presetHost: String, carrier: String, hostList: MutableList<ServerHostInfo>?): ExpiringList<ServerHostInfo> {
        TraceWeaver.i(25292)
        val result = ExpiringList<ServerHostInfo>()
        // Null or empty input returns the ExpiringList as constructed, without setting its fields.
        if (hostList == null || hostList.isEmpty()) {
            TraceWeaver.o(25292)
            return result
        }
        val unExpiredList = ArrayList<ServerHostInfo>()
        val expiredList = ArrayList<ServerHostInfo>()
        val invalidList = ArrayList<ServerHostInfo>()
        for (hostInfo in hostList) {
            if (!hostInfo.isMatched(presetHost, carrier)) {
                // Not the host and carrier. skip.
                continue
            }
            if (!hostInfo.isValid()) {
                // Not a valid host info.
                invalidList.add(hostInfo)
            } else if (hostInfo.isExpired()) {
                // Expired host.
                expiredList.add(hostInfo)
            } else {
                // Valid host.
                unExpiredList.add(hostInfo)
            }
        }

        // Delete invalid host from list.
        invalidList.forEach {
            hostList.remove(it)
        }

        when {
            unExpiredList.isNotEmpty() -> {
                result.expired = false
                result.items = unExpiredList
            }
            else -> {
                result.expired = true
                result.items = expiredList
            }
        }
        TraceWeaver.o(25292)
        return result
    }

    /**
     * Fetches the host list for presetHost over HTTP and hands the outcome to handleDnsResult. Any
     * exception from building or sending the request becomes a failed DnsResult and does not
     * propagate.
     */
    private fun requestServerHosts(presetHost: String, carrier: String?): MutableList<ServerHostInfo>? {
        TraceWeaver.i(25316)
        val url = (CardListResult.hostUrl(envariant) + CardListResult.Api.path()) + "?region=${envariant.region}"
        val builder = IRequest.Builder()
                .url(url)
        // The same 3000 ms value is passed for each of the three timeouts.
        builder.setTimeOut(TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS)
        builder.addHeader("Connection", "Close")
        builder.addHeader(CardListResult.Header.name(), CardListResult.Header.value())
        builder.addHeader("Package-Name", HeyCenter.getService<AppInfo>(AppInfo::class.java)!!.packageName)
        builder.addHeader("TAP-GSLB-KEY", deviceResource.gslbKey())

        // A preset host that begins with "https:", in any letter case, asks the server for HTTPS
        // entries through the forceHttps header.
        if (presetHost.startsWith("https:", true)) {
            builder.addHeader("forceHttps", "1")
        }


        logger.debug("DnsServerHost.Manager", "request host server. url:${url} ,header:${builder.getHeader()}")
        // Handle prod/pre debug port.
        var debugPort: Int? = null
        // Handle reported carrier.
        var reportedCarrier: String? = carrier
        var result: DnsResult
        try {
            val response = builder.build().executeRequest()
            val header = response.getHeader()
            val gslbKey = header?.get("TAP-GSLB-KEY")
            // On wifi, a non-empty GSLB key from the response replaces the carrier name used to
            // store and match entries. saveGslbKey is called with whatever the header held, null
            // included.
            if (carrier == "wifi" && !TextUtils.isEmpty(gslbKey)) {
                reportedCarrier = gslbKey
            }
            deviceResource.saveGslbKey(gslbKey)
            // Optional debug port header, where a non-numeric value reads as null and is ignored.
            debugPort = response.getHeader()["httpdns_debug_port"]?.toIntOrNull()
            result = DnsResult.create("DnsServerHost.Manager", url, response, true, envariant, logger)
        } catch (exception: Exception) {
            result = DnsResult(null, false, null, exception.toString())
            logger.error("DnsServerHost.Client", "request server ip failed", exception)

        }
        val hosts = handleDnsResult(presetHost, reportedCarrier, debugPort, result)
        TraceWeaver.o(25316)
        return hosts
    }

    /**
     * Reports the outcome of the request. For a successful, non-empty body it parses the body line
     * by line, caches and stores the valid entries, and returns them. Every other case returns
     * null.
     */
    private fun handleDnsResult(
            presetHost: String,
            reportedCarrier: String?,
            debugPort: Int?,
            result: DnsResult
    ): MutableList<ServerHostInfo>? {
        if (result.success) {
            reportSuccess(CardListResult.Api.path(), "", result.msg.stringOrEmpty())
            val body = result.body
            if (body.isNullOrEmpty()) {
                logger.info("DnsServerHost.Manager", "updateServerHostThread success but body empty. msg:${result.msg.stringOrEmpty()}")
            } else {
                // A provisional expiry five minutes ahead is written before parsing, so a body
                // with no usable lines still holds off the next refresh for that long.
                val now = currentTime()
                // Long.MAX_VALUE means no expiry has been found yet, and it is lowered to the
                // earliest expiry seen.
                var expiredAt = Long.MAX_VALUE

                // Update sp cache.
                spConfig.edit().putLong("server_host.expired_at$presetHost", now + 5 * 60 * 1000).apply()

                val newHostList = ArrayList<ServerHostInfo>()
                body.split("\\r?\\n".toRegex()).forEach {
                    val info = parseServerHostInfo(presetHost, reportedCarrier.stringOrEmpty(), it)
                    if (info != null && info.isValid()) {
                        // The debug port overrides the scheme-based port only outside release
                        // environments.
                        if (!envariant.isRelease && debugPort != null) {
                            info.port = debugPort.intOrZero()
                        }
                        newHostList.add(info)
                        if (expiredAt > info.expiredAt) {
                            expiredAt = info.expiredAt.longOrZero()
                        }
                    }
                }
                // When no line parsed, the cache and database stay unchanged and null is returned.
                if (newHostList.isNotEmpty()) {
                    cacheLoader.map().put(presetHost, newHostList)
                    // Update database.
                    databaseHelper.updateServerHostList(presetHost, reportedCarrier, newHostList)
                    // The earliest expiry is taken over every stored host, not just this preset
                    // host's, so another preset host's shorter TTL also brings this refresh
                    // forward. Example: new entries expire at now+60 s and now+300 s and a stored
                    // entry at now+30 s, so now+30 s is written.
                    databaseHelper.queryServerHostList()?.forEach {
                        // Use the earliest expiry among all stored hosts.
                        if (it.expiredAt < expiredAt) {
                            expiredAt = it.expiredAt
                        }
                    }
                    if (expiredAt != Long.MAX_VALUE) {
                        spConfig.edit().putLong("server_host.expired_at$presetHost", expiredAt).apply()
                    }
                    return newHostList
                }
            }
        } else {
            reportFailure(CardListResult.Api.path(), "", result.msg.stringOrEmpty())
            logger.warn("DnsServerHost.Manager", "updateServerHostThread failed. msg:${result.msg.stringOrEmpty()}")
        }
        return null
    }

    /**
     * At most one request per preset host runs at a time.
     * The host is unmarked when the request ends, even if it throws.
     */
    private fun startRequestOnce(presetHost: String, carrier: String?) {
        TraceWeaver.i(25308)
        // add returns false when another thread has already marked this host, and that caller then
        // returns at once without waiting for the running request.
        if (!inFlightHosts.add(presetHost)) {
            TraceWeaver.o(25308)
            return
        }
        try {
            requestServerHosts(presetHost, carrier)
        } finally {
            inFlightHosts.remove(presetHost)
        }
        TraceWeaver.o(25308)
    }

    /**
     * Returns usable server hosts for presetHost. It returns null for a null or empty preset host,
     * when nothing usable is cached, or when any chosen entry's host contains '-'. Entries are
     * matched against the current carrier, and the database query for this preset host is given as
     * the cache's source.
     */
    fun getServerHosts(presetHost: String?): List<ServerHostInfo>? {
        TraceWeaver.i(25252)
        if (presetHost.isNullOrEmpty()) {
            TraceWeaver.o(25252)
            return null
        }
        val processedHostInfos = partitionHostInfos(presetHost, deviceInfo.carrier.stringOrEmpty(), cacheLoader.source {
            TraceWeaver.i(25075)
            val it = databaseHelper.queryServerListByHost(presetHost).orEmpty()
            TraceWeaver.o(25075)
            return@source it
        }.key(presetHost).get().toMutableList())
        if (!processedHostInfos?.items.isNullOrEmpty()) {
            processedHostInfos?.items?.map { it.host }?.distinct()?.toMutableList()?.let {
                WhiteHttpPolicy.addAll(it)
            }
            processedHostInfos?.items
                    ?.filterNot { "https" == it.scheme }
                    ?.map { it.presetHost.replace("http://", "", false) }
                    ?.let { WhiteHttpPolicy.addAll(it) }
        }
        logger.debug("DnsServerHost.Manager", "get ip list $presetHost from cache:${processedHostInfos?.items},$processedHostInfos")
        // Fresh, non-empty entries are returned without starting a refresh.
        if (!processedHostInfos?.expired!! && !processedHostInfos.items.isNullOrEmpty()) {
            // A host containing '-' makes the whole list unusable.
            val hostInfoFinal = processedHostInfos.items
            hostInfoFinal?.forEach { item ->
                if (item.host.contains("-")) {
                    TraceWeaver.o(25252)
                    return null
                }
            }
            TraceWeaver.o(25252)
            return processedHostInfos.items
        }
        // Reached with expired or empty entries. With refresh enabled, a background refresh is
        // requested, and expired entries are still returned for now unless a host contains '-'.
        if (envariant.refreshEnabled) {
            refreshIfExpired(presetHost)
            processedHostInfos.items ?: run {
                TraceWeaver.o(25252)
                return null
            }
            processedHostInfos.items?.let {
                if (it.isEmpty()) {
                    TraceWeaver.o(25252)
                    return null
                }
            }
            // Items are non-empty at this point, so this branch always sees expired entries.
            if (processedHostInfos.expired) {
                for (hostInfo in processedHostInfos.items.orEmpty()) {
                    if (hostInfo.host.contains("-")) {
                        TraceWeaver.o(25252)
                        return null
                    }
                }
            }
            TraceWeaver.o(25252)
            return processedHostInfos.items
        }
        // A host containing '-' makes the whole list unusable.
        val hostInfoFinal = processedHostInfos.items
        hostInfoFinal?.forEach { item ->
            if (item.host.contains("-")) {
                TraceWeaver.o(25252)
                return null
            }
        }
        TraceWeaver.o(25252)
        return processedHostInfos.items
    }

    /**
     * Sends the request through the IRequestHandler service registered with HeyCenter. An
     * IOException from the handler propagates to requestServerHosts, which catches it.
     */
    @Throws(IOException::class)
    fun IRequest.executeRequest(): IResponse {
        TraceWeaver.i(25395)
        val response: IResponse = (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(this)
        TraceWeaver.o(25395)
        return response
    }

    companion object {
        /**
         * Milliseconds, used for every timeout of the server host request.
         */
        private const val TIMEOUT_MS = 3000
    }
}
