/*
 * Sends one tracking request through HttpsURLConnection and wraps the outcome in a
 * BalanceResponse. sendRequest first sets the process-wide default SSL socket factory, preferring
 * SslHelper's factory and otherwise using a plain TLS context. It then builds the URL, opens the
 * connection, applies headers and the sign, writes the body for POST, and reads the status,
 * headers and body. The connection field is assigned inside sendRequest before setRequestHeaders
 * uses it, so that order must hold. Any exception is turned into a response with code 400 and an
 * empty body.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import net.selrenix.SslHelper
import netmodel.BalanceResponse
import tracking.TrackRequest
import java.io.DataOutputStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 *
 * @ClassName HttpsURLConnectionNetworkControl
 * @Description 基于HttpsURLConnection的网络请求实现
 */
class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) :
        BaseNetworkControl(appId, trackRequest) {

    /**
     * Assigned only in sendRequest; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var connection: HttpsURLConnection

    init {
        TraceWeaver.i(50541)
        TraceWeaver.o(50541)
    }

    /**
     * create SSLSessionCache
     * @return SSLSessionCache?
     */
    private fun createSessionCache(): SSLSessionCache? {
        TraceWeaver.i(50592)
        return try {
            // Uses a private app directory for the session cache; any Throwable, such as a missing
            // context, yields null and the factory is built without a cache.
            SSLSessionCache(GlobalConfigHelper.getContext().getDir("track_sslcache", Context.MODE_PRIVATE))
        } catch (t: Throwable) {
            null
        }.also {
            TraceWeaver.o(50592)
        }
    }


    private fun initSslFactory() {
        TraceWeaver.i(50598)
        val originContext = SSLContext.getInstance("TLS")
        // Null arguments make the context use the platform's default key managers, trust managers
        // and random source; it serves only as the fallback.
        originContext.init(null, null, null)

        val transformedExtendTm = SslHelper.instance.trustManager()
        val transformedSocketFactory = if (transformedExtendTm != null) {
            SslHelper.instance.socketFactory(transformedExtendTm, createSessionCache())
        } else {
            null
        }

        if (transformedSocketFactory != null) {
            // This sets a static default, so it affects every HttpsURLConnection the process opens
            // afterwards, and it runs again on each sendRequest.
            HttpsURLConnection.setDefaultSSLSocketFactory(transformedSocketFactory)
        } else {
            applySocketFactory(originContext)
        }
        TraceWeaver.o(50598)
    }

    /**
     * 动态处理ssl_socket_factory
     * @param sc SSLContext
     */
    private fun applySocketFactory(sc: SSLContext) {
        TraceWeaver.i(50614)
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
        TraceWeaver.o(50614)
    }


    override fun sendRequest(): BalanceResponse {
        TraceWeaver.i(50547)
        try {
            initSslFactory()
            // 获取Url
            val url = buildUrl()
            // The comparison is exact: only "POST" enables output, the sign and the body, while
            // the next line passes the request's own method string unchanged.
            val method = if (getTrackRequest().method == "POST") "POST" else "GET"
            val isPost = method == "POST"
            connection = (url.openConnection() as HttpsURLConnection)
            connection.requestMethod = getTrackRequest().method
            if (isPost) {
                connection.doOutput = true
                connection.doInput = true
            }
            // 设置headers
            setRequestHeaders()

            runIfEnabled {
                TrackEnvironment.getLogger().info(
                        "RequestNet_HttpConnection",
                        "requestUrl=[$url]"
                )
            }

            // 有body时设置签名
            if (isPost && getTrackRequest().body != null) {
                // The sign header is added only when a POST actually carries a body.
                connection.setRequestProperty("sign", getTrackRequest().sign)
            }

            connection.connect()
            // post 传输 body
            if (isPost) {
                getTrackRequest().body?.let {
                    val os = connection.outputStream
                    val dos = DataOutputStream(os)
                    // The body is written after connect(); closing the DataOutputStream also
                    // closes the connection's output stream.
                    dos.write(it)
                    dos.flush()
                    dos.close()
                }
            }

            // A 200 status reads the normal stream, and any other status reads the error stream so
            // that error bodies are still returned.
            val responseStream =
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream else connection.errorStream
            var bytes: ByteArray? = null
            // Read failures are swallowed, which leaves bytes null; it becomes an empty array in
            // the response.
            runCatching {
                responseStream.use {
                    bytes = it.readBytes()
                }
            }


            // Drops the null-key entry that HttpURLConnection uses for the status line, as well as
            // empty value lists.
            val responseHeaders = connection.headerFields.filter { it.key != null }.filter { it.value != null }
                    .filter { it.value.isNotEmpty() }
                    .toMap()

            // Multiple values are joined with ", ", so ["a","b"] becomes "a, b".
            val headerString = responseHeaders.map { Pair(it.key!!, it.value.joinToString()) }.toMap()
            return BalanceResponse(
                    connection.responseCode, connection.responseMessage,
                    headerString, bytes ?: ByteArray(0), connection.contentLength.toLong(),
                    getTrackRequest().extraData
            )
        } catch (e: Exception) {
            runIfEnabled {
                TrackEnvironment.getLogger().d(
                        "TAPHTTP_DEFAULT_NetworkAdapter",
                        "Request error $e, " + "url = ${getTrackRequest().url}"
                )
            }
            // The exception message, or "" if it has none, becomes the response message.
            return BalanceResponse(400, e.message
                    ?: "", mutableMapOf(), ByteArray(0), 0L, getTrackRequest().extraData)
        } finally {
            // Runs on both the success and error returns, so the exit marker is always recorded.
            TraceWeaver.o(50547)
        }
    }

    /**
     * Must run before connect(), because request properties cannot be set once the connection is
     * open.
     */
    protected fun setRequestHeaders() {
        TraceWeaver.i(50605)
        getTrackRequest().headers.forEach { (k, v) ->
            connection.setRequestProperty(k, v)
        }
        TraceWeaver.o(50605)
    }
}
