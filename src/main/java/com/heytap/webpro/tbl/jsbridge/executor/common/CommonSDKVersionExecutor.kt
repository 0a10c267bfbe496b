/*
 * Answers sdk_version with a fixed version string, wrapped in a JSON object under the key version.
 */
package com.heytap.webpro.tbl.jsbridge.executor.common

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.IJsApiExecutor
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

/**
 * The uiThread flag is false here, and execute only builds JSON, touching no views or fragment
 * state.
 */
@JsApi(method = "sdk_version", uiThread = false)
class CommonSDKVersionExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(47951)
        // The string is a constant, so every call returns the same result.
        val result = JSONObject().put(
            VER,
            "2.0.0-snapshot"
        )
        callback.success(result)
        TraceWeaver.o(47951)
    }

    companion object {
        private const val VER = "version"
    }
}
