/*
 * Handles the report bridge call by passing the tag report and the arguments' string form to
 * c_2.a, then reporting success to the page.
 */
package com.heytap.webpro.tbl.jsbridge.executor.common

import b6.c_2
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "report")
class CommonReportExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(47918)
        c_2.a("report", apiArguments.toString())
        // Success carries no payload, whatever the arguments contain.
        callback.success()
        TraceWeaver.o(47918)
    }
}
