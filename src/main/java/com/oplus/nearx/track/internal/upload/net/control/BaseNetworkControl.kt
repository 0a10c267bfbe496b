/*
 * Holds an app id and a TrackRequest, and builds the final java.net.URL from the request's URL and
 * query parameters for subclasses that implement NetworkControl. Subclasses reach the request only
 * through getTrackRequest and buildUrl. Each block is wrapped in a TraceWeaver enter/exit pair
 * with a fixed number.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import tracking.TrackRequest
import java.net.MalformedURLException
import java.net.URL

/**
 *
 * @ClassName BaseNetworkControl
 */
abstract class BaseNetworkControl(
        private val appId: Long,
        private val trackRequest: TrackRequest
) : NetworkControl {
    init {
        TraceWeaver.i(50446)
        TraceWeaver.o(50446)
    }


    /**
     * build url with params
     * @return url
     */
    @Throws(MalformedURLException::class)
    protected fun buildUrl(): URL {
        TraceWeaver.i(50467)
        val builder = StringBuilder().apply {
            append(trackRequest.url)
        }
        var separator = "?"
        // 如果url里本身含有"?"
        if (builder.contains(separator)) {
            separator = "&"
        }
        trackRequest.queryParams.forEach { (k, v) ->
            builder.append(separator).append(k).append("=").append(v)
            separator = "&"
        }
        // The URL constructor may throw MalformedURLException, which buildUrl declares and passes
        // to its caller.
        val url = URL(builder.toString())
        runIfEnabled {
            TrackEnvironment.getLogger().info(
                    "TrackUpload",
                    "sendRequest url=[$url]"
            )
        }
        TraceWeaver.o(50467)
        return url
    }


    protected fun getTrackRequest(): TrackRequest {
        TraceWeaver.i(50460)
        val trackRequest = this.trackRequest
        TraceWeaver.o(50460)
        return trackRequest
    }
}
