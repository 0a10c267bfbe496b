/*
 * Wraps each OkHttp call in a trace segment keyed by URL, method and Host header. It forwards the
 * request, fills in timing, server IP, end time and status, and reports the segment through
 * appTrace whether the call succeeds or fails. Requests at level NONE, or for which no segment
 * starts, pass through untraced.
 */
package com.heytap.okhttp.trace

import com.heytap.common.util.currentTime
import com.heytap.okhttp.extension.util.RequestExtUtil.retryEnabled
import com.heytap.okhttp.extension.util.RequestExtUtil.traceLevel
import com.heytap.trace.FinishEvent
import com.heytap.trace.TraceLevel
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response
import app.httpdns.request.RequestAttachInfo
import java.io.IOException

class TraceInterceptor(
        private val logger: Logger2?,
        private val appTrace: com.heytap.trace.TraceInterceptor?
) : Interceptor {
    companion object

    override fun intercept(chain: Interceptor.Chain): Response {
      TraceWeaver.i(28138)
        val request = chain.request()
        val newRequest = request.newBuilder()
        val level = request.traceLevel
        // At NONE level no segment is created and nothing is reported.
        if (level == TraceLevel.NONE) {
            val response = chain.proceed(newRequest.build())
        TraceWeaver.o(28138)
        return response
        }
      val traceSegment =
                FinishEvent.startSegment(FinishEvent.buildSegmentKey(request.url.toString(), request.method(), request.header("Host")), appTrace?.priority)
            ?: let {
                val response = chain.proceed(newRequest.build())
              TraceWeaver.o(28138)
                return response
            }
        //接入appTrace 后走该逻辑 ，不在接入，继续走原有逻辑
        chain.call().request().r(traceSegment.traceId)//透传traceId

        logger?.i("AppTrace", "appTrace  traceId =  ${traceSegment.traceId}")
        try {
            // Runs only when retry is enabled; null trace id or level become empty strings.
            if (request.retryEnabled) {
                newRequest.a("traceId", traceSegment.traceId ?: "")
                newRequest.a("level", traceSegment.level ?: "")
            }
            val response = chain.proceed(newRequest.build())
            // Runs only after proceed succeeds, so a failed call's segment gets no timing
            // attachments or method name; serverIp is empty when the request has no
            // RequestAttachInfo tag.
            TraceAttacher.attachTraceInfo(traceSegment, chain.call())
            traceSegment.serverIp = request.tag(RequestAttachInfo::class.java)?.targetIp ?: ""

            traceSegment.endTime = currentTime()
            traceSegment.status = response.code.toString()

            return response
        } catch (e: IOException) {
            traceSegment.endTime = currentTime()
            traceSegment.status = "error"
            traceSegment.errorMsg = e.toString()
            throw e
        } catch (e: RuntimeException) {
            traceSegment.endTime = currentTime()
            traceSegment.status = "error"
            traceSegment.errorMsg = e.toString()
            throw e
        } finally {
            logger?.i("AppTrace", "upload com.heytap.trace-> $traceSegment")
            // Reporting failures are logged and swallowed, so they cannot replace the response or
            // the original exception.
            try {
                appTrace?.reportSegment(traceSegment)
            } catch (ex: Throwable) {
                logger?.i("AppTrace", "upload error ", ex)
            }
          TraceWeaver.o(28138)
        }
    }
}
