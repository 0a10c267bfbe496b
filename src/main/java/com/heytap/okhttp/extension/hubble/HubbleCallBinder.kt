/*
 * Records the timing of each phase of one HTTP call (DNS, socket connect, request headers and the
 * whole call) into HubbleCache, and passes durations to the BasePresenter sampler. Each start
 * method stores a timestamp and builds a cache key from network id, network name, method, IP and
 * host. The matching end method measures against that timestamp and counts the result under the
 * same key. The keys, start times, network fields and protocol live in instance fields across
 * events, so each end method relies on its start method having run first on the same instance;
 * otherwise its start time is still 0.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.manager.NetInfoManager
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import logging.Logger
import okhttp3.Call
import okhttp3.Connection
import sampling.BasePresenter
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * <p>将一次请求的各阶段事件统计到 HubbleCache，并按采样上报耗时</p>
 */
class HubbleCallBinder(private val statHelper: HttpStatHelper) {

    // ///////////////////////////////////////////////////////////////////////////
    // 公共字段
    // ///////////////////////////////////////////////////////////////////////////

    private val logger: Logger = statHelper.getLogger()
    private val statConfig: NetInfoManager = statHelper.getNetInfoManager()

    /**
     * Key for connect, header and call statistics; it stays empty until connectStart,
     * connectionAcquired or callFailed builds one, and later methods test its emptiness to see
     * whether a key exists yet.
     */
    private var callKey: String = ""
    /**
     * Set by dnsStart; callFailed falls back to it when no connect-level key was built.
     */
    private var dnsKey: String = ""
    /**
     * netId and netName are refreshed whenever a key is built and reused in the callEnd and
     * callFailed reports.
     */
    private var netId: String = ""
    private var netName: String = ""
    /**
     * Filled in connectionAcquired and sent with the call-end and call-failed reports.
     */
    private var protocolName: String = ""

    // ///////////////////////////////////////////////////////////////////////////
    // DNS 字段
    // ///////////////////////////////////////////////////////////////////////////

    private var dnsStartTime = 0L

    // ///////////////////////////////////////////////////////////////////////////
    // Connect 字段
    // ///////////////////////////////////////////////////////////////////////////

    private var connectStartTime = 0L

    // ///////////////////////////////////////////////////////////////////////////
    // Call 字段
    // ///////////////////////////////////////////////////////////////////////////

    private var callStartTime = 0L
    // 本次 Call 是否进行采样
    private var sampled	= false

    // ///////////////////////////////////////////////////////////////////////////
    // Request Header 字段
    // ///////////////////////////////////////////////////////////////////////////

    private var requestStartTime = 0L

    /**
     * Dns 开始解析
     */
    fun dnsStart(call: Call) {
        val method = call.request().method()
        netId = statConfig.getNetId()
        netName = statConfig.getNetName()
        val host = call.request().url().host()
        // The IP slot is left blank because no address has been resolved yet, so DNS statistics
        // are grouped per network, method and host.
        val cacheKey = HubbleCache.generateKey(
            netId, netName, method, "", host
        )
        dnsKey = cacheKey
        dnsStartTime = System.currentTimeMillis()
        // 上报填写值
        HubbleCache.onDnsStart(dnsKey, logger)
    }

    /**
     * Dns 解析结束
     */
    fun dnsEnd(inetAddressList: List<InetAddress>) {
        // An empty address list counts as a DNS failure; only successful lookups report a
        // duration.
        if (inetAddressList.isNotEmpty()) {
            val now = System.currentTimeMillis()
            // Example: dnsStartTime 1000 and now 1045 give a dnsDuration of 45 ms.
            val dnsDuration = now - dnsStartTime
            HubbleCache.onDnsSuc(dnsKey, dnsDuration, logger)
            // [区间采样 核心+出口]
            BasePresenter.getInstance(logger)?.let {  presenter ->
                presenter.reportDnsEnd(dnsDuration, now)
            }
        } else {
            HubbleCache.onDnsFail(dnsKey, logger)
        }
    }

    /**
     * Socket Connect 开始
     */
    fun connectStart(call: Call, address: InetSocketAddress) {
        val method = call.request().method()
        netId = statConfig.getNetId()
        netName = statConfig.getNetName()
        val host = call.request().url().host()
        val ip = address.address.hostAddress
        // Including the resolved IP splits connect statistics per target address of the same host.
        val cacheKey = HubbleCache.generateKey(
            netId, netName, method, ip, host
        )
        // Overwrites any earlier key, so header and call events after this connect are counted
        // under this address.
        callKey = cacheKey

        connectStartTime = System.currentTimeMillis()

        HubbleCache.onConnectStart(callKey, logger)
    }

    /**
     * Socket Connect 结束
     */
    fun connectEnd() {
        val now = System.currentTimeMillis()
        // Measured from connectStartTime; if connectStart did not run on this instance, the start
        // is 0 and the duration is the raw clock value.
        val connectDuration = now - connectStartTime
        // 上报填写值
        HubbleCache.onConnectSuc(callKey, connectDuration, logger)
        // [区间采样 核心+出口]
        BasePresenter.getInstance(logger)?.let {  presenter ->
            presenter.reportConnectEnd(connectDuration, now)
        }
    }

    /**
     * 记录连接失败
     */
    fun releaseCall() {
        // Counts a connect failure under whatever callKey was last built.
        HubbleCache.onConnectFail(callKey, logger)
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        // The protocol is stored before the early return so the end reports carry it even when
        // connectStart already built the key.
        protocolName = connection.protocol().name
        // A key from connectStart is kept; the key is built here only when the connection was
        // obtained without a connect phase, such as a reused connection.
        if (callKey.isNotEmpty()) {
            logger.debug("HubbleLog", "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = $callKey")
            return
        }
        logger.debug("HubbleLog", "HubbleCallBinder: connectionAcquired")
        val method = call.request().method()
        netId = statConfig.getNetId()
        netName = statConfig.getNetName()
        val host = call.request().url().host()
        // If the route has no resolved address, the safe call yields null and toString turns it
        // into the text "null" inside the key.
        val ip = connection.route().socketAddress().address?.hostAddress.toString()
        val cacheKey = HubbleCache.generateKey(
            netId, netName, method, ip, host
        )
        callKey = cacheKey
    }

    /**
     * Socket Connect 发送完 Header 开始
     */
    fun requestHeadersStart() {
        requestStartTime = System.currentTimeMillis()
        // Header statistics share callKey, so they land in the same cache entry as the connect and
        // call counts.
        HubbleCache.onHeaderStart(callKey, logger)
    }

    /**
     * Socket Connect 发送完 Header 结束
     */
    fun requestHeadersEnd() {
        val now = System.currentTimeMillis()
        val requestDuration = now - requestStartTime
        HubbleCache.onHeaderSuc(callKey, requestDuration, logger)
        // [区间采样 核心+出口]
        BasePresenter.getInstance(logger)?.let {  presenter ->
            presenter.reportHeaderEnd(requestDuration, now)
        }
    }

    /**
     * Call 开始，包含所有
     */
    fun callStart() {
        logger.debug("HubbleLog", "HubbleCallBinder:onCallStart")
        callStartTime = System.currentTimeMillis()
        // [区间采样 入口]此处判断是否采样
        sampled = BasePresenter.getInstance(logger)?.shouldSample(callStartTime) ?: false
    }

    /**
     * Call 结束，包含所有
     */
    fun callEnd() {
        val now = System.currentTimeMillis()
        val callDuration = now - callStartTime
        // 上报填写值
        HubbleCache.onCallSuc(callKey, callDuration, logger)
        // [区间采样 核心+出口]
        if (sampled) {
            BasePresenter.getInstance(logger)?.let {  presenter ->
                presenter.reportCallEnd(callDuration, now, netId, netName, protocolName)
            }
        }
    }

    /**
     * Call 失败，包含所有
     */
    fun callFailed(call: Call, ioe: IOException) {
        // Without a connect-level key, a failure after DNS is counted under the DNS key and
        // returns before any presenter report; with neither key, a key with a blank IP is built
        // here.
        if (callKey.isEmpty()) {
            if (dnsKey.isNotEmpty()) {
                HubbleCache.onCallFail(dnsKey, logger)
                return
            }
            val method = call.request().method()
            netId = statConfig.getNetId()
            netName = statConfig.getNetName()
            val host = call.request().url().host()
            val cacheKey = HubbleCache.generateKey(
                netId, netName, method, "", host
            )
            callKey = cacheKey
        }
        HubbleCache.onCallFail(callKey, logger)
        val now = System.currentTimeMillis()
        // Duration counts from callStart, so it covers every phase reached before the failure.
        val callDuration = now - callStartTime
        // [秒级采样 核心+出口]
        BasePresenter.getInstance(logger)?.run {
            reportCallFailed(ioe, callDuration, now, netId, netName, protocolName)
        }
    }
}
