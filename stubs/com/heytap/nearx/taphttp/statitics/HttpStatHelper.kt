package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.nearx.taphttp.core.HeyCenter
import o4.Logger2

/**
 * Stands in for the http SDK's statistics helper (com.heytap.nearx.taphttp.statitics
 * .HttpStatHelper): turns the client's dns and server-host outcomes into stat events, one map of
 * fields each under the config's event group, and hands them to the config's recorder. With stats
 * disabled or no recorder, nothing is recorded.
 */
class HttpStatHelper(heyCenter: HeyCenter, private val statConfig: StatisticConfig) {
    val context: Context = heyCenter.context
    val logger: Logger2 = heyCenter.logger
    val appId: Int get() = statConfig.appId

    /** A request to the http-dns server for host's addresses (and unit set) ended. */
    fun reportDnsRequest(success: Boolean, url: String?, host: String?, region: String, adg: String,
                         aug: String, message: String?) {
        record(EVENT_DNS_REQUEST, success, "url" to url, "host" to host, "region" to region,
            "adg" to adg, "aug" to aug, "message" to message)
    }

    /** A lookup of the http-dns server's own hosts ended. */
    fun reportServerHost(success: Boolean, host: String, carrier: String, region: String,
                         deviceId: String, aug: String, message: String?) {
        record(EVENT_SERVER_HOST, success, "host" to host, "carrier" to carrier, "region" to region,
            "device_id" to deviceId, "aug" to aug, "message" to message)
    }

    /** A resolved address of a white-listed host was used, with this outcome. */
    fun reportDnsResult(success: Boolean, host: String, ip: String, envType: String,
                        networkType: String, aug: String, message: String?) {
        record(EVENT_DNS_RESULT, success, "host" to host, "ip" to ip, "env" to envType,
            "network_type" to networkType, "aug" to aug, "message" to message)
    }

    private fun record(eventId: String, success: Boolean, vararg fields: Pair<String, String?>) {
        if (!statConfig.isEnabled) {
            return
        }
        val recorder = statConfig.eventRecorder ?: return
        val map = LinkedHashMap<String, String>()
        map["success"] = success.toString()
        map["package_name"] = context.packageName
        fields.forEach { (key, value) -> map[key] = value.orEmpty() }
        try {
            recorder.recordCustomEvent(context, appId, statConfig.eventGroup, eventId, map)
        } catch (e: Exception) {
            logger.warn(TAG, "record $eventId failed: $e")
        }
    }

    companion object {
        private const val TAG = "HttpStatHelper"

        /** The stat app id of the http SDK's own events. */
        const val APP_ID = 20214

        /** The app code stat handlers report under unless given another. */
        const val DEFAULT_APP_CODE = APP_ID

        const val EVENT_DNS_REQUEST = "10001"
        const val EVENT_SERVER_HOST = "10002"
        const val EVENT_DNS_RESULT = "10003"
    }
}
