/*
 * Runs a config-library IRequest through OkHttp and returns an IResponse. It builds the URL with
 * the request's params, copies its headers, executes the call synchronously and reads the whole
 * body. Status, headers, body bytes, content length and the request's configs go into the
 * IResponse. One client is created lazily on first use, with each timeout taken from the optional
 * DatabaseHelper or defaulting to 3000 ms.
 */
package com.heytap.okhttp.extension.request

import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.dns.DatabaseHelper
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.heytap.okhttp.extension.util.toHeaders
import com.heytap.okhttp.extension.util.toMap
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import handler.IRequestHandler
import url.UrlBuilder

internal class OKHttpRequestHandler(dnsTimeConfig: DatabaseHelper?) : IRequestHandler {
    companion object {
        private const val DEFAULT_CONNECT_TIMEOUT: Long = 3000
        private const val DEFAULT_READ_TIMEOUT: Long = 3000
        private const val DEFAULT_WRITE_TIMEOUT: Long = 3000
    }

    /**
     * Lazy, so dnsTimeConfig, which is assigned further down, is already set when the builder
     * reads it on the first getClient call.
     */
    private val client =
        lazy {
            OkHttpClient.Builder().connectTimeout(
                this.dnsTimeConfig?.connectTimeOut ?: DEFAULT_CONNECT_TIMEOUT,
                TimeUnit.MILLISECONDS,
            ).readTimeout(
                this.dnsTimeConfig?.readTimeOut ?: DEFAULT_READ_TIMEOUT,
                TimeUnit.MILLISECONDS,
            ).writeTimeout(
                this.dnsTimeConfig?.writeTimeOut ?: DEFAULT_WRITE_TIMEOUT,
                TimeUnit.MILLISECONDS,
            ).build()
        }

    // Set from the constructor; the default timeouts apply only when it is null.
    private val dnsTimeConfig: DatabaseHelper? = dnsTimeConfig

    private fun getClient() = client.value


    @Throws(IOException::class)
    override
    fun doRequest(request: IRequest): IResponse {
        val builder = okhttp3.Request.Builder()
        val client = getClient()
        var host = request.header["Host"] as String?
        val httpUrl = if (text.TextUtil.isValid(host)) null else HttpUrl.s(request.url)
        // Query params are appended to request.url before the request is built.
        val realRequest = builder.q(UrlBuilder(request.url).addParams(request.params).build())
            .headers(request.header.toHeaders()).d(host).j(httpUrl?.n()).build()
        val response = client.newCall(realRequest).execute()
        val headers = response.headers().toMap()
        val responseBody = response.body()
        // The body is read fully before returning, so the IResponse lambdas only hand back values
        // already captured.
        val bytes = responseBody?.bytes()
        val contentLength = responseBody?.contentLength()
        val ip = RequestExtUtil.getTraceTag(realRequest)
        // Writes into request.configs, the same map passed to the IResponse, so callers see the
        // trace tag, or an empty string when it is null.
        request.configs["targetIp"] = ip.stringOrEmpty()
        return IResponse(response.code(), "", headers, { bytes }, { contentLength }, request.configs)
    }
}
