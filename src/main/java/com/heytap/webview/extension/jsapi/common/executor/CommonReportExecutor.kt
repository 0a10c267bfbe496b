/*
 * Handles the "report" JS API by logging the whole argument object under the "report" tag when
 * WebExtEnvironment.debug is set. It acknowledges with success in every case. Nothing is sent or
 * stored elsewhere, so when the flag is off the arguments go unused.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.util.Log
import com.heytap.webview.extension.WebExtEnvironment
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "report")
class CommonReportExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19294)
        TraceWeaver.o(19294)
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19299)
        if (WebExtEnvironment.debug) {
            Log.d("report", apiArguments.toString())
        }
        callback.success()
        TraceWeaver.o(19299)
    }
}
