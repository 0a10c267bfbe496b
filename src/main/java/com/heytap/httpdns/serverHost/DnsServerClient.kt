/*
 * Fetches DNS resolution results from a server, trying a series of candidate endpoints until the
 * request's checker accepts a parsed result. execute walks three tiers in order: weighted-random
 * hosts from hostContainer, then its server host string, then configured retry IPs paired with
 * that host's resolved scheme and host. Each attempt goes through requestServer, which builds the
 * URL and headers, sends it via sendRequest, and turns any exception into a failed DnsResult.
 * sendRequest routes through the optional trace interceptor before falling back to the registered
 * IRequestHandler.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.util.RandomPicker
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceInterceptor
import com.dalreren.perftest.trace.TraceWeaver
import appinfo.AppInfo as AppInfo2
import config.HttpUrlConfig
import iinterface.IRequestHandler
import o4.Logger2
import urlbuilder.UrlBuilder

/**
 * @Description 去服务器获取域名解析结果的client
 */
class DnsServerClient(
    private val env: DnsEnv2,
    private val logger: Logger2?,
    private val appTrace: TraceInterceptor?,
    private val hostContainer: DnsServerHostGet,
    private val deviceResource: DeviceResource) {

    /**
     * 执行请求
     */
    fun <RESULT> execute(request: HttpRequest<RESULT>): RESULT? {
        TraceWeaver.i(23884)
        var result: RESULT? = null

        //执行一次请求并解析结果，是否可用由调用方判断
        fun executeLoop(reqHost: String, headDomain: String?): RESULT? {
            val dnsResult = requestServer(reqHost, headDomain, request)
            return request.parser()?.invoke(dnsResult)
        }

        //尝试使用ip列表请求
        // 外层循环，直到没有调用次数
        val ipRetryList = hostContainer.getHostList().toMutableList()
        if (ipRetryList.isNotEmpty()) {
            // Each pass removes the picked host, so every host is tried at most once and the loop
            // ends; this keeps the non-null assertion on pickWeighted applied only to a non-empty
            // list.
            while (ipRetryList.size > 0) {
                //权重选择
                val ipInfo = RandomPicker.pickWeighted<ServerHostInfo>(ipRetryList)!!
                ipRetryList.remove(ipInfo)
                // The host is already removed, so skipping one that yields no pair cannot repeat
                // forever.
                val hostPair = hostContainer.buildHostPair(ipInfo) ?: continue
                val ipResult = executeLoop(hostPair.first, hostPair.second)
                // A null checker makes this false, so every tier runs; results from this IP tier
                // are not kept in result.
                if (request.checker()?.invoke(ipResult) == true) {
                    TraceWeaver.o(23884)
                    return ipResult
                }
            }
        }

        //尝试使用domain列表请求
        val domainList = hostContainer.getServerHost()
        if (domainList.isNotEmpty()) {
            logger?.d("DnsServerHost.Client", "get $domainList ip info is null and retry use domain ")
            // The server host string itself becomes the URL prefix, with no Host header override.
            result = executeLoop(domainList, null)
            if (request.checker()?.invoke(result) == true) {
                TraceWeaver.o(23884)
                return result
            }
        }

        //尝试使用使用自定义重试host和ip的请求
        val retryIpList = hostContainer.getRetryIpList()
        if (retryIpList.isNotEmpty()) {
            for (ip in retryIpList) {
                if (ip == null || ip.isEmpty()) {
                    continue
                }
                val domainUrlInfo = HeyCenter.getService(HttpUrlConfig::class.java)?.resolve(domainList) ?: continue
                val reqHost = domainUrlInfo.scheme + "://" + ip
                result = executeLoop(reqHost, domainUrlInfo.host)
                if (request.checker()?.invoke(result) == true) {
                    TraceWeaver.o(23884)
                    return result
                }
            }
        }

        //都不可用时返回最后一次解析的结果
        TraceWeaver.o(23884)
        // Holds the last domain-tier or retry-tier result, or null if neither tier ran.
        return result
    }

    private fun <RESULT> requestServer(reqHost: String, headerHost: String?,
        request: HttpRequest<RESULT>): DnsResult {
        TraceWeaver.i(23909)
        val url = reqHost + request.path()
        val urlBuilder = UrlBuilder.create(url)
        request.queryParams().entries.forEach {
            urlBuilder.addQueryParameter(it.key, it.value)
        }
        val genUrl = urlBuilder.build()
        val builder = com.heytap.nearx.tangramconfig.net.IRequest.Builder().url(genUrl)
        if (headerHost != null) {
            builder.addHeader("Host", headerHost)
        }
        builder.addHeader("Connection", "Close")
        builder.addHeader(ServerHeaders.Default.key(), ServerHeaders.Default.value())
        val appInfo = HeyCenter.getService(AppInfo2::class.java)
        // A missing AppInfo service throws here, before the try below, so the exception reaches
        // execute's caller.
        builder.addHeader("Package-Name", appInfo!!.packageName)
        // Signed requests carry a signature over reqHost; otherwise the stored key is sent.
        if (request.needSign()) {
            builder.addHeader("TAP-GSLB",
                deviceResource.gslbSign(reqHost))
        } else {
            builder.addHeader("TAP-GSLB-KEY",
                deviceResource.gslbKey())
        }
        // Request headers are added last, after all defaults.
        request.headers().entries.forEach {
            builder.addHeader(it.key, it.value)
        }

        builder.setTimeOut(2000, 2000, 2000)
        logger?.d("DnsServerHost.Client",
            "request dns server: ${urlBuilder.build()} ," +
                    "header:${builder.getHeader()}, hostInHeader:$headerHost, fast:true")

        return try {
            val response = builder.build().sendRequest()
            val headerValue = response?.getHeader()?.get("TAP-GSLB-KEY")
            // The response's key header is saved on every completed response, even when absent.
            deviceResource.saveGslbKey(headerValue)
            DnsResult.create("DnsServerHost.Client",
                genUrl, response,
                request.parseOption(),
                env,
                logger)
        } catch (e: Exception) {
            logger?.d("DnsServerHost.Client", "dns server failed $e")
            // Network failures become a failed DnsResult, so the parser and checker still run on
            // it.
            DnsResult(null, false, null, e.toString())
        }.also {
            TraceWeaver.o(23909)
        }
    }

    /**
     * 真正发起请求
     */
    fun com.heytap.nearx.tangramconfig.net.IRequest.sendRequest(): com.heytap.nearx.tangramconfig.net.IResponse? {
        TraceWeaver.i(23939)
        val handle = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler

        var response = appTrace?.intercept(this, "GET") {
            TraceWeaver.i(23839)
            val iResponse = handle.doRequest(this)
            TraceWeaver.o(23839)
            iResponse
        }

        // Sends directly when there is no trace interceptor or it yields no response.
        if (response == null) {
            response = handle.doRequest(this)
        }

        TraceWeaver.o(23939)
        return response
    }

    companion object
}
