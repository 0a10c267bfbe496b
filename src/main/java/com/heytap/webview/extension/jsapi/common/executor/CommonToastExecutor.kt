/*
 * Handles the "toast" JS API. execute requires a non-empty "message" and fails with code 2
 * otherwise. It maps the "duration" string to a Toast length and shows the toast on the activity's
 * application context before reporting success.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "toast")
class CommonToastExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19372)
        TraceWeaver.o(19372)
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19381)
        val message = apiArguments.getString("message")
        if (TextUtils.isEmpty(message)) {
            callback.fail(2, "message is nil")
            TraceWeaver.o(19381)
            return
        }
        // An absent "duration" falls back to "SHORT". Matching is exact and case-sensitive, so
        // "long" or "2" both give LENGTH_SHORT.
        val duration = apiArguments.getString("duration", "SHORT")
        // "LONG" or "1" selects the long duration, anything else the short one
        val length = when (duration) {
            "LONG", "1" -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        // show() is called directly here, so execute must run on a thread with a Looper, as Toast
        // requires.
        Toast.makeText(fragment.getActivity().applicationContext, message, length).show()
        callback.success()
        TraceWeaver.o(19381)
    }
}
