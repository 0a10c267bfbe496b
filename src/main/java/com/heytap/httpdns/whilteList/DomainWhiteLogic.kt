/*
 * Decides whether a host is on a domain white list and keeps that list filled from a local
 * database and a remote server. One process-wide executor cache holds the list under a single key.
 * databaseLoader fills that key from the DAO, while requestNetList and resendWhiteList fetch a
 * comma-separated body from the server, write it to the database and stamp the pull time in shared
 * preferences. That pull time drives the seven-day expiry and decides whether a miss in
 * containsHost triggers a network refresh.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.util.currentTime
import com.heytap.common.util.currentTimeString
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.HttpDnsListenerHub
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.HttpRequest
import com.heytap.httpdns.serverHost.ServerApi
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import cache.CacheRequest
import util.ExecutorCache
import appinfo.AppInfo as AppInfo2

class DomainWhiteLogic(

        private val dnsEnv: DnsEnv2,

        private val dnsConfig: HttpDnsConfig,

        val deviceResource: DeviceResource,

        val databaseHelper: HttpDnsDao,

        val dnsServiceClient: DnsServerClient?,

        private val statHelper: HttpStatHelper?
) {
    companion object {
        /**
         * Double-checked creation: volatile makes the assigned cache visible to other threads
         * before the second null check. After the first call, the executor argument is ignored and
         * every instance shares the same cache.
         */
        @Volatile
        private var sharedCache: ExecutorCache<DomainWhiteEntity>? = null

        fun getInstance(executor: ExecutorService): ExecutorCache<DomainWhiteEntity> {
            TraceWeaver.i(26708)
            if (sharedCache == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = ExecutorCache.create(executor)
                    }
                }
            }
            TraceWeaver.o(26708)
            return sharedCache!!
        }
    }

    val cache by lazy {
        TraceWeaver.i(26730)
        getInstance(deviceResource.executor).apply {
            TraceWeaver.o(26730)
        }
    }

    // guards against concurrent white list requests
    private val requesting = AtomicBoolean(false)

    private val packageName: String by lazy {
        TraceWeaver.i(26816)
        HeyCenter.getService(AppInfo2::class.java)?.packageName.stringOrEmpty().apply {
            TraceWeaver.o(26816)
        }
    }

    /**
     * The result check accepts only a non-null, non-empty list. parse reports success or failure
     * to statistics, passing the request path as the host. It then splits the body on commas and
     * drops blank entries, so "a.com,,b.com" gives two entities; a null response yields null.
     */
    private val whiteRequest: HttpRequest<List<DomainWhiteEntity>> by lazy {
        TraceWeaver.i(26970)
        HttpRequest<List<DomainWhiteEntity>>(ServerApi.WhiteList.path(), true,
                mapOf("TAP-APP" to packageName)).run {
            checkResult { it != null && it.isNotEmpty() }
            parse {
                TraceWeaver.i(26939)
                if (it?.isSuccess() == true) {
                    reportStatSuccess(path(), "", it.message())
                } else {
                    reportStatFailure(path(), "", it?.message())
                }
                val result = it?.body()?.split(",")?.filter { domain -> domain.isNotBlank() }
                        ?.map { domain -> DomainWhiteEntity(domain) }
                TraceWeaver.o(26939)
                result
            }
        }.apply {
            TraceWeaver.o(26970)
        }
    }

    private val logger by lazy {
        TraceWeaver.i(26796)
        deviceResource.logger.apply {
            TraceWeaver.o(26796)
        }
    }

    /**
     * Loads from the database under the same cache key that requestNetList and resendWhiteList
     * use, so lists stored by those fetches are what containsHost and refreshIfNeeded read.
     */
    private val databaseLoader by lazy {
        TraceWeaver.i(26774)
        cache.source {
            databaseHelper.getWhiteDomainList()
        }.key("white_domain_cache_key").apply {
            TraceWeaver.o(26774)
        }
    }

    private val requestNetList: CacheRequest<DomainWhiteEntity> by lazy {
        TraceWeaver.i(26891)
        cache.requestFrom {
            TraceWeaver.i(26837)
            var listResult: List<DomainWhiteEntity> = emptyList()
            // The shared flag also guards resendWhiteList. A caller that loses the race gets an
            // empty list at once instead of waiting for the running fetch.
            if (requesting.compareAndSet(false, true)) {
                logger.info("WhiteDnsLogic", "send white list request.")
                listResult = dnsServiceClient?.execute(whiteRequest) ?: emptyList()
                // An empty or failed response leaves the database and the pull time untouched, so
                // expiry stays as it was.
                if (listResult.isNotEmpty()) {
                    databaseHelper.updateWhiteDomainList(listResult)
                    savePullTime()
                    logger.debug("WhiteDnsLogic",
                            "get white list from net ,size is ${listResult.size},update time ${currentTimeString()}")
                }
                requesting.set(false)
            }
            else {
                logger.info("WhiteDnsLogic", "has already request white ..")
            }
            TraceWeaver.o(26837)
            listResult
        }.expiredIf {
            TraceWeaver.i(26868)
            isExpired().apply {
                TraceWeaver.o(26868)
            }
        }.withKey("white_domain_cache_key").apply {
            TraceWeaver.o(26891)
        }
    }

    /**
     * The return value reflects the list as read before any refresh. On a hit, a refresh is sent
     * only if no pull was ever stamped, as when the list came from setInnerWhiteList or addHost.
     * On a miss, a refresh is sent when there was no pull or the list is empty; otherwise the miss
     * stands with no request.
     */
    fun containsHost(host: String): Boolean {
        TraceWeaver.i(27085)
        val lastPull = deviceResource.sharedPreferences().getLong("dn_list_pull_time", 0L)
        val whiteList = databaseLoader.get().map { it.host }
        return whiteList.contains(host).apply {
            if (this) {
                logger.debug("WhiteDnsLogic", "host:$host hit cache ,last update time is $lastPull")
                if (lastPull == 0L) {
                    requestNetList.refresh()
                }
            }
            else {
                if (lastPull == 0L || whiteList.isEmpty()) {
                    logger.debug("WhiteDnsLogic", "host:$host not hit cache\uff0c" +
                            "local size is ${whiteList.size},last update time is $lastPull and will send request ")
                    requestNetList.refresh()
                }
                else {
                    logger.debug("WhiteDnsLogic", "host:$host cache not hit ," +
                            "last update time is $lastPull")
                }
            }
            TraceWeaver.o(27085)
        }
    }

    fun refreshIfNeeded() {
        TraceWeaver.i(27072)
        // Fetches when nothing is stored locally or the last successful pull is at least seven
        // days old.
        if (databaseLoader.get().isEmpty() || isExpired()) {
            requestNetList.get()
        }
        TraceWeaver.o(27072)
    }

    /**
     * Reads a per-host boolean whose key is the fixed prefix plus the host; an unset key gives
     * false.
     */
    fun isForceLocalDns(host: String): Boolean {
        TraceWeaver.i(27040)
        return deviceResource.sharedPreferences().getBoolean("gslb_force_local_dns_$host", false).apply {
            TraceWeaver.o(27040)
        }
    }

    private fun reportStatFailure(host: String, ip: String, errorMsg: String?) {
        TraceWeaver.i(27054)
        statHelper?.reportDnsResult(false, host, ip, dnsEnv.envType(),
                deviceResource.deviceInfo.getNetworkType(), dnsConfig.aug(), errorMsg)

        TraceWeaver.o(27054)
    }

    private fun reportStatSuccess(host: String, ip: String, message: String?) {
        TraceWeaver.i(27059)
        statHelper?.reportDnsResult(true, host, ip, dnsEnv.envType(),
                deviceResource.deviceInfo.getNetworkType(), dnsConfig.aug(), message)
        TraceWeaver.o(27059)
    }

    /**
     * Seeds the database only when it is empty and no server pull was ever stamped, so it does not
     * replace a fetched list. A null list does nothing.
     */
    fun setInnerWhiteList(list: List<String>?) {
        TraceWeaver.i(27077)
        list?.let {
            val whiteList = databaseHelper.getWhiteDomainList()
            val lastPull = deviceResource.sharedPreferences().getLong("dn_list_pull_time", 0L)
            if (whiteList.isEmpty() && lastPull == 0L) {
                logger.debug("WhiteDnsLogic", "setInnerWhiteList:$it")
                databaseHelper.updateWhiteDomainList(it.map { DomainWhiteEntity(it)})
            }
        }
        TraceWeaver.o(27077)
    }

    @Synchronized
    fun isExpired(): Boolean {
        TraceWeaver.i(27097)
        val lastPull = deviceResource.sharedPreferences().getLong("dn_list_pull_time", 0L)
        // 60*60*24*7*1000 = 604,800,000 ms, seven days, which fits in an Int. A pull time of 0
        // makes the difference the whole current time, so the list counts as expired until the
        // first successful fetch.
        return (currentTime() - lastPull >= 60 * 60 * 24 * 7 * 1000).apply {
            TraceWeaver.o(27097)
        }
    }

    /**
     * Synchronized on the instance like isExpired, so a pull-time write and an expiry read on the
     * same object do not interleave.
     */
    @Synchronized
    private fun savePullTime() {
        TraceWeaver.i(27125)
        deviceResource.sharedPreferences().edit().putLong("dn_list_pull_time", currentTime()).apply()
        TraceWeaver.o(27125)
    }

    /**
     * Unlike requestNetList, this also puts the list straight into the shared cache, notifies
     * listeners of the new hosts, and clears latelyIp in each host's cached IP list. It returns
     * false when another fetch holds the flag, the client or response is null, or the list is
     * empty.
     */
    fun resendWhiteList(): Boolean {
        TraceWeaver.i(27100)
        var result: Boolean? = null
        if (requesting.compareAndSet(false, true)) {
            logger.debug("WhiteDnsLogic", "resend white list request.")
            result = dnsServiceClient?.execute(whiteRequest)?.let {
                logger.debug("WhiteDnsLogic",
                        "refresh white list from net ,size is ${it.size},update time ${currentTimeString()}")
                if (it.isNotEmpty()) {
                    databaseHelper.updateWhiteDomainList(it)
                    savePullTime()
                    cache.map().put("white_domain_cache_key", it)
                    HttpDnsListenerHub.onHostsUpdated(it.map { domain -> domain.host }.toMutableList())

                    it.forEach { entity ->
                        val carrier = deviceResource.deviceInfo.carrier
                        // The carrier is read again for each entity, and the key is built the same
                        // way buildCacheKey always builds it.
                        val indexKey = buildCacheKey(entity.host, carrier)
                        // reset the lately used ip of every cached address of this host
                        val ipList = DnsIPServiceLogic.getOrCreateCache(deviceResource.executor).map().get(indexKey)
                        ipList.forEach {
                            it.latelyIp = null
                        }
                    }
                    true
                }
                else {
                    false
                }
            }
            requesting.set(false)
        }
        return (result ?: false).apply {
            TraceWeaver.o(27100)
        }
    }

    /**
     * Joins the parts with no separator, and a blank aug becomes "-1". For example, host "a.com"
     * with carrier "x" and a blank aug gives "a.comx-1". A null carrier is joined as the text
     * "null".
     */
    fun buildCacheKey(host: String, carrier: String?): String {
        TraceWeaver.i(27114)
        val id = dnsConfig.aug().ifBlank { "-1" }
        return (host + carrier + id).apply {
            TraceWeaver.o(27114)
        }
    }

    /**
     * Writes the host to the database and appends it to the cached list without checking for
     * duplicates, so adding the same host twice leaves two cache entries. The pull time is not
     * changed.
     */
    fun addHost(host: String) {
        TraceWeaver.i(27119)
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))
        val where = cache.map()
        val whiteCache = where.get("white_domain_cache_key").toMutableList().apply {
            this.add(DomainWhiteEntity(host))
        }
        where.put("white_domain_cache_key", whiteCache)
        TraceWeaver.o(27119)
    }
}
