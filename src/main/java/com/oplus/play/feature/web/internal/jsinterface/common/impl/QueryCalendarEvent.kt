/*
 * Answers whether a calendar subscription exists. It parses params into a JSONObject, hands it to
 * the inherited CalendarEvent.execute with mode 2, and returns the result under "ret".
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

/**
 * 查询是否订阅。
 */
class QueryCalendarEvent : CalendarEvent(), IJsApiSupport {

    init {
        TraceWeaver.i(82401)
        TraceWeaver.o(82401)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82406)
        // A null params string, a null parse result, or a null answer from execute gives false.
        val result = params?.let {
            JsonHelper.newJsonObject(it)?.let { execute(context, it, 2) }
        } ?: false
        val obReturn = JSONObject().apply {
            put("ret", result)
        }
        TraceWeaver.o(82406)
        return obReturn
    }
}
