package com.heytap.webpro.tbl.jsapi

import org.json.JSONException
import org.json.JSONObject

/**
 * The arguments of one JS API call, a JSON object. Arguments that are null or not a JSON object give
 * an empty one; a missing or null key gives the default.
 */
class JsApiObject(private val json: JSONObject) {

    constructor() : this(JSONObject())

    constructor(arguments: String?) : this(parse(arguments)?.json ?: JSONObject())

    fun getString(key: String): String? = if (json.isNull(key)) null else json.optString(key)

    fun getString(key: String, defaultValue: String): String =
        if (json.isNull(key)) defaultValue else json.optString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = json.optInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = json.optBoolean(key, defaultValue)

    override fun toString(): String = json.toString()

    companion object {

        /** Null when the text is null or not a JSON object. */
        @JvmStatic
        fun parse(arguments: String?): JsApiObject? {
            if (arguments == null) return null
            return try {
                JsApiObject(JSONObject(arguments))
            } catch (e: JSONException) {
                null
            }
        }
    }
}
