/*
 * Adds a calendar event for a JS API call. The synchronous execute parses the params, runs
 * CalendarEvent.execute with ADD and wraps the Boolean as a "ret" field, while the callback
 * variant goes through JsApiExecutor.run.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import org.json.JSONObject

class AddCalendarEvent : CalendarEvent(), IJsApiSupport {
    override fun execute(context: Context, params: String?): Any? {
        val jsonObject = JsonUtils.toJSONObject(params)
        return JSONObject().also {
            // When toJSONObject yields null, ret is false and the calendar helper is never called.
            it.put("ret", jsonObject?.let { execute(context, jsonObject, ADD) } ?: false)
        }
    }

    override fun execute(context: Context, params: String?, callback: String?) {
        JsApiExecutor.run(this, context, params, callback)
    }

}
