/*
 * Wraps each call through the chain and passes its outcome, keyed by the request's host, to the
 * HttpDnsReporter module of the HeyCenter. recordResponse sorts a response into success or failure
 * by its status code. ConnectException, SocketTimeoutException and a RouteException caused by
 * either are reported as failures and then rethrown, so the caller still sees the error. Both
 * paths end in reportConnectResult, which reports only when a DeviceInfo2 module is present and
 * enabled.
 */
package com.heytap.okhttp.extension

import app.httpdns.request.RequestAttachInfo
import com.heytap.common.util.stringOrEmpty
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import service.DeviceInfo2
import service.HttpDnsReporter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * connect failure interceptor
 *
 * - ConnectException, SocketTimeoutException and RouteException caused by them are reported as failed
 * - Response codes 399 and 501-504 are reported as failed, other responses as successful
 *
 */
class ConnectFailureInterceptor(heyCenter: HeyCenter?) : Interceptor {
    /**
     * Nullable; when it is null every report is skipped and requests simply pass through the
     * chain.
     */
    private val center: HeyCenter?

    init {
        TraceWeaver.i(18512)
        center = heyCenter
        TraceWeaver.o(18512)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        TraceWeaver.i(18520)
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            recordResponse(request, response)
            TraceWeaver.o(18520)
            return response
        } catch (e: ConnectException) {
            // The exception's text becomes the reported result, and the same exception is rethrown
            // unchanged.
            reportConnectResult(request, e.toString().stringOrEmpty(), false)
            TraceWeaver.o(18520)
            throw e
        } catch (e: SocketTimeoutException) {
            center?.logger?.warn(
                "SpecialConnectionStub",
                "will mark failed when SocketTimeoutException"
            )
            reportConnectResult(request, e.toString().stringOrEmpty(), false)
            TraceWeaver.o(18520)
            throw e
        } catch (e: RouteException) {
            // A RouteException with any other cause, or with none, is rethrown without a report.
            e.cause?.let {
                if (it is ConnectException || it is SocketTimeoutException) {
                    reportConnectResult(request, e.toString().stringOrEmpty(), false)
                }
            }
            TraceWeaver.o(18520)
            throw e
        }
    }

    private fun recordResponse(request: Request, toResponse: Response) {
        TraceWeaver.i(18530)
        val code = toResponse.code
        // Example: 503 gives false and reports "503", while 404 or 500 gives true, because only
        // 399 and 501 to 504 count as failures here.
        val success = when (code) {
            399 -> false
            HttpURLConnection.HTTP_BAD_GATEWAY /*502*/,
            HttpURLConnection.HTTP_UNAVAILABLE /*503*/,
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT /*504*/,
            HttpURLConnection.HTTP_NOT_IMPLEMENTED /*501*/ -> false
            else -> true
        }
        reportConnectResult(request, code.toString(), success)
        TraceWeaver.o(18530)
    }

    private fun reportConnectResult(request: Request, result: String, success: Boolean) {
        TraceWeaver.i(18535)
        val deviceInfo = center?.getModule(DeviceInfo2::class.java)
        val requestAttachInfo = request.tag(RequestAttachInfo::class.java)

        center?.getModule(HttpDnsReporter::class.java)?.apply {
            // Returning from apply skips only the report, so the trace exit below is still
            // reached.
            if (deviceInfo == null || !deviceInfo.isEnabled) {
                return@apply
            }
            // The target IP comes from the request's RequestAttachInfo tag, which may be absent.
            report(request.url.host(), request.url.B(), requestAttachInfo?.targetIp.stringOrEmpty(), success, result)
        }
        TraceWeaver.o(18535)
    }

}
