/*
 * Wraps a response header map as a one-argument function from header name to value. It returns
 * whatever the map holds for that key, or null when the name is absent.
 */
package com.heytap.httpdns.webkit.extension.api

import com.dalreren.perftest.trace.TraceWeaver
import kotlin.jvm.internal.Lambda

internal class ResponseHeaderLookup(private val rspHeader: Map<String, String>) : Lambda<String?>(1),
    Function1<String, String?> {
    override fun invoke(headerName: String): String? {
        TraceWeaver.i(25708)
        val result = rspHeader[headerName]
        TraceWeaver.o(25708)
        return result
    }
}
