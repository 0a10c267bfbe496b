/*
 * Handles the "network_state" JS API. execute takes the activity's application context, asks
 * getActiveNetworkType for a label and returns it to the page as {"network_state": label}. The
 * label is "NO" when there is no active network. Otherwise it is the upper-cased type name, which
 * for mobile networks is replaced by the upper-cased extra info when that is non-empty.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject
import java.util.Locale

@JsApi(method = "network_state")
class CommonNetworkStateExecutor : IJsApiExecutor {
    init {
        TraceWeaver.i(19260)
        TraceWeaver.o(19260)
    }

    // Returns "NO" without a network; for mobile networks the extra info (APN) is used when present
    private fun getActiveNetworkType(context: Context): String {
        TraceWeaver.i(19267)
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and the cast expects the
        // lookup to return a ConnectivityManager.
        val cm = context.getSystemService("connectivity") as ConnectivityManager
        val info: NetworkInfo? = cm.activeNetworkInfo
        if (info == null) {
            TraceWeaver.o(19267)
            return "NO"
        }
        var upperCase = info.typeName.toUpperCase(Locale.getDefault())
        // Example: a mobile connection whose extra info is "internet" yields "INTERNET", one with
        // empty extra info stays "MOBILE", and a Wi-Fi connection yields "WIFI".
        if ("MOBILE".equals(upperCase, true)) {
            val subType = info.extraInfo
            if (!TextUtils.isEmpty(subType)) {
                upperCase = subType.toUpperCase(Locale.getDefault())
            }
        }
        TraceWeaver.o(19267)
        return upperCase
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(19262)
        val context = fragment.getActivity().applicationContext
        val activeNetworkType = getActiveNetworkType(context)
        val result = JSONObject().put("network_state", activeNetworkType)
        callback.success(result)
        TraceWeaver.o(19262)
    }
}
