/*
 * Returns the deviceId held by the StatContext singleton to the page under "ret". Params are
 * ignored.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import app.stat2.StatContext

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

class GetSsoid : IJsApiSupport {

    init {
        TraceWeaver.i(82120)
        TraceWeaver.o(82120)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82122)
        val returnSsoid = JSONObject().apply {
            // A null deviceId makes put drop the key rather than write null.
            put("ret", StatContext.getInstance().deviceId)
        }
        TraceWeaver.o(82122)
        return returnSsoid
    }

}
