package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import org.json.JSONObject

class QueryCalendarEvent : CalendarEvent(), IJsApiSupport {
    /**
     * A null result from parsing makes "ret" false without calling the base operation.
     */
    override fun execute(context: Context, params: String): Any? {
        val json = JsonUtils.toJsonObject(params)
        return JSONObject().apply {
            // operation type 2: query
            put("ret", if (json == null) false else execute(context, json, 2))
        }
    }

    /**
     * Hands the call to JsApiExecutor, which receives this handler along with the action id and
     * raw params.
     */
    override fun execute(context: Context?,jsActionId: String?, params: String?){
        JsApiExecutor.run(this, context, jsActionId, params)
    }
}
