package com.heytap.webpro.tbl.jsapi

import org.json.JSONObject

/**
 * The answer channel of one JS API call: invoke sends a code, a message and a result object back to
 * the page; success and fail are its two usual forms.
 */
interface IJsApiCallback {

    fun invoke(code: Any, message: String, obj: JSONObject)

    fun success(obj: JSONObject)

    fun fail(code: Any, message: String)

    /** A success without a result sends an empty object. */
    fun success() {
        success(JSONObject())
    }
}
