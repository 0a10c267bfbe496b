/*
 * An interceptor that, when retry is enabled for a request, rebuilds it with headers from every
 * HeyCenter header provider. It then proceeds, lets each header injector read the response
 * headers, and post-processes the response with HeaderUtil.processResponse. The TAP-APP-CONF-VER
 * value is kept in a field and passed to processResponse, so it carries over between calls on the
 * same instance. Requests and responses are logged when a logger exists, and failures are logged
 * and rethrown.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.HeaderUtil
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.dalreren.perftest.trace.TraceWeaver
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求注入头部，并把响应头交给各个头部注入方
 */
internal class SpecialCallServerStub(val heyCenter: HeyCenter?) : Interceptor {

    private val logger by lazy {
        TraceWeaver.i(18427)
        val result = heyCenter?.logger
        TraceWeaver.o(18427)
        result
    }

    /**
     * app conf version, taken from the related header
     */
    private var appConfVersion: String = ""

    companion object {
        private const val TAG = "SpecialCallServerStub"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        TraceWeaver.i(18457)
        // inject header
        val request = chain.request()
        var newRequest = request
        // Without retry enabled or without header providers, the original request is sent
        // unchanged.
        if (RequestExtUtil.isRetryEnabled(request)) {
            heyCenter?.headerProviders?.let { headerProviders ->
                newRequest = request.newBuilder().also { builder ->
                    headerProviders.forEach { headerProvider ->
                        val headerMap = headerProvider.provideHeaders(request.url().toString())
                        // Providers run in list order on one shared builder, and each one receives
                        // the original request's URL. An empty value goes to builder.n, and any
                        // other key goes to builder.h.
                        headerMap.forEach {
                            if (it.value.isEmpty()) {
                                // remove related header
                                builder.n(it.key)
                            } else if (it.key == "TAP-APP-CONF-VER") {
                                // update app conf version
                                appConfVersion = it.value
                                // merge request header value
                                val requestRelatedHeader =
                                    request.headers().values(it.key).toList()
                                // The provider's value is merged with the values already on the
                                // original request for this key. The raw provider value is what is
                                // remembered in appConfVersion.
                                builder.h(it.key, HeaderUtil.mergeValue(
                                    it.value,
                                    requestRelatedHeader
                                ))
                            } else {
                                builder.h(it.key, it.value)
                            }
                        }
                    }
                }.build() ?: request
            }
        }

        logger?.info(
            TAG,
            "request online : url:${newRequest.url},\n "
        )
        logger?.info(
            TAG,
            "request online:host${newRequest.url.n()} \n headers ${newRequest.headers()}"
        )

        try {
            // Injectors get the original request's URL and a lookup that returns the response
            // header for a given name.
            val response = chain.proceed(newRequest).apply {
                // inject header
                heyCenter?.headerInjectors?.forEach { headerInjector ->
                    headerInjector.injectHeaders(request.url().toString()) { headerName ->
                        header(headerName)
                    }
                }
            }

            // Uses the appConfVersion set by the latest call on this instance that had the header,
            // or an empty string if none has.
            val processedResponse = HeaderUtil.processResponse(response, appConfVersion)

            logger?.info(
                TAG,
                "response online : protocol: ${processedResponse.b}, code:${processedResponse.c} ,url:${request.url}"
            )

            logger?.info(
                TAG,
                "response online: host:${request.url.n()},headers:${processedResponse.g()}"
            )
            return processedResponse
        } catch (e: Throwable) {
            logger?.error(TAG, "call server failed", e)
            throw e
        } finally {
            TraceWeaver.o(18457)
        }
    }
}
