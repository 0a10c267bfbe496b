package com.oplus.nearx.track.internal.common

import org.json.JSONObject

/** Reads the tracking server's answer: a JSON object whose "code" is 200 on success. */
internal object ResponseParser {
    fun parse(body: String): JSONObject = JSONObject(body)
}
