/*
 * Sends one track request through a single OkHttp client that every instance shares and that is
 * built once in the companion initializer. That initializer installs a custom DNS resolver when
 * the FinishEvent check passes, applies TLS settings through SslHelper, and falls back to a trust
 * manager plus socket factory if that throws. It then sets 10-second timeouts and an interceptor.
 * sendRequest builds the URL, appends headers to this instance's Request.Builder, picks POST or
 * GET and runs the call synchronously. It turns the reply, or any exception, into a
 * BalanceResponse, so callers never see a thrown exception.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.utils.TAG
import dnssdk.FinishEvent
import netmodel.BalanceResponse
import tracking.TrackRequest
import app.track.config.CloudCtrlUpdateInterceptor
import net.selrenix.OkHttpDnsResolver
import net.selrenix.SslHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.config
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

internal class OkHttpClientNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {
    /**
     * Created once per instance in init and reused by every sendRequest call; addHeader appends
     * rather than replaces.
     */
    private val requestBuilder: Request.Builder

    override fun sendRequest(): BalanceResponse {
        TraceWeaver.i(50749)
        var response: BalanceResponse = try {
            val requestUrl: URL = buildUrl()
            runIfEnabled {
                TAG.debug(
                    "RequestNet_OKHttp",
                    "requestUrl=[$requestUrl]"
                )
            }
            addHeaders()
            // Case-sensitive match: only "POST" takes the POST branch, and any other value,
            // including "post", sends a GET.
            val isPost: Boolean = getTrackRequest().method.equals("POST")
            val request: Request = if (isPost) {
                val postRequest = requestBuilder.url(requestUrl)
                val body = getTrackRequest().body
                // With a null body no post() is set, so the built request keeps the builder's
                // default method.
                if (body != null) {
                    // A null media type means the body adds no Content-Type of its own; only
                    // headers from addHeaders describe it.
                    postRequest.post(RequestBody.create(null, body))
                }
                postRequest.build()
            } else {
                requestBuilder.url(requestUrl).get().build()
            }
            val call = client.newCall(request)
            // Blocks the calling thread. Network failures throw and are caught below, while
            // non-2xx codes come back normally and are passed through as is.
            val execute: Response = call.execute()
            val bodyBytes = execute.body()?.bytes()
            // OkHttp reports -1 here when the length is unknown; only a missing body maps to 0.
            val contentLength = execute.body()?.contentLength()
            BalanceResponse(
                execute.code(),
                execute.message(),
                execute.headers().toMultimap().filterValues { !it.isNullOrEmpty() }.mapValues {
                    it.value.joinToString()
                },
                bodyBytes ?: byteArrayOf(),
                contentLength ?: 0L,
                getTrackRequest().extraData
            )
        } catch (e: Exception) {
            runIfEnabled {
                TAG.warn(
                    "OkHttpClientNetwork",
                    "Request error $e, url = ${getTrackRequest().url}"
                )
            }

            // Failures are reported as code 400 with the exception message, or "" when it has
            // none, so by code alone they look like a server 400.
            BalanceResponse(
                400,
                e.message ?: "",
                mutableMapOf(),
                byteArrayOf(),
                0L,
                getTrackRequest().extraData
            )
        }
        TraceWeaver.o(50749)
        return response
    }

    /**
     * Copies every request header, then always adds "sign", using an empty value when the request
     * has no sign.
     */
    protected fun addHeaders() {
        TraceWeaver.i(50777)
        for ((key, value) in getTrackRequest().headers) {
            requestBuilder.addHeader(key, value)
        }
        requestBuilder.addHeader("sign", getTrackRequest().sign ?: "")
        TraceWeaver.o(50777)
    }

    /**
     * Initialized when the class is first used; the client and flags are shared by every instance.
     */
    companion object {
        private val client: OkHttpClient
        private var httpDnsEnabled = false
        private var finishEventAvailable = false

        init {
            TraceWeaver.i(50782)
            // Always true, so whether the resolver is installed depends only on
            // finishEventAvailable.
            httpDnsEnabled = true
            // Any throw from check() sets this to false and leaves OkHttp's default DNS in place.
            this.finishEventAvailable = runCatching {
                FinishEvent.instance.check()
            }.isSuccess
            val builder = OkHttpClient.Builder().apply {
                if (httpDnsEnabled && finishEventAvailable) {
                    dns(OkHttpDnsResolver())
                }
                try {
                    // Any Throwable here, not just Exception, switches to the fallback below.
                    config(SslHelper.instance.sslConfig(GlobalConfigHelper.getContext()))
                } catch (e: Throwable) {
                    TAG.error(
                        "OkHttpClientNetwork",
                        "HeyConfig exception",
                        e
                    )
                    // If no trust manager is returned, nothing is installed and OkHttp keeps its
                    // default TLS setup; the plain TLS context is used only when socketFactory
                    // yields null.
                    val trustManager = SslHelper.instance.trustManager()
                    val socketFactory = trustManager?.let {
                        SslHelper.instance.socketFactory(it, sessionCache())
                    }
                    val sslContext = SSLContext.getInstance("TLS")?.apply {
                        // Null arguments select the platform's default key managers, trust
                        // managers and random source.
                        this.init(null, null, null)
                    }
                    if (trustManager != null) {
                        val factory = socketFactory ?: sslContext?.socketFactory
                        if (factory != null) {
                            sslSocketFactory(factory, trustManager)
                        }
                    }
                }
            }

            // Each timeout is 10 * 1000 = 10000 ms; the interceptor runs on every call made with
            // this client.
            client = builder.writeTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor()).build()
            TraceWeaver.o(50782)
        }

        /**
         * Backs the TLS session cache with the app-private directory "track_sslcache"; any
         * failure, such as no context being available, returns null, which is passed on to
         * socketFactory.
         */
        private fun sessionCache(): SSLSessionCache? {
            TraceWeaver.i(50659)
            val result = runCatching {
                GlobalConfigHelper.getContext().getDir("track_sslcache", Context.MODE_PRIVATE).run {
                    SSLSessionCache(this)
                }
            }.getOrNull()
            TraceWeaver.o(50659)
            return result
        }
    }

    init {
        TraceWeaver.i(50738)
        requestBuilder = Request.Builder()
        TraceWeaver.o(50738)
    }
}
