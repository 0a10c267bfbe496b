/*
 * Groups static decisions made around an OkHttp call: whether and how to rebuild a request after
 * status 399 or 389, whether a connect failure earns another attempt, which routes a 399-marked
 * retry should use, and when to pass a connection to the pool after an exception or a 5xx
 * response. It also decides whether redirects and connection-failure retries are allowed. State
 * for each request travels in its RequestAttachInfo tag and in the keep-alive value kept through
 * RequestExtUtil, so a later attempt sees the counters written by the earlier one. A BoolConfig
 * switch on the request overrides the client's setting only when it is not NONE.
 */
package com.heytap.okhttp.extension

import app.httpdns.request.RequestAttachInfo
import com.heytap.common.bean.BoolConfig
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.RandomPicker
import com.heytap.common.util.intOrZero
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.heytap.okhttp.extension.util.getTag
import com.dalreren.perftest.trace.TraceWeaver
import connection.AllVideoDataManager
import connection.ScreenUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException
import service.HttpDnsReporter
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

/**
 * Helpers for retry, redirect and connection eviction decisions.
 */
class RetryHelper {

    companion object RetryDecider {

        /**
         * Handle 399 / 389 status codes, return the rebuilt Request (if needed to retry), otherwise null.
         */
        @JvmStatic
        fun buildRetryRequest(
            heyCenter: HeyCenter?,
            streamAllocation: ScreenUtil?,
            route: Route?,
            userResponse: Response
        ): Request? {
            TraceWeaver.i(18288)
            // Stays null, meaning no retry, for any code other than 399 and 389 and for a repeated
            // 389.
            var request: Request? = null
            val logger = heyCenter?.logger
            val retryRequest = userResponse.request()
            val httpDnsReporter = heyCenter?.getModule(HttpDnsReporter::class.java)

            when (val responseCode = userResponse.code()) {
                399 -> {
                    // One IP is picked from the response's comma-separated header; when none is
                    // valid the request is still rebuilt, only without the two IP headers.
                    val ipAdd = pickFirstValidIp(userResponse.header(""))
                    val requestBuilder = retryRequest.newBuilder()
                    if (!ipAdd.isNullOrEmpty()) {
                        // The address of the route that just answered is sent along, but only when
                        // the route and its address are known.
                        route?.socketAddress()?.address?.hostAddress?.let {
                            requestBuilder.h("Last-Ip", it)
                        }
                        requestBuilder.h("", ipAdd)
                    }
                    requestBuilder.h("MAX-RETRY", "TRUE")
                    streamAllocation?.clearConnection()
                    logger?.info("RetryStub", "$responseCode code clear the connection")
                    request = requestBuilder.build()
                }

                389 -> {
                    // The host is marked with the reporter even when this 389 ends up not being
                    // retried.
                    httpDnsReporter?.markRetry(
                        retryRequest.url().host()
                    )
                    val requestAttachInfo = retryRequest.tag(
                        RequestAttachInfo::class.java
                    )
                    val retryTest = requestAttachInfo?.retryCount
                    // A retryTime above zero means a 389 retry already happened for this request.
                    // Example: the first 389 sets retryTime to 1 and returns the same request, and
                    // a second 389 on it returns null. Without a retryCount tag the request is
                    // still retried, but nothing records it.
                    if (retryTest != null && retryTest.retryTime.intOrZero() > 0) {
                        logger?.debug(
                            "RetryStub", "389 retry just only once"
                        )
                    } else {
                        retryTest?.retryTime = 1
                        streamAllocation?.clearConnection()
                        logger?.info("RetryStub", "$responseCode code clear the connection")
                        // For 389 the original request object is returned as it is, not rebuilt.
                        request = retryRequest
                    }
                }
            }
            TraceWeaver.o(18288)
            return request
        }

        /**
         * Whether a connect failure should be retried.
         * Returns true and increments the request's retry count when it should, otherwise false.
         */
        @JvmStatic
        fun shouldRetryOnConnectFailure(
            heyCenter: HeyCenter?,
            chain: Interceptor.Chain,
            exception: IOException
        ): Boolean {
            TraceWeaver.i(18221)
            val msg = exception.message ?: ""
            // Only an exception whose message contains "connect", or an UnknownHostException,
            // qualifies; a null message counts as empty.
            if (!msg.contains("connect") && exception !is UnknownHostException) {
                TraceWeaver.o(18221)
                return false
            }
            val logger = heyCenter?.logger
            val request = chain.request()
            // The value read through RequestExtUtil's keep-alive getter serves as the number of
            // retries this request has already had.
            val keepAliveTime = RequestExtUtil.getKeepAliveTime(request)

            val dnsCount = heyCenter?.getModule(HttpDnsReporter::class.java)?.getHostRetryCount(request.url.host())
            val previousCount = heyCenter?.getModule(RetryLogic::class.java)?.getRetryCount(request.url.host())
            // The limit is the larger of the two per-host counts, and with neither module present
            // it is 0, so no retry happens. Example: counts 2 and 1 give a limit of 2, which
            // allows a retry while the stored count is 0 or 1.
            val maxRetryCount = when {
                dnsCount != null && previousCount != null -> maxOf(dnsCount, previousCount)
                dnsCount != null -> dnsCount
                previousCount != null -> previousCount
                else -> 0
            }
            if (keepAliveTime >= maxRetryCount) {
                TraceWeaver.o(18221)
                return false
            }
            val newKeepAliveTime = keepAliveTime + 1
            // The incremented count is written back onto the request before true is returned, so a
            // later failure of the same request is compared against it.
            RequestExtUtil.setKeepAliveDuration(request, newKeepAliveTime)
            logger?.info(
                "RetryStub Custom",
                "enterRetry start ,number $newKeepAliveTime of retry times , url is ${request.url}"
            )
            RequestExtUtil.enableKeepAlive(request)
            TraceWeaver.o(18221)
            return true
        }

        /**
         * For a request marked with 399, return a [AllVideoDataManager.RouteSelection] whose routes point
         * to the first IP of the server IP header, or null (keep original routeSelection).
         * Throws when such a retry was already done once.
         */
        fun selectRetryRoutes(
            request: Request,
            routeSelection: AllVideoDataManager.RouteSelection?,
            selectedRoute: Route?
        ): AllVideoDataManager.RouteSelection? {
            TraceWeaver.i(18236)
            // Only requests whose tag weight equals 399 are pointed at a new IP; all others return
            // null and keep the caller's route selection.
            val speedLimited = request.tag(RequestAttachInfo::class.java)?.weight
            if (speedLimited != 399) {
                TraceWeaver.o(18236)
                return null
            }
            val serverIp = request.header("")
            val retryAttachIp = request.tag(RequestAttachInfo::class.java)?.retryTimes
            // A retryTimes value above zero means this 399 retry was already taken, so the call is
            // aborted with InterruptedIOException. The counter is set before any route is built,
            // so even an attempt that finds no usable IP uses up the one allowed retry.
            if (retryAttachIp != null && retryAttachIp.retryTime > 0) {
                TraceWeaver.o(18236)
                throw InterruptedIOException("399 cant't retry more than once")
            }
            retryAttachIp?.retryTime = 1
            var retryRoutes: List<Route>? = null
            if (serverIp != null) {
                // Only the first comma-separated entry is used, and only if it is an IP address;
                // otherwise no routes are built.
                val ipList = serverIp.split(",".toRegex())
                val first = ipList.firstOrNull()
                if (first != null && IpAddressUtils.isIpAddress(first)) {
                    // Every route of the existing selection is rewritten to that IP. With no
                    // selection, only the selected route is used, and with neither the result
                    // stays null.
                    retryRoutes = routeSelection?.all?.map { existingRoute ->
                        resolveRouteWithIp(existingRoute, first)
                    } ?: selectedRoute?.let { listOf(resolveRouteWithIp(it, first)) }
                }
            }
            // A missing or empty list gives null, so the caller keeps its original selection.
            var newRetryRoutes = if (retryRoutes.isNullOrEmpty()) null else AllVideoDataManager.RouteSelection(retryRoutes)
            TraceWeaver.o(18236)
            return newRetryRoutes
        }

        /**
         * Eviction decision when catching exceptions.
         */
        @JvmStatic
        fun evictOnException(exception: Exception, okHttpClient: OkHttpClient, streamAllocation: ScreenUtil?) {
            TraceWeaver.i(18283)
            // Any RouteException, or any IOException other than StreamResetException and
            // QuicTimeoutRetryException, passes the allocation's current connection to
            // connectionPool().e. Other exceptions do nothing.
            val isRecoveryFailure = exception is RouteException
            val isProtocolFailure = exception is IOException && (exception !is StreamResetException && exception !is QuicTimeoutRetryException)
            if ((isRecoveryFailure || isProtocolFailure)
                && streamAllocation != null
                && streamAllocation.connection != null
            ) {
                okHttpClient.connectionPool().e(streamAllocation.connection())
            }
            TraceWeaver.o(18283)
        }

        /**
         * Eviction decision after server returns 5xx.
         */
        @JvmStatic
        fun evictOnServerError(response: Response?, okHttpClient: OkHttpClient, streamAllocation: ScreenUtil?) {
            TraceWeaver.i(18277)
            // Any status of 500 or above leads to the same call on the current connection. A null
            // response, or an allocation without a connection, does nothing.
            if (response != null && response.code >= 500 && streamAllocation != null && streamAllocation.connection != null) {
                okHttpClient.connectionPool().e(streamAllocation.connection())
            }
            TraceWeaver.o(18277)
        }

        /**
         * Whether redirects should be followed.
         */
        @JvmStatic
        fun shouldFollowRedirects(request: Request, client: OkHttpClient): Boolean {
            TraceWeaver.i(18200)
            val attachedTag = request.tag(RequestAttachInfo::class.java)
            // A missing tag or NONE defers to the client's followRedirects; TRUE forces following,
            // and any other value turns it off.
            val followRedirects = when {
                attachedTag == null || attachedTag.secondaryBoolConfig == BoolConfig.NONE -> client.followRedirects()
                else -> attachedTag.secondaryBoolConfig == BoolConfig.TRUE
            }
            TraceWeaver.o(18200)
            return followRedirects
        }

        /**
         * Whether redirects between https and http should be followed, using the request's
         * tertiary switch and falling back to the client's ssl redirect setting.
         */
        @JvmStatic
        fun shouldFollowSslRedirects(request: Request, client: OkHttpClient): Boolean {
            TraceWeaver.i(18209)
            val tag = request.tag(RequestAttachInfo::class.java)
            // Resolved like shouldFollowRedirects, but with the tertiary switch and the client's
            // followSslRedirects.
            val followSslRedirects = when {
                tag == null || tag.tertiaryBoolConfig == BoolConfig.NONE -> client.followSslRedirects()
                else -> tag.tertiaryBoolConfig == BoolConfig.TRUE
            }
            TraceWeaver.o(18209)
            return followSslRedirects
        }

        /**
         * Whether to retry on connection failure (request's primary switch, else the client's setting).
         */
        @JvmStatic
        fun shouldRetryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
            TraceWeaver.i(18213)
            val requestAttachInfo = request.getTag()
            val primaryBoolConfig = requestAttachInfo?.primaryBoolConfig
            // A null switch, as when the tag is missing, is treated like NONE and falls back to
            // the client's setting.
            val retryOnConnectionFailure = when (primaryBoolConfig) {
                BoolConfig.NONE, null -> {
                    client.retryOnConnectionFailure()
                }
                else -> primaryBoolConfig == BoolConfig.TRUE
            }
            TraceWeaver.o(18213)
            return retryOnConnectionFailure
        }

        // =========================================================================
        // Internal utility functions
        private fun resolveRouteWithIp(route: Route, ip: String): Route {
            TraceWeaver.i(18257)
            val address = route.address()
            val proxy = route.proxy()
            val socketAddress = route.socketAddress()
            // Routes through a proxy are returned unchanged; only direct routes get the new IP and
            // keep their original port.
            val finalRoute = if (proxy.type() != Proxy.Type.DIRECT) {
                route
            } else {
                val inetAddress = when {
                    // An IPv6 literal keeps the URL's host name on the new address, and IPv4 uses
                    // getByName directly. An IP that matches neither gives a null address, which
                    // InetSocketAddress treats as the wildcard address.
                    IpAddressUtils.isIpv6Address(ip) -> InetAddress.getByAddress(
                        address.url().host(), InetAddress.getByName(ip).address
                    )
                    IpAddressUtils.isIpv4Address(ip) -> InetAddress.getByName(ip)
                    else -> null
                }
                val tIP = InetSocketAddress(inetAddress, socketAddress.port)
                Route(address, proxy, tIP)
            }
            TraceWeaver.o(18257)
            return finalRoute
        }

        // Picks a random valid IP from a comma separated header value.
        private fun pickFirstValidIp(ipHeaderValue: String?): String? {
            TraceWeaver.i(18265)
            if (ipHeaderValue.isNullOrEmpty()) {
                TraceWeaver.o(18265)
                return null
            }
            // One of the valid entries is chosen at the index that RandomPicker.nextIndex returns
            // for the list size; if no entry is valid, the result is null.
            val result =
                ipHeaderValue.split(",")
                    .filter { IpAddressUtils.isIpAddress(it) && it.trim().isNotEmpty() }.toList()
                    .takeIf { it.isNotEmpty() }
                    ?.let { it[RandomPicker.nextIndex(it.size)] }

            TraceWeaver.o(18265)
            return result
        }
    }
}
