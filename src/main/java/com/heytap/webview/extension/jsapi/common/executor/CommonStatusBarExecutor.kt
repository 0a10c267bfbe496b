/*
 * Handles the "status_bar" JS API by passing the activity and the "dark_model" flag to
 * FragmentUtil.setStatusBarModel. It then reports success without checking any result.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment as IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.heytap.webview.extension.utils.FragmentUtil
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "status_bar")
class CommonStatusBarExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19320)
        TraceWeaver.o(19320)
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19324)
        // A missing "dark_model" key defaults to false, so a call with no arguments still applies
        // the false setting instead of failing.
        FragmentUtil.setStatusBarModel(fragment.getActivity(), apiArguments.getBoolean("dark_model", false))
        callback.success()
        TraceWeaver.o(19324)
    }
}
