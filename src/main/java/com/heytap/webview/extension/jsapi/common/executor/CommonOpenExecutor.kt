/*
 * Handles the "open" JS API by building an InnerOpenExecutor from the fragment, arguments and
 * callback and running it. This class reads no arguments and never calls the callback itself, so
 * any result the page sees comes from InnerOpenExecutor.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "open")
class CommonOpenExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19281)
        TraceWeaver.o(19281)
    }

    override fun execute(fragmentInterface: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19283)
        InnerOpenExecutor(fragmentInterface, apiArguments, callback).execute()
        TraceWeaver.o(19283)
    }
}
