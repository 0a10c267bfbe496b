/*
 * Handles the page's delete-calendar-event call. It parses params into a JSONObject, hands it to
 * the inherited CalendarEvent.execute with mode 1, and wraps the outcome under "ret".
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

/**
 * 订阅取消（游戏日历删除）。
 */
class DeleteCalendarEvent : CalendarEvent(), IJsApiSupport {

    init {
        TraceWeaver.i(81983)
        TraceWeaver.o(81983)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(81986)
        // A null params string, a parse that yields null, or a null result from execute all fall
        // back to false, so "ret" is always present.
        val result = params?.let {
            JsonHelper.newJsonObject(it)?.let { execute(context, it, 1) }
        } ?: false
        val obReturn = JSONObject().apply {
            put("ret", result)
        }
        TraceWeaver.o(81986)
        return obReturn
    }


}
