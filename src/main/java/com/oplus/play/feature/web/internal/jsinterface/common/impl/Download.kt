/*
 * Relays the page's download call to the inherited executeDownload, passing the raw params string
 * and the action name "download". The call returns null, so the page receives nothing.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

class Download : CommonDownload(), IJsApiSupport {

    init {
        TraceWeaver.i(82005)
        TraceWeaver.o(82005)
    }

    override fun execute(context: Context, params: String?): Any? {
        TraceWeaver.i(82009)
        executeDownload(params, "download")
        TraceWeaver.o(82009)
        return null
    }
}
