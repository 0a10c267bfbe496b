/*
 * Handles a "toast" bridge call from web content: it reads the message and duration arguments,
 * rejects an empty message as illegal, shows an Android toast, then reports success to the
 * callback.
 */
package com.heytap.webpro.tbl.jsbridge.executor.common

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.heytap.webpro.tbl.jsapi.JsApiResponse
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "toast")
class CommonToastExecutor : IJsApiExecutor {
    companion object {
        private const val MSG = "message"
        private const val DURATION = "duration"
        private const val SHORT = "SHORT"
        private const val LONG = "LONG"

        /**
         * 兼容旧写法：html/js 中可能直接使用 duration: 1 表示长时间显示
         */
        private const val LONG_OLD = "1"

        init {
            TraceWeaver.i(48117)
            TraceWeaver.o(48117)
        }
    }

    init {
        TraceWeaver.i(48145)
        TraceWeaver.o(48145)
    }

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(48137)
        val msg = apiArguments.getString(MSG)
        // TextUtils.isEmpty treats both null and "" as empty, so a missing message key fails here
        // before any toast is shown.
        if (TextUtils.isEmpty(msg)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            // The trace exit is repeated on this early return so that i(48137) still gets its
            // matching o(48137).
            TraceWeaver.o(48137)
            return
        }
        // An absent duration falls back to SHORT, and only "LONG" or "1" give a long toast, so
        // "long" or "2" show a short one.
        val durationStr = apiArguments.getString(DURATION, SHORT)
        val duration = when (durationStr) {
            LONG, LONG_OLD -> {
                Toast.LENGTH_LONG
            }
            else -> {
                Toast.LENGTH_SHORT
            }
        }
        val activity = fragment.activity
        Toast.makeText(
            activity.applicationContext,
            msg,
            duration
        ).show()
        // Success is reported as soon as show() returns, without waiting for the toast to appear.
        callback.success()
        TraceWeaver.o(48137)
    }
}
