/*
 * Relays the page's continueDownload call to the inherited executeDownload, passing the raw params
 * string and the action name "continueDownload". The call returns null, so the page gets no result
 * back.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

class ContinueDownload : CommonDownload(), IJsApiSupport {

    init {
        TraceWeaver.i(81964)
        TraceWeaver.o(81964)
    }

    override fun execute(context: Context, params: String?): Any? {
        TraceWeaver.i(81969)
        executeDownload(params, "continueDownload")
        TraceWeaver.o(81969)
        return null
    }
}
