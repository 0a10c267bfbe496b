/*
 * Returns IdGenerator.sessionId() to the page under "ret". Context and params are ignored.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.middleware.comp.common.util.IdGenerator

import org.json.JSONObject

class GetSessionId : IJsApiSupport {

    init {
        TraceWeaver.i(82103)
        TraceWeaver.o(82103)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82106)
        val returnSessionId = JSONObject().apply {
            // If sessionId() returns null, JSONObject.put removes the key, so "ret" would be
            // absent.
            put("ret", IdGenerator.sessionId())
        }
        TraceWeaver.o(82106)
        return returnSessionId
    }

}
