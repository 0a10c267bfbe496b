/*
 * Handles the "call" JS API. execute reads the "number" argument and rejects a null or empty value
 * with failure code 2. Otherwise it hands the number to dial, which starts a DIAL intent from the
 * fragment's activity, and then reports success. Success only means the dialer was asked to open,
 * not that a call was placed.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment as IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver

@JsApi(method = "call")
class CommonCallExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19210)
        TraceWeaver.o(19210)
    }

    // Opens the dialer prefilled with the number; FLAG_ACTIVITY_NEW_TASK
    private fun dial(fragment: IJsApiFragmentInterface, phoneNumber: String?) {
        TraceWeaver.i(19224)
        // Only emptiness is checked, so any non-empty text, such as "abc", is appended after
        // "tel:" and parsed as the URI.
        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber))
        // The dialer opens as its own task rather than stacking on this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.getActivity().startActivity(intent)
        TraceWeaver.o(19224)
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19216)
        val phoneNumber = apiArguments.getString("number")
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty string both
        // take this failure path.
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.fail(2, "illegal argument!")
            TraceWeaver.o(19216)
            return
        }
        dial(fragment, phoneNumber)
        callback.success()
        TraceWeaver.o(19216)
    }
}
