/*
 * Defines a ranked interceptor that can report a trace segment, which may be null, and that wraps
 * a tagged request, getting its response through next.
 */
package com.heytap.trace

import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import java.io.IOException

interface TraceInterceptor {
    fun getPriority(): Int

    @Throws(Exception::class)
    fun reportSegment(segment: TraceSegment?)

    @Throws(IOException::class)
    fun intercept(request: IRequest, tag: String, next: Function1<in IRequest?, IResponse>): IResponse
}
