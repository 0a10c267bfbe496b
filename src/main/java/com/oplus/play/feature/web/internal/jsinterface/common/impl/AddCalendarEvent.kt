/*
 * Handles a web-page request to add a calendar reminder: the params string is parsed as JSON,
 * passed to the shared CalendarEvent.execute with the ADD type, and the outcome is returned as
 * {"ret": true|false}.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import org.json.JSONObject

/**
 * 增加日历提醒
 */
class AddCalendarEvent : CalendarEvent(), IJsApiSupport {
    init {
        TraceWeaver.i(80973)
        TraceWeaver.o(80973)
    }

    override fun execute(context: Context, params: String, callbackId: String) {
        JsApiExecutor.run(this, context, params, callbackId)
    }

    override fun execute(context: Context, params: String): Any? {
        TraceWeaver.i(80977)
        val jsonObject = JsonHelper.newJsonObject(params)
        val result = JSONObject().apply {
            // If params do not parse, ret is false and the calendar handler is never called;
            // otherwise ret is whatever CalendarEvent.execute returns for ADD.
            put("ret", if (jsonObject != null) execute(context, jsonObject, ADD) else false)
        }
        TraceWeaver.o(80977)
        return result
    }
}
