/*
 * Resolves one host to a list of IpInfo addresses, trying an in-memory cache first, then asking a
 * DNS server over HTTP, and handing successful answers back to the DAO for storage. getDnsList is
 * the entry point: it counts in-flight calls under lock for isBusy, then runs queryDnsList under
 * the instance monitor. queryDnsList loads the DAO's rows into ramCache on first use and returns
 * unexpired cached entries. Otherwise it calls the server through buildRequest, at most once per
 * 60 seconds. response turns the JSON body into an ExtDnsResult whose list is kept only when ret
 * is 200.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.bean.DnsType
import com.heytap.common.util.md5
import com.heytap.common.util.currentTime
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.httpdns.serverHost.DnsServerApi
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.HttpRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import config.HttpUrlConfig
import java.util.Collections

/**
 * desc: allnet http dns 子模块
 */
internal class AllnetDnsSub(
    // 目标域名
    private val host: String,
    // httpdns 环境信息
    private val env: DnsEnv2,
    // 资源
    private val deviceResource: DeviceResource,
    // unit dao
    private val database: HttpDnsDao
) {

    /**
     * Resolved on first access and then reused; these lazy values all read from deviceResource
     * except httpUrl, which comes from HeyCenter and may be null.
     */
    private val logger by lazy {
        TraceWeaver.i(20340)
        val value = deviceResource.logger
        TraceWeaver.o(20340)
        value
    }

    private val ioExecutor by lazy {
        TraceWeaver.i(20321)
        val service = deviceResource.executor
        TraceWeaver.o(20321)
        service
    }

    private val deviceInfo by lazy {
        TraceWeaver.i(20231)
        val value = deviceResource.deviceInfo
        TraceWeaver.o(20231)
        value
    }

    private val httpUrl by lazy {
        TraceWeaver.i(20302)
        val value = HeyCenter.getService(HttpUrlConfig::class.java)
        TraceWeaver.o(20302)
        value
    }

    private val requestClient by lazy {
        TraceWeaver.i(20354)
        // The client targets the host returned by DnsServerHostGet.extDnsServerHost for this env.
        val client = DnsServerClient(env, logger, null, DnsServerHostGet.extDnsServerHost(env), deviceResource)
        TraceWeaver.o(20354)
        client
    }

    // 保护 pendingCount 的锁
    private val lock = Any()
    /**
     * Counts calls that have entered getDnsList and not yet left, including calls still waiting
     * for the instance monitor; guarded by lock, not by this.
     */
    private var pendingCount: Int = 0
    /**
     * Set before the DAO read so the database is read at most once per instance; clearCache does
     * not reset it.
     */
    private var cacheLoaded: Boolean = false
    /**
     * Keyed by host followed directly by carrier, e.g. host "a.com" and carrier "X" give key
     * "a.comX". Read and written only inside synchronized(this).
     */
    private val ramCache = LinkedHashMap<String, MutableList<IpInfo>>()
    /**
     * Starts at 0, so the first network attempt is never throttled.
     */
    private var lastRequestTime: Long = 0L

    /**
     * Must be called while holding this instance's monitor, as getDnsList does. Returns unexpired
     * cached IPs, null when only the cache may be used or when throttled, or the server's list,
     * which may be empty.
     */
    private fun queryDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        TraceWeaver.i(20431)
        val curCarrier = deviceInfo.carrier
        // 一次性读 DB → 内存
        if (!cacheLoaded) {
            // Only rows of type TYPE_HTTP_ALLNET are loaded; their keys are used as they come from
            // the DAO.
            cacheLoaded = true
            val dbMap = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            ramCache.putAll(dbMap.mapValues { it.value.toMutableList() })
            logger.debug(TAG, "getDnsListImpl. read from db to cache. host:$host,$dbMap,carrier:$curCarrier")
        }

        // 1) 先查缓存并筛过期
        val cached = ramCache[host + curCarrier]
        // A copy, so filtering and the later clear/addAll never change the list already stored in
        // ramCache until it is replaced by key.
        var resultList: MutableList<IpInfo>? = cached?.toMutableList()
        if (resultList != null && !resultList.isEmpty()) {
            logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$curCarrier")
            // If every cached entry has expired, the code falls through to the onlyCache check and
            // a possible network request.
            val valid = resultList.filter { !it.isExpire }
            if (valid.isNotEmpty()) {
                logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$curCarrier, hasValid")
                TraceWeaver.o(20431)
                return valid
            }
        }
        // onlyCache 直接返回
        if (onlyCache) {
            logger.debug(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            TraceWeaver.o(20431)
            return null
        }
        // 60s 节流
        if (currentTime() - lastRequestTime < 60000) {
            logger.debug(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$curCarrier")
            TraceWeaver.o(20431)
            return null
        }

        // 2) 发起网络请求
        logger.debug(TAG, "getDnsListImpl. request from server. host:$host, carrier:$curCarrier")
        val request = buildRequest(url, host, appId, appSecret)
        val resultFromServer = requestClient.execute(request)
        // Set after every attempt, failed or not, so a failing server is asked at most once per 60
        // seconds by this instance.
        lastRequestTime = currentTime()

        // 3) 请求成功才更新缓存并落盘
        if (resultFromServer != null && !resultFromServer.isEmpty()) {
            logger.debug(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$curCarrier")
            if (resultList == null) {
                resultList = ArrayList()
            }
            // Replaces any expired entries copied from the cache with the fresh answer.
            resultList.clear()
            resultList.addAll(resultFromServer)
            ramCache[host + curCarrier] = resultList

            logger.debug(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            // The DAO write runs on the executor, so the caller does not wait on disk.
            ioExecutor.execute {
                TraceWeaver.i(20511)
                database.insertOrReplaceIpInfo(resultFromServer)
                TraceWeaver.o(20511)
            }
        }

        // 4) 返回（不可变视图）
        val ret = resultFromServer?.let { Collections.unmodifiableList(it) }
        TraceWeaver.o(20431)
        return ret
    }

    /**
     * Builds a request to the allnet path whose body parser yields a possibly empty list, plus
     * signed query parameters.
     */
    private fun buildRequest(url: String, host: String, appId: String, appSecret: String): HttpRequest<List<IpInfo>> {
        TraceWeaver.i(20459)
        val parsedUrl = httpUrl?.resolve(url)
        var urlUri: String? = null
        parsedUrl?.let {
            val portDigital = if ((it.scheme == "http" && it.port == 80) || (it.scheme == "https" && it.port == 443)) "" else ":${it.port}"
            urlUri = "${it.scheme}://$host$portDigital"
        }
        val urlPathFile = urlUri.stringOrEmpty()

        val req = HttpRequest<List<IpInfo>>(
            url = DnsServerApi.Path.allnetPath(),
            useAllNet = false,
            interceptorEnable = true
        )

        // Treats a null or empty list as a failed result.
        req.checkResult { list ->
            TraceWeaver.i(20249)
            val ok = list != null && !list.isEmpty()
            TraceWeaver.o(20249)
            ok
        }
        val jsonRequest: HttpRequest<List<IpInfo>> = req.parse { result ->
            TraceWeaver.i(20277)
            // A failed HTTP response, or a parsed body whose ret is not 200, yields an empty list
            // instead of an error.
            return@parse if (result == null || !result.isSuccess()) {
                emptyList()
            } else {
                response(host, result.body()).let {
                    if (it.isOk()) it.list else emptyList()
                }
            }.also {
                TraceWeaver.o(20277)
            }
        }

        val ts = currentTime().toString()
        // The secret goes only into the MD5 input. The request carries appId, ts and sign, with
        // the same ts used in both places.
        val signStr = "appId=$appId&appSecret=$appSecret&dn=$host&ts=${ts}"
        val sign = md5(signStr)
        jsonRequest.param("dn", host)
        jsonRequest.param("ts", ts)
        jsonRequest.param("appId", appId)
        jsonRequest.param("sign", sign)
        jsonRequest.param("uri", urlPathFile)
        jsonRequest.param("f", "json")
        TraceWeaver.o(20459)
        return jsonRequest
    }

    /**
     * Never throws. Parse failures are recorded in the returned result as ret -1 with the
     * exception message.
     */
    private fun response(host: String, body: String?): ExtDnsResult {
        TraceWeaver.i(20474)
        val extDnsResult = ExtDnsResult()
        if (body == null || body.isEmpty()) {
            extDnsResult.msg = "empty body"
            TraceWeaver.o(20474)
            return extDnsResult
        }
        val json: JSONObject
        try {
            json = JSONObject(body)
            // getInt throws when "ret" or "version" is missing, so such bodies end in the catch
            // below.
            extDnsResult.ret = json.getInt(KEY_RET)
            extDnsResult.version = json.getInt(KEY_VERSION)
            if (json.has(KEY_ERR_MSG)) {
                extDnsResult.msg = json.getString(KEY_ERR_MSG)
            }
            if (json.has(KEY_RESULT)) {
                val result = json.getJSONObject(KEY_RESULT)
                val ttl = result.getInt(KEY_TTL)
                // A ttl of 0 or less throws IllegalArgumentException, which the catch turns into
                // ret -1.
                require(ttl > 0) { "Error: ttl <= 0" }
                val ipList = if (result.has(KEY_IP)) result.getString(KEY_IP) else null
                if (ipList != null && ipList.isNotEmpty()) {
                    val ipArr = ipList.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // 逐个 IP 构造 IpInfo，跳过空值和已过期的
                    if (host.isNotEmpty()) {
                        for (ip in ipArr) {
                            val ipInfo = IpInfo(
                                    host = host,
                                    dnsType = DnsType.TYPE_HTTP_ALLNET.value(),
                                    ttl = ttl.toLong(),
                                    carrier = deviceInfo.carrier.stringOrEmpty(),
                                    ip = ip
                            )
                            // The IpInfo is built before the empty check, then dropped if the IP
                            // is empty or isExpire is already true.
                            if (ip.isEmpty() || ipInfo.isExpire) {
                                continue
                            }
                            extDnsResult.list.add(ipInfo)
                        }
                    }
                }
                if (result.has(KEY_WHITE)) {
                    extDnsResult.white = result.getBoolean(KEY_WHITE)
                }
                if (result.has(KEY_BLACK)) {
                    extDnsResult.black = result.getBoolean(KEY_BLACK)
                }
                if (result.has(KEY_EC_FILTER)) {
                    extDnsResult.ecFilter = result.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (e: Throwable) {
            // Entries added to list before the exception stay in it, but with ret -1, isOk is
            // false and parse discards them.
            extDnsResult.ret = -1
            extDnsResult.msg = e.message
            logger.warn(TAG, "parse ext dns data $extDnsResult")
        }
        TraceWeaver.o(20474)
        return extDnsResult
    }

    /**
     * 进入点：返回 list 或 null
     * 失败时**不**写入缓存
     */
    fun getDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        TraceWeaver.i(20414)
        // 记录进行中的调用数
        synchronized(lock) { pendingCount += 1 }
        // The counter is raised before waiting on the monitor, so isBusy reports queued callers
        // too. The finally block undoes it even when the query throws.
        try {
            // 把“一次请求”作为原子段，避免交错
            synchronized(this) {
                // Using a separate lock for pendingCount lets isBusy answer without waiting for a
                // query that holds this monitor.
                logger.debug(TAG, "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                val result = queryDnsList(url, onlyCache, appId, appSecret)
                logger.debug(TAG, "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                return result
            }
        } finally {
            synchronized(lock) { pendingCount -= 1 }
            TraceWeaver.o(20414)
        }
    }

    /** 判断当前实例是否正在进行一次 DNS 解析（无阻塞） */
    fun isBusy(): Boolean {
        TraceWeaver.i(20406)
        // Only a snapshot; another thread may start or finish a call right after it is read.
        val busy = synchronized(lock) { pendingCount > 0 }
        TraceWeaver.o(20406)
        return busy
    }

    fun clearCache() {
        // Empties only the memory cache. The DB is not reloaded afterwards, since cacheLoaded
        // stays true, and lastRequestTime still throttles the next request.
        TraceWeaver.i(20411)
        // This is synchronized on this, like getDnsList.
        synchronized(this) { ramCache.clear() }
        TraceWeaver.o(20411)
    }

    // region ====== ExtDnsResult
    private class ExtDnsResult(
        var ret: Int = -1, // 返回码
        var msg: String? = null, // 错误信息，如果 ret != 0 时该字段有效
        var version: Int = 0, // 版本
        val list: MutableList<IpInfo> = ArrayList(), // IP 数组
        var white: Boolean = false, // 是否为白
        var black: Boolean = false, // 是否为黑
        var ecFilter: Boolean = false // 是否进行 Error-Code 过滤
    ) {

        /**
         * Success means ret is exactly 200. The default -1 and the parse-failure -1 both count as
         * failures.
         */
        fun isOk(): Boolean {
            TraceWeaver.i(20130)
            val result = ret == 200
            TraceWeaver.o(20130)
            return result
        }

        /**
         * Compares all seven fields in declaration order, with msg compared null-safely.
         */
        override fun equals(other: Any?): Boolean {
            TraceWeaver.i(20195)
            if (this === other) {
                TraceWeaver.o(20195)
                return true
            }
            if (other !is ExtDnsResult) {
                TraceWeaver.o(20195)
                return false
            }

            val that = other as ExtDnsResult?
            if (this.ret != that!!.ret) {
                TraceWeaver.o(20195)
                return false
            }
            if (if (this.msg != null) this.msg != that.msg else that.msg != null) {
                TraceWeaver.o(20195)
                return false
            }
            if (this.version != that.version) {
                TraceWeaver.o(20195)
                return false
            }
            if (this.list != that.list) {
                TraceWeaver.o(20195)
                return false
            }
            if (this.white != that.white) {
                TraceWeaver.o(20195)
                return false
            }
            if (this.black != that.black) {
                TraceWeaver.o(20195)
                return false
            }
            val result = this.ecFilter == that.ecFilter
            TraceWeaver.o(20195)
            return result
        }

        /**
         * Combines the same fields as equals with the 31-multiplier scheme, so equal results hash
         * alike.
         */
        override fun hashCode(): Int {
            TraceWeaver.i(20184)
            var result = ret
            result = 31 * result + (if (msg != null) msg.hashCode() else 0)
            result = 31 * result + version
            result = 31 * result + list.hashCode()
            result = 31 * result + (if (white) 1 else 0)
            result = 31 * result + (if (black) 1 else 0)
            result = 31 * result + (if (ecFilter) 1 else 0)
            TraceWeaver.o(20184)
            return result
        }

        override fun toString(): String {
            TraceWeaver.i(20177)
            val result =
                "ExtDnsResult(ret=$ret, msg=$msg, version=$version, list=$list, white=$white, black=$black, ecFilter=$ecFilter)"
            TraceWeaver.o(20177)
            return result
        }
    }
    // endregion

    companion object {

        /**
         * The KEY_ names below are the JSON field names read by response.
         */
        private val TAG: String = "AllnetDnsSub"

        private val KEY_RET = "ret"
        private val KEY_ERR_MSG = "errmsg"
        private val KEY_VERSION = "version"
        private val KEY_RESULT = "result"
        private val KEY_IP = "ip"
        private val KEY_TTL = "ttl"
        private val KEY_WHITE = "white"
        private val KEY_BLACK = "black"
        private val KEY_EC_FILTER = "ecFilter"
    }
}
