/*
 * Answers the bridge's network_state call with the active connection's type name, upper-cased in
 * the default locale and read from ConnectivityManager. execute resolves the type through
 * getActiveNetworkType using the application context, then hands the callback a one-key JSON
 * object.
 */
package com.heytap.webpro.tbl.jsbridge.executor.common

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject
import java.util.Locale

@JsApi(method = "network_state")
class CommonNetworkStateExecutor : IJsApiExecutor {

    private fun getActiveNetworkType(context: Context): String {
        TraceWeaver.i(47861)
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connectivityManager.activeNetworkInfo
        if (activeNetInfo != null) {
            var type = activeNetInfo.typeName.uppercase(Locale.getDefault())
            // The match ignores case; for a mobile connection the type becomes the upper-cased
            // extra info when that is non-empty, otherwise it stays MOBILE.
            if (NETWORK_MOBILE.equals(type, true)) {
                val extra = activeNetInfo.extraInfo
                if (!TextUtils.isEmpty(extra)) {
                    type = extra.uppercase(Locale.getDefault())
                }
            }
            // Each return is preceded by TraceWeaver.o with the same id given to TraceWeaver.i, so
            // the markers stay paired.
            TraceWeaver.o(47861)
            return type
        }
        TraceWeaver.o(47861)
        // With no active network the fixed value NO is returned.
        return NETWORK_NO
    }

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(47851)
        val type = getActiveNetworkType(fragment.activity.applicationContext)
        // The callback always receives success, as {"network_state": type}.
        callback.success(JSONObject().put(NS, type))
        TraceWeaver.o(47851)
    }

    companion object {
        private const val NETWORK_MOBILE = "MOBILE"
        private const val NETWORK_NO = "NO"
        private const val NS = "network_state"
    }
}
