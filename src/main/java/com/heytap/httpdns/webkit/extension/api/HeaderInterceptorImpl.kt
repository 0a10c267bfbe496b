/*
 * Implements HeaderInterceptor around a HeyCenter, fetching that center's logger lazily on first
 * access and keeping it afterwards.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2

class HeaderInterceptorImpl(private val heyCenter: HeyCenter) : HeaderInterceptor {
    private val logger: Logger2 by lazy {
        TraceWeaver.i(25728)
        val logger2 = heyCenter.logger
        TraceWeaver.o(25728)
        logger2
    }

    companion object
}
