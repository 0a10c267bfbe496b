/*
 * Extension helpers convert between string maps and OkHttp Headers, and read the RequestAttachInfo
 * tag from a request.
 */
package com.heytap.okhttp.extension.util

import okhttp3.Headers
import okhttp3.Request
import app.httpdns.request.RequestAttachInfo

internal fun Map<String, String>.toHeaders(): Headers {
    val builder =
            Headers.Builder()
    for ((key, value) in this.entries) {
        builder.add(key, value)
    }
    return builder.build()
}

fun Headers.toMap(): Map<String, String> {
    val answer = mutableMapOf<String, String>()
    for (key in this.names()) {
        // For a name with several values, get returns the last one, so only that value lands in
        // the map.
        val value = this[key]
        if (value != null) {
            answer[key] = value
        }
    }
    return answer
}

/**
 * Get the attach info tag from the request
 */
fun Request.getTag(): RequestAttachInfo? {
    return this.tag(RequestAttachInfo::class.java)
}
