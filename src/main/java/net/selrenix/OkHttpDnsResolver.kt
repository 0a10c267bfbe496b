/*
 * Supplies OkHttp with hostname resolution through an HTTP DNS service, falling back to the system
 * resolver. The constructor builds a config that sends the service's own HTTP traffic through
 * HttpDnsInterceptor and NetworkControlFactory, then calls DnsService.init, whose callback stores
 * the service in httpDns. lookup queries that service when present, converts each DnsInfo to an
 * InetAddress, and uses Dns.SYSTEM whenever the service is absent, throws or yields nothing
 * usable.
 */
package net.selrenix

import com.heytap.httpdns.webkit.extension.api.DnsInfo
import com.heytap.httpdns.webkit.extension.api.DnsService
import com.heytap.httpdns.webkit.extension.api.HttpDnsConfig2
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.IpAddressUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import tracking.TrackRequest
import network2.Loader
import network2.RequestWrapper
import network2.ResponseWrapper2
import network2.TagLogger
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class OkHttpDnsResolver : Dns {

    private val logger: HttpDnsLogger

    /**
     * Null until the DnsService.init callback assigns it, and stays null if init is skipped or
     * throws; lookup then uses system DNS.
     */
    private var httpDns: DnsService? = null

    init {
        logger = HttpDnsLogger()

        try {
            val config = HttpDnsConfig2.Builder()
                .setResolver(HttpDnsInterceptor())
                .setAppSecret(TrackApi.getAppInstance()?.appSecret)
                .setEnv(
                    when (GlobalConfigHelper.env) {
                        // Only TrackEnv.TEST selects the test DNS environment and verbose logging;
                        // any other value gets RELEASE and no logging.
                        TrackEnv.TEST -> DnsEnv.TEST
                        else -> DnsEnv.RELEASE
                    }
                )
                .setLogLevel(
                    when (GlobalConfigHelper.env) {
                        TrackEnv.TEST -> DnsLogLevel.LEVEL_VERBOSE
                        else -> DnsLogLevel.LEVEL_NONE
                    }
                )
                .setHeaderInterceptor(logger)
                .build()

            // Init runs only with a non-null application context; otherwise httpDns stays null.
            if (GlobalConfigHelper.getContext().applicationContext != null) {
                DnsService.init(GlobalConfigHelper.getContext(), config) { b, service, err ->
                    httpDns = service
                    TrackEnvironment.getLogger().debug(
                        "OkHttpDns",
                        "HttpDnsNearX init is success:$b, error:$err"
                    )
                }
            }
        } catch (e: Exception) {
            // An Exception while building or initialising is logged and does not escape the
            // constructor, leaving lookups on system DNS.
            TrackEnvironment.getLogger().warn("OkHttpDns", "httpdns initialize failed..$e", e)
        }
    }

    /**
     * Returns null when info.ip matches neither accepted form or creation throws
     * UnknownHostException; lookup drops those nulls.
     */
    private fun resolveInetAddress(info: DnsInfo, host: String): InetAddress? {
        var result: InetAddress? = null
        try {
            when {
                // getByAddress pairs the parsed bytes with the requested host, so the address
                // carries that hostname and no resolver query is made.
                IpAddressUtil.isIpAddressIgnoringSpaces(info.ip) -> {
                    // 手动解析IP地址
                    result = InetAddress.getByAddress(
                        host,
                        IpAddressUtil.parseIpv4(info.ip)
                    )
                }

                // Other IP forms go to getByName, which for a literal address only parses it.
                IpAddressUtil.isIpAddress(info.ip) -> {
                    result = InetAddress.getByName(info.ip)
                }
            }
        } catch (e: UnknownHostException) {
            TrackEnvironment.getLogger().error(
                "OkHttpDns",
                "create inetAddress fail ${info.ip}"
            )
        }
        return result
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        var res: List<InetAddress>? = null
        try {
            // run makes the service the receiver, so lookup(hostname) here calls
            // DnsService.lookup, not this class's own override.
            httpDns?.run {
                res = lookup(hostname)
                    .mapNotNull { resolveInetAddress(it, hostname) }
                    .toList()
            }
        } catch (e: Exception) {
            TrackEnvironment.getLogger().warn("OkHttpDns", "httpdns lookup failed..$e", e)
        }
        // Falls back when res is null (no service or an exception) or empty; e.g. two entries with
        // one unconvertible ip give a one-element list and no fallback. An UnknownHostException
        // from Dns.SYSTEM propagates to OkHttp.
        return if (res.isNullOrEmpty()) {
            // 降级到系统默认DNS解析
            Dns.SYSTEM.lookup(hostname)
        } else res!!
    }

    /**
     * Resolver handed to HttpDnsConfig2: each RequestWrapper becomes a GET TrackRequest with
     * config values stringified and headers and params copied, then is sent through a
     * NetworkControl from NetworkControlFactory.
     */
    private class HttpDnsInterceptor : Loader {

        override fun intercept(request: RequestWrapper): ResponseWrapper2 {
            val trackRequest =
                TrackRequest.Builder().method("GET").apply {
                    for ((key, value) in request.configs) {
                        addConfig(key, value.toString())
                    }
                    for ((key, value) in request.header) {
                        addHeader(key, value)
                    }
                    params(request.params)
                }.build(request.url)

            val networkControl = NetworkControlFactory.createControl(-1, trackRequest)


            val balanceResponse = networkControl.sendRequest()
            // Body and content length are lambdas, so they are read from the response only when
            // invoked; controlData starts empty.
            val w2 = ResponseWrapper2(
                resultCode = balanceResponse.getCode(),
                header = balanceResponse.headers(),
                msg = balanceResponse.getMessage(),
                body = { balanceResponse.getBody() },
                contentLength = { balanceResponse.contentLength() },
                controlData = mutableMapOf(),
            )

            return w2
        }

    }

    /**
     * Given to setHeaderInterceptor; forwards each level to the TrackEnvironment logger and always
     * returns true.
     */
    private class HttpDnsLogger : TagLogger {
        override fun d(tag: String, format: String, error: Throwable?): Boolean {
            TrackEnvironment.getLogger().d(tag, format, error)
            return true
        }

        override fun e(tag: String, format: String, error: Throwable?): Boolean {
            TrackEnvironment.getLogger().error(tag, format, error)
            return true
        }

        override fun i(tag: String, format: String, error: Throwable?): Boolean {
            TrackEnvironment.getLogger().i(tag, format, error)
            return true
        }

        override fun v(tag: String, format: String, error: Throwable?): Boolean {
            TrackEnvironment.getLogger().v(tag, format, error)
            return true
        }

        override fun w(tag: String, format: String, error: Throwable?): Boolean {
            TrackEnvironment.getLogger().warn(tag, format, error)
            return true
        }

    }

    companion object

}
