/*
 * When the client has speed limiting enabled, wraps the outgoing request body in SpeedRequestBody
 * and the incoming response body in SpeedResponseBody, both given the speed detector and speed
 * manager of the client's speedDispatcher. Otherwise the call passes through untouched. Each side
 * is wrapped only when it has a body.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.speed.SpeedRequestBody
import com.heytap.okhttp.extension.speed.SpeedResponseBody
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A interceptor for speed limit.
 */
class SpeedLimitInterceptor(client: OkHttpClient) : Interceptor {
    private val client: OkHttpClient

    init {
        TraceWeaver.i(18555)
        this.client = client
        TraceWeaver.o(18555)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        TraceWeaver.i(18560)
        if (!client.enableSpeedLimit()) {
            val response = chain.proceed(chain.request())
            TraceWeaver.o(18560)
            return response
        }

        var request: Request = chain.request()
        // The request is rebuilt with its own method, so only the body is replaced; a request
        // without a body is forwarded as it is.
        request.body()?.apply {
            val body = request.newBuilder()
                    .method(request.method(), SpeedRequestBody(this, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager))
                    .build()
            if (body != null) {
                request = body
            }
        }

        var response = chain.proceed(request)
        // The rebuilt response keeps the original status and headers, and only its body is
        // replaced.
        response.body?.apply {
            val body = response.newBuilder()
                .body(SpeedResponseBody(this, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager))
                .build()
            if (body != null) {
                response = body
            }
        }
        TraceWeaver.o(18560)
        return response
    }
}
