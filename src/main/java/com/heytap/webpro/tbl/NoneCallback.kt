/*
 * Does nothing in invoke, success and fail. Each method accepts its arguments and returns, making
 * only its paired TraceWeaver calls.
 */
package com.heytap.webpro.tbl

import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

/**
 * 默认的空Callback 不会任何回调
 */
class NoneCallback : IJsApiCallback {

    init {
        TraceWeaver.i(45084)
        TraceWeaver.o(45084)
    }

    override fun invoke(code: Any, message: String, obj: JSONObject) {
        TraceWeaver.i(45075)
        TraceWeaver.o(45075)
    }

    override fun success(obj: JSONObject) {
        TraceWeaver.i(45079)
        TraceWeaver.o(45079)
    }

    override fun fail(code: Any, message: String) {
        TraceWeaver.i(45083)
        TraceWeaver.o(45083)
    }
}
