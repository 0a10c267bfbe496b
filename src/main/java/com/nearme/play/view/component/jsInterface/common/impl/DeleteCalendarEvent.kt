package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import org.json.JSONObject

class DeleteCalendarEvent : CalendarEvent(), IJsApiSupport {
    override fun execute(context: Context, params: String): Any? {
        // A null result from parsing makes "ret" false without calling the base operation.
        val json = JsonUtils.toJsonObject(params)
        return JSONObject().apply {
            // operation type 1: delete
            put("ret", if (json == null) false else execute(context, json, 1))
        }
    }

    /**
     * Hands the call to JsApiExecutor, which receives this handler along with the JS name and
     * raw params.
     */
    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }
}
