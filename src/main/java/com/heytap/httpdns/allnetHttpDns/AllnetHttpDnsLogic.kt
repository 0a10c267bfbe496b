/*
 * Resolves host names through per-host AllnetDnsSub objects behind a process-wide singleton, and
 * posts lookup outcomes to callbacks. getOrCreate must run first. Until it builds the instance,
 * the companion's queryIps returns null, report does nothing and getGlobalEnabledFlag returns 0. A
 * lookup must pass the enabled, empty-host, global-switch and IP-literal checks. Then querySub
 * reuses or creates the host's sub, asks it for the list and drops it from the map once it is
 * idle, and each returned IpInfo gets its InetAddress filled in. Reports are handed to the device
 * executor, which calls the given callback and then the companion's extCallback.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.common.util.intOrZero
import com.heytap.common.util.isIpAddress
import com.heytap.common.util.isIpv4Address
import com.heytap.common.util.isIpv6Address
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.AllnetReportInfo
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * 按 host 缓存 AllnetDnsSub，通过它查询 allnet HTTPDNS 数据
 */
internal class AllnetHttpDnsLogic(
    private val envVariant: DnsEnv2,
    private val httpDnsDao: HttpDnsDao,
    val deviceResource: DeviceResource,
    private val allnetDnsConfig: AllnetDnsConfig
) {
    companion object {
        /**
         * Volatile so that a thread skipping the lock in getOrCreate sees a fully built instance.
         */
        @Volatile
        private var instance: AllnetHttpDnsLogic? = null
        /**
         * Read by lookupIps, querySub and getEnabledFlag. When false, lookups return null and the
         * flag reads 0.
         */
        private var globalEnabled = true
        private var region: String = ""
        private var extCallback: ExtDnsCallback? = null

        internal fun shouldAllow(
            context: Context,
            host: String,
            port: Int?,
            url: String
        ): Boolean {
            TraceWeaver.i(20659)
            // A request is allowed only when extCallback exists and approves it; a null callback
            // yields false.
            val allow = extCallback?.isAllowed(context, host, port, url) ?: false
            TraceWeaver.o(20659)
            return allow
        }

        /**
         * Returns null without a context. Otherwise it builds the single instance once and returns
         * it, so later calls get the existing instance whatever region, credentials or device
         * resource they pass.
         */
        internal fun getOrCreate(
            context: Context?,
            region: String,
            appId: String,
            appSecret: String,
            executor: ExecutorService,
            deviceResource: DeviceResource
        ): AllnetHttpDnsLogic? {
            TraceWeaver.i(20606)
            if (context == null) {
                TraceWeaver.o(20606)
                return null
            }
            // Double-checked: the unlocked test skips the lock once the instance is built, and the
            // second test stops two racing callers from each creating one.
            if (instance == null) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (instance == null) {
                        this.region = region
                        // The region is upper-cased with the default locale, so "cn" becomes "CN",
                        // before the release environment is built.
                        val env = DnsEnv2(ApiEnv.RELEASE, region.uppercase(Locale.getDefault()))
                        val httpDnsDao = HttpDnsDao.getOrCreate(context)
                        // The enable flag is fixed to true and no ExtDnsCallback is passed. An
                        // empty appId or appSecret makes the constructor throw
                        // IllegalArgumentException out of this method, leaving instance null.
                        val config = AllnetDnsConfig(
                            true,
                            region,
                            appId,
                            appSecret
                        )
                        instance = AllnetHttpDnsLogic(
                            env,
                            httpDnsDao,
                            deviceResource,
                            config,
                        )
                    }
                }
            }
            TraceWeaver.o(20606)
            return instance
        }

        fun report(
            callback: ExtDnsCallback?,
            url: String,
            ip: String,
            result: AllnetReportInfo
        ) {
            TraceWeaver.i(20630)
            // A no-op until getOrCreate has built the instance.
            instance?.reportResult(callback, url, ip, result)
            TraceWeaver.o(20630)
        }

        internal fun setRegion(region: String) {
            TraceWeaver.i(20599)
            this.region = region
            TraceWeaver.o(20599)
        }

        internal fun queryIps(
            host: String,
            url: String,
            onlyCache: Boolean
        ): List<IpInfo>? {
            TraceWeaver.i(20622)
            val result = instance?.lookupIps(host, url, onlyCache)
            TraceWeaver.o(20622)
            return result
        }

        internal fun getGlobalEnabledFlag(): Int {
            TraceWeaver.i(20637)
            // 0 when no instance exists, otherwise getEnabledFlag's 0 or 1.
            val enabled = instance?.getEnabledFlag() ?: 0
            TraceWeaver.o(20637)
            return enabled
        }
    }


    /**
     * The application context, not the caller's context, is read on first use inside postResult's
     * task.
     */
    private val mAppContext: Context by lazy {
        TraceWeaver.i(20727)
        val context = deviceResource.context.applicationContext
        TraceWeaver.o(20727)
        context
    }

    private val logger: Logger2 by lazy {
        TraceWeaver.i(20700)
        val log = deviceResource.logger
        TraceWeaver.o(20700)
        log
    }

    private val threadExecutor: ExecutorService by lazy {
        TraceWeaver.i(20754)
        val executor = deviceResource.executor
        TraceWeaver.o(20754)
        executor
    }

    /**
     * Per-host subs. querySub removes an entry when its sub is not busy after answering.
     */
    private val subs = ConcurrentHashMap<String, AllnetDnsSub>()

    /**
     * Construction fails with IllegalArgumentException when appId or appSecret is empty.
     */
    init {
        TraceWeaver.i(20769)
        require(allnetDnsConfig.appId.isNotEmpty()) { "appId cannot be null" }
        require(allnetDnsConfig.appSecret.isNotEmpty()) { "appSecret cannot be null" }
        logger.d(
            TAG,
            "init. appId:${allnetDnsConfig.appId}"
        )
    }

    /**
     * Read once from the environment at construction. When false, lookups, reports and the enabled
     * flag are all switched off.
     */
    private val enabled = envVariant.isAllnetEnabled()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this closes the
     * trace span after enabled is set.
     */
    init {
        TraceWeaver.o(20769)
    }

    /**
     * Converts the textual IP into InetAddress fields on the same IpInfo. An IP that is neither
     * IPv4 nor IPv6 is left without them.
     */
    private fun fillInetAddress(address: IpInfo) {
        TraceWeaver.i(20872)
        try {
            // The IPv6 branch parses the literal without a DNS lookup and keeps the host name on
            // the resulting address; an UnknownHostException is logged and the address left
            // unfilled.
            if (address.ip.isIpv6Address()) {
                val inetAddress = InetAddress.getByAddress(
                    address.host,
                    InetAddress.getByName(address.ip).address
                )
                // Each branch stores the single address both as inetAddress and as a one-element
                // list.
                address.inetAddress = inetAddress
                address.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
            } else if (address.ip.isIpv4Address()) {
                val inetAddress = InetAddress.getByName(address.ip)
                address.inetAddress = inetAddress
                address.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
            }
        } catch (e: UnknownHostException) {
            logger.d(TAG, "create inetAddress fail ${address.ip}")
        }
        TraceWeaver.o(20872)
    }

    private fun lookupIps(
        host: String,
        url: String,
        onlyCache: Boolean
    ): List<IpInfo>? {
        TraceWeaver.i(20821)
        if (!enabled) {
            TraceWeaver.o(20821)
            return null
        }

        if (host.isEmpty()) {
            logger.d(TAG, "ignore empty host. url:$url")
            TraceWeaver.o(20821)
            return null
        }

        if (!globalEnabled) {
            logger.d(TAG, "allnet global disabled. ignore host:$host")
            TraceWeaver.o(20821)
            return null
        }

        if (host.isIpAddress()) {
            logger.d(TAG, "ignore ip. host($host)")
            TraceWeaver.o(20821)
            return null
        }
        var ipInfoList: List<IpInfo>? = querySub(host, url, onlyCache)
        // InetAddress fields are filled in place on the returned IpInfo objects before the list
        // goes back to the caller.
        ipInfoList?.forEach { fillInetAddress(it) }
        // Only a non-empty result is logged.
        ipInfoList?.size?.intOrZero()?.let {
            if (it > 0) {
                logger.d(TAG, "lookup ext dns $ipInfoList")
            }
        }
        TraceWeaver.o(20821)
        return ipInfoList
    }

    private fun querySub(
        host: String,
        url: String,
        onlyCache: Boolean
    ): List<IpInfo>? {
        TraceWeaver.i(20838)
        if (!globalEnabled) {
            TraceWeaver.o(20838)
            return null
        }
        // The sub is read once, so a concurrent remove simply leads to creating a new one.
        val existingSub = subs[host]
        val thisSub = if (existingSub != null) {
            existingSub.also {
                logger.d(TAG, "get exist sub($host)")
            }
        } else {
            AllnetDnsSub(
                host,
                envVariant,
                deviceResource,
                httpDnsDao
            ).also {
                subs[host] = it
                logger.d(TAG, "create sub($host)")
            }
        }

        // Credentials come from the config on every query rather than being kept in the sub.
        val result = thisSub.getDnsList(
            url,
            onlyCache,
            allnetDnsConfig.appId,
            allnetDnsConfig.appSecret
        )

        // A sub that is idle after answering has its cache cleared and is removed, so the next
        // query for this host starts with a new sub. A busy sub stays in the map for reuse.
        if (!thisSub.isBusy()) {
            thisSub.clearCache()
            subs.remove(host)
            logger.d(TAG, "sub ($host) cache release")
        } else {
            logger.d(TAG, "sub($host) still in the cache")
        }

        TraceWeaver.o(20838)
        return result
    }

    private fun getEnabledFlag(): Int {
        TraceWeaver.i(20862)
        if (!enabled) {
            TraceWeaver.o(20862)
            return 0
        }
        // Yields 1 only when both the environment flag and globalEnabled are true.
        val flag = if (!globalEnabled) 0 else 1
        TraceWeaver.o(20862)
        return flag
    }

    private fun reportResult(
        callback: ExtDnsCallback?,
        url: String,
        ip: String,
        result: AllnetReportInfo
    ) {
        TraceWeaver.i(20849)
        if (!enabled) {
            TraceWeaver.o(20849)
            return
        }

        // Reports with an empty url are dropped; ip is passed on without any check.
        if (url.isEmpty()) {
            TraceWeaver.o(20849)
            return
        }

        postResult(callback, url, ip, result)
        TraceWeaver.o(20849)
    }

    private fun postResult(
        callback: ExtDnsCallback?,
        url: String,
        ip: String,
        result: AllnetReportInfo
    ) {
        TraceWeaver.i(20866)
        // The callbacks run on the executor, so report returns at once. The explicit callback
        // fires before extCallback, and errorMsg goes through stringOrEmpty so that both receive a
        // non-null String.
        threadExecutor.execute {
            TraceWeaver.i(20880)
            callback?.onResult(
                mAppContext,
                url,
                ip,
                result.success,
                result.fallback,
                result.errorMsg.stringOrEmpty()
            )
            extCallback?.onResult(
                mAppContext,
                url,
                ip,
                result.success,
                result.fallback,
                result.errorMsg.stringOrEmpty()
            )
            TraceWeaver.o(20880)
        }
        TraceWeaver.o(20866)
    }
}

/**
 * File-private log tag used by every logger call in the class.
 */
private const val TAG = "AllnetHttpDnsLogic"
