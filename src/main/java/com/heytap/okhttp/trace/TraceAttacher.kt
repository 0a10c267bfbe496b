/*
 * Copies timing marks from a call's recorder onto a trace segment and sets its method name from
 * the request URL, with the level of detail chosen by the request's trace level. getOrigin,
 * getPath and stripQuery shape the URL text that attachTraceInfo records. When the URL host is an
 * IPv4 literal and a Host header is present, the header value replaces the IP.
 */
package com.heytap.okhttp.trace

import com.heytap.okhttp.extension.util.CallTraceUtil.getTimingRecorder
import com.heytap.okhttp.extension.util.RequestExtUtil.traceLevel
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Call
import okhttp3.HttpUrl
import java.util.Locale

object TraceAttacher {
        private val IP_PATTERN =
                "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"
        private val HOST_HEADER = "Host"

    /**
     * Changes and returns the same segment; at DEFAULT level it returns the segment untouched.
     */
    fun attachTraceInfo(traceSegment: TraceSegment, call: Call): TraceSegment {
      TraceWeaver.i(28367)
        val timingRecorder = call.getTimingRecorder()
        val request = call.request()
        val traceLevel = request.traceLevel
        if (traceLevel == TraceLevel.DEFAULT) {
        TraceWeaver.o(28367)
        return traceSegment
        }

        traceSegment.addAttachment("dnsEndTime", timingRecorder?.mark3.toString())
        traceSegment.addAttachment("dnsStartTime", timingRecorder?.mark2.toString())
        // Uses startTime unless it is 0, in which case it uses mark8; a missing recorder gives "0"
        // here, while the other marks become "null".
        traceSegment.addAttachment("networkRequestStartTime", (timingRecorder?.let {
            if (it.startTime == 0L) it.mark8 else it.startTime
        } ?: 0).toString())
        traceSegment.addAttachment("sslStartTime", timingRecorder?.stageStart.toString())
        traceSegment.addAttachment("sslEndTime", timingRecorder?.stageEnd.toString())


        val host = call.request().headers().get(HOST_HEADER)
        val url = call.request().url()

        val isRegexIP = Regex(IP_PATTERN).matches(url.host())
        // Substitution applies only when the URL host is an IP and the Host header is non-empty.
        val isHostChange = isRegexIP && !host.isNullOrEmpty()

        when (traceLevel) {
            TraceLevel.HOST -> {
                traceSegment.methodName = getOrigin(url)
                var path = getPath(url)
                if (isHostChange) {
                    // Only IP occurrences inside the path are replaced; the uri prefix below stays
                    // url.host().
                    host?.let { path = path.replace(Regex(url.host()), it) }
                }
                traceSegment.addAttachment("uri", url.host() + path)
            }
            TraceLevel.URI -> {
                val uri = if (isHostChange) {
                    host?.let { stripQuery(url.toString()).replace(Regex(url.host()), it) }
                            ?: stripQuery(url.toString())
                } else {
                    stripQuery(url.toString())
                }

                traceSegment.methodName = uri
            }
            TraceLevel.FULL -> {
                val uri = if (isHostChange) {
                    host?.let { url.toString().replace(Regex(url.host()), it) }
                            ?: url.toString()
                } else {
                    url.toString()
                }
                traceSegment.methodName = uri
            }
            else -> {
            }
        }
        TraceWeaver.o(28367)
        return traceSegment
    }


        /**
         * Returns the encoded URL path for the segment. Defaults to an empty string
         * if no path separator follows the scheme and host.
         */
    fun getPath(url: HttpUrl): String {
      TraceWeaver.i(28400)
        val fullUrl = url.toString()
        val pathIndex = fullUrl.indexOf('/', url.scheme().length + 3)
        if (pathIndex > 0) {
            val s = fullUrl.substring(pathIndex)
          TraceWeaver.o(28400)
          return s
        }
      TraceWeaver.o(28400)
        return ""
    }

        /**
         * Removes query params from a URL.
         */
    fun stripQuery(url: String): String {
      TraceWeaver.i(28409)
        var hasChanged = url
        val queryInd = hasChanged.indexOf("?")
        if (queryInd >= 0) {
            hasChanged = hasChanged.substring(0, queryInd)
        }
      TraceWeaver.o(28409)
        return hasChanged
    }

    fun getOrigin(url: HttpUrl): String {
      TraceWeaver.i(28394)
        val port = if (url.port() == -1 || url.port() == HttpUrl.defaultPort(url.scheme())) {
            ""
        } else {
            ":" + url.port()
        }
        val s = String.format(Locale.US, "%s://%s%s", url.scheme(), url.host(), port)
      TraceWeaver.o(28394)
      return s
    }

}
