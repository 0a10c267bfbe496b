package com.heytap.okhttp.extension.hubble.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

/**
 * The network-quality sampling (hubble) config: the switch, the sampling delays for dns, connect
 * and headers, the bandwidth ratio, the time slice, the cache size before a report and the report
 * interval. "-1" (no value received) lets HubbleConfigLogic use its defaults.
 */
@Keep
data class HubbleConfigEntity(
    @FieldIndex(index = 1) var isOpen: String = "-1",
    @FieldIndex(index = 2) var dnsDelay: String = "-1",
    @FieldIndex(index = 3) var connectDelay: String = "-1",
    @FieldIndex(index = 4) var headerDelay: String = "-1",
    @FieldIndex(index = 5) var bandWidth: String = "-1",
    @FieldIndex(index = 6) var timeSlice: String = "-1",
    @FieldIndex(index = 7) var dbCacheMinSize: String = "-1",
    @FieldIndex(index = 8) var reportInterval: String = "-1"
) {

    companion object {
        private val KEYS = arrayOf("isOpen", "dnsDelay", "connectDelay", "headerDelay", "bandWidth",
            "timeSlice", "dbCacheMinSize", "reportInterval")

        fun fromJson(json: JSONObject): HubbleConfigEntity {
            val v = KEYS.map { json.optString(it, "-1") }
            return HubbleConfigEntity(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
        }
    }

    /** The JSON object fromJson reads, so the stored text parses back to an equal entity. */
    override fun toString(): String = JSONObject().apply {
        listOf(isOpen, dnsDelay, connectDelay, headerDelay, bandWidth, timeSlice, dbCacheMinSize, reportInterval)
            .forEachIndexed { i, value -> put(KEYS[i], value) }
    }.toString()
}
